package com.raldera.offshore.football.jersey

import com.downloader.OnProgressListener
import com.downloader.Progress

// We will not be displaying detailed progress for background Downloads
object GetPendingBgProgressListener : OnProgressListener {
    /**
     * Byte-level progress is ignored here; nothing in this listener touches the splash progress
     * bar.
     */
    override fun onProgress(progress: Progress?) {

    }
}

/*
 * Discards every download progress callback; one stateless object can serve any number of
 * downloads.
 */
package com.raldera.offshore.football.jersey

import com.downloader.OnProgressListener
import com.downloader.Progress

object GetPendingFramesProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress?) {

    }
}

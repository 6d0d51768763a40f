/*
 * Progress listener for sticker downloads that ignores every progress update.
 */
package com.raldera.offshore.football.jersey

import com.downloader.OnProgressListener
import com.downloader.Progress

object PendingStickerProgressListener : OnProgressListener{
    override fun onProgress(progress: Progress?) {
    }
}

/*
 * Ignores each download progress update; one stateless object can serve many downloads.
 */
package com.raldera.offshore.football.jersey

import com.downloader.OnProgressListener
import com.downloader.Progress

object GetPendingStickercatProgressListener : OnProgressListener {
    override fun onProgress(progress: Progress?) {

    }
}

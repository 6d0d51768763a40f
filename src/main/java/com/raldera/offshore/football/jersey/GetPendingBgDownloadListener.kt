/*
 * Handles one background download of splash's batch. Both callbacks add one to splash's shared
 * downloaded_stuff_count and push the percentage to the progress bar. Once the count reaches the
 * cursor's row count the batch is over, and that final callback decides what happens next.
 * Completion marks the background's row downloaded, so a later pending query leaves it out.
 */
package com.raldera.offshore.football.jersey

import android.app.AlertDialog
import android.database.Cursor

import com.downloader.Error
import com.downloader.OnDownloadListener
import com.raldera.offshore.football.jersey.pkg_utility.ConnectionDetector

/**
 * Same counting as the frame and sticker category listeners; backgrounds are the last batch, so
 * its last callback opens MainActivity, or the retry dialog when it failed.
 */
class GetPendingBgDownloadListener(
    private val splashActivity: splash,
    private val cursor: Cursor,
    private val downloadId: Int
) : OnDownloadListener {

    override fun onError(error: Error?) {
        count_download()
        if (splashActivity.downloaded_stuff_count == cursor.count) {
            val builder = AlertDialog.Builder(splashActivity)
            builder.setTitle("No Internet")
            builder.setMessage("You need to Turn internet ON")
            builder.setCancelable(false)
            // Retry re-queries the pending backgrounds, so only ones still marked 0 are fetched
            // again. While still offline, the same builder shows a fresh dialog.
            builder.setPositiveButton("Retry") { di, i ->
                if (ConnectionDetector(splashActivity).isConnectingToInternet) {
                    val tempcursor = splashActivity.databaseHelper.get_pending_downloaded_bg()
                    if (tempcursor.count > 0) {
                        splashActivity.get_pending_bg(tempcursor)
                    } else {
                        splashActivity.set_intent()
                    }
                    tempcursor.close()
                } else if (!splashActivity.isFinishing) {
                    builder.show()
                }
            }
            builder.setNegativeButton("Exit") { di, i -> splashActivity.onBackPressed() }
            // No dialog is shown on a splash that is finishing, since its window may be going
            // away.
            if (!splashActivity.isFinishing)
                builder.show()
        }
    }

    override fun onDownloadComplete() {
        count_download()
        splashActivity.databaseHelper.update_bg_is_downloaded(downloadId.toString(), "1")
        if (splashActivity.downloaded_stuff_count == cursor.count) {
            splashActivity.set_intent()
        }
    }

    private fun count_download() {
        splashActivity.downloaded_stuff_count += 1
        // This is the integer percent of callbacks seen; for example, 3 of 8 gives 300 / 8 = 37.
        splashActivity.downloaded_stuff_percent = (splashActivity.downloaded_stuff_count * 100) / cursor.count
        splashActivity.globalModelClass.set_progress(splashActivity.downloaded_stuff_percent)
    }
}

/*
 * Tracks one sticker download in a batch whose size is the cursor's row count, sharing a counter
 * and a percentage on MainActivity with the other listeners of that batch. Successes and failures
 * both move the counter and the progress forward, but only successes mark the sticker as
 * downloaded in the database.
 */
package com.raldera.offshore.football.jersey

import android.database.Cursor

import androidx.appcompat.app.AlertDialog

import com.downloader.OnDownloadListener

class PendingStickerDownloadListener(val activity: MainActivity, val cursor: Cursor,
                                     val downloadId : Int, val stickerCatId : String) : OnDownloadListener {


    override fun onDownloadComplete() {
        activity.downloaded_stuff_count++
        activity.downloaded_stuff_percent = activity.downloaded_stuff_count * 100 / cursor.count
        activity.globalMethodClass.set_progress(activity.downloaded_stuff_percent)
        activity.databaseHelperClass.update_sticker_is_downloaded(downloadId.toString(), "1")

        // Whichever listener finishes last, success or error, decides the outcome; here a success
        // shows the category's downloaded stickers.
        if (activity.downloaded_stuff_count == cursor.count) {
            activity.set_downloadedsticker(stickerCatId)
        }
    }

    override fun onError(error: com.downloader.Error) {
        activity.downloaded_stuff_count++
        activity.downloaded_stuff_percent = activity.downloaded_stuff_count * 100 / cursor.count
        activity.globalMethodClass.set_progress(activity.downloaded_stuff_percent)

        // When the final event is an error, a retry/exit dialog appears instead of the stickers.
        if (activity.downloaded_stuff_count == cursor.count) {
            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle("Warning!!!")
            dialog.setMessage("Turn on your Internet")
            dialog.setCancelable(false)
            dialog.setPositiveButton("Retry", PendingStickerRetryListener(this, dialog))
            dialog.setNegativeButton("Exit", PendingStickerExitListener(this))
            dialog.show()
        }
    }
}

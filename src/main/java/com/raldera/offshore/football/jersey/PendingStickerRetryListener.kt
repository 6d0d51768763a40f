/*
 * Handles Retry on the download-failure dialog. It checks connectivity again, then chooses what to
 * show from the sticker category's state in the database. The builder is kept so the same dialog
 * can be shown again while the device is still offline.
 */
package com.raldera.offshore.football.jersey

import android.content.DialogInterface
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

class PendingStickerRetryListener(
    private val parent: PendingStickerDownloadListener,
    private val dialog: AlertDialog.Builder
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        if (parent.activity.connectionDetector.isConnectingToInternet) {
            val cursor = parent.activity.databaseHelperClass.get_pending_downloaded_sticker(parent.stickerCatId)
            val downloadedCursor = parent.activity.databaseHelperClass.get_downloaded_stickersby_id(parent.stickerCatId)

            // With neither pending nor downloaded stickers, the download prompt shows and the
            // sticker list hides; pending rows take priority over downloaded ones.
            if (cursor.count == 0 && downloadedCursor.count == 0) {
                val tv = parent.activity.findViewById<TextView>(R.id.textView_download_sticker)
                tv.visibility = View.VISIBLE
                val rv_sticker = parent.activity.findViewById<RecyclerView>(R.id.rv_sticker)
                rv_sticker.visibility = View.GONE
            } else if (cursor.count > 0) {
                parent.activity.get_pending_sticker(cursor, parent.stickerCatId)
            } else if (downloadedCursor.count > 0) {
                parent.activity.set_downloadedsticker(parent.stickerCatId)
            }

            // Both cursors are closed after whichever branch ran, in every connected case.
            cursor.close()
            downloadedCursor.close()

        } else {
            dialog.show()
        }
    }
}

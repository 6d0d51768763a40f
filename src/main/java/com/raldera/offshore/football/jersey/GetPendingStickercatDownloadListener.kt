package com.raldera.offshore.football.jersey

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log

import com.downloader.Error
import com.downloader.OnDownloadListener

/**
 * Same counting as the frame listener, but the batch is sticker categories and the chain continues
 * to backgrounds.
 */
class GetPendingStickercatDownloadListener(
    private val splashActivity: splash,
    private val cursor: Cursor,
    private val downloadId: Int
) : OnDownloadListener {
    /**
     * Failures count too, so the dialog appears only when the batch's last callback is an error;
     * that row stays unflagged.
     */
    override fun onError(error: Error?) {
        //count for photos shown in list and wait for last photo to be downloaded
        splashActivity.downloaded_stuff_count += 1
        //progress bar percentage
        splashActivity.downloaded_stuff_percent =
            (splashActivity.downloaded_stuff_count * 100) / cursor.count

        // publish progress to global model class which will be used by splash progress bar
        splashActivity.globalModelClass.set_progress(splashActivity.downloaded_stuff_percent)
        //once all photos have been attempted, offer a retry
        if (splashActivity.downloaded_stuff_count == cursor.count) {
            Log.e("here", "error1")
            val builder = AlertDialog.Builder(splashActivity)
            builder.setTitle("No Internet")
            builder.setMessage("You need to Turn internet ON")

            builder.setCancelable(false)
            builder.setPositiveButton(
                "Retry",
                DialogInterface.OnClickListener { di, i ->
                    val cm =
                        splashActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // With no connection the same dialog is shown again until the user connects or
                    // exits.
                    if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI
                        )?.state == NetworkInfo.State.CONNECTED
                    ) {

                        // Retry from here skips frames, resumes sticker categories, else
                        // backgrounds, otherwise leaves splash.
                        val tempcursorcat = splashActivity.databaseHelper.get_pending_downloaded_stickercat()
                        val tempcursor = splashActivity.databaseHelper.get_pending_downloaded_bg()
                        if (tempcursorcat.getCount() > 0) {
                            splashActivity.get_pending_stickercat(tempcursorcat)
                        } else if (tempcursor.getCount() > 0) {
                            splashActivity.get_pending_bg(tempcursor)
                        } else {
                            splashActivity.set_intent()
                        }
                        tempcursorcat.close()
                        tempcursor.close()
                    } else {
                        if (!splashActivity.isFinishing)
                            builder.show()

                    }
                })

            builder.setNegativeButton(
                "Exit",
                DialogInterface.OnClickListener { di, i -> splashActivity.onBackPressed() })
            //need to check activity running or not before showing dialog
            if (!splashActivity.isFinishing)
                builder.show()

        }
    }

    override fun onDownloadComplete() {
        //count of pics downloaded
        splashActivity.downloaded_stuff_count += 1
        //progress bar percentage
        splashActivity.downloaded_stuff_percent =
            (splashActivity.downloaded_stuff_count * 100) / cursor.count
        // publish progress to global model class which will be used by splash progress bar
        splashActivity.globalModelClass.set_progress(splashActivity.downloaded_stuff_percent)
        // once pic downloaded update the database with downloaded status
        // Only success sets the category's downloaded flag to "1".
        splashActivity.databaseHelper.update_stickercat_is_downloaded(downloadId.toString(), "1")

        //once all photos download is complete continue with suceess task
        if (splashActivity.downloaded_stuff_count == cursor.count) {
            //now sync the pending backgrounds
            // This local cursor shadows the batch cursor field; below, cursor means pending
            // backgrounds and is closed once handed over.
            val cursor = splashActivity.databaseHelper.get_pending_downloaded_bg()
            if (cursor.getCount() > 0) {
                splashActivity.get_pending_bg(cursor)
            } else {
                splashActivity.set_intent()
            }

            cursor.close()

        }
    }


}

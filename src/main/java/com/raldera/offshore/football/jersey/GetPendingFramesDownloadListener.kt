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
 * One instance per frame download. All instances share the counter on splash, and cursor.count is
 * the batch size every callback divides by, so it must be above zero.
 */
class GetPendingFramesDownloadListener(
    private val splashActivity: splash,
    private val cursor: Cursor,
    private val downloadId: Int
) : OnDownloadListener {
    /**
     * A failure still counts toward the batch, so the last callback always arrives even when some
     * frames fail; the failed row keeps no downloaded flag.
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
            // Only the batch's final callback gets here. If it failed, the user must retry or
            // exit. If the final one succeeded instead, earlier failures pass silently.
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
                    // With neither mobile nor Wi-Fi connected, the same dialog is shown again, so
                    // the loop ends only on a connection or Exit.
                    if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI
                        )?.state == NetworkInfo.State.CONNECTED
                    ) {

                        val tempcursor = splashActivity.databaseHelper.get_pending_downloaded_frame()
                        val tempcursorbg = splashActivity.databaseHelper.get_pending_downloaded_stickercat()
                        // Pending frames are resumed before sticker categories; with neither
                        // pending, splash moves on.
                        if (tempcursor.getCount() > 0) {
                            splashActivity.get_pending_frames(tempcursor)
                        } else if (tempcursorbg.getCount() > 0) {
                            splashActivity.get_pending_stickercat(tempcursorbg)
                        } else {
                            splashActivity.set_intent()
                        }
                        tempcursor.close()
                        tempcursorbg.close()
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
        // Only a successful download sets the frame's flag to "1".
        splashActivity.databaseHelper.update_frame_is_downloaded(downloadId.toString(), "1")

        //once all photos download is complete continue with suceess task
        if (splashActivity.downloaded_stuff_count == cursor.count) {
            //now sync the pending sticker categories
            // After the last frame, pending sticker categories follow; their listener then moves
            // on to backgrounds.
            val tempcursor = splashActivity.databaseHelper.get_pending_downloaded_stickercat()
            if (tempcursor.getCount() > 0) {
                splashActivity.get_pending_stickercat(tempcursor)
            } else {
                splashActivity.set_intent()
            }
            tempcursor.close()

        }
    }


}

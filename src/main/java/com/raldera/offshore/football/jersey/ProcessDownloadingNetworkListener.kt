package com.raldera.offshore.football.jersey

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkInfo

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener

/**
 * Picks splash's startup path from the reachability result of connectionbuddy.
 */
class ProcessDownloadingNetworkListener(
    private val splashActivity: splash
) : NetworkRequestCheckListener {
    /**
     * Offline, any downloaded frame is enough to continue with local data; the blocking dialog
     * appears only when none exist.
     */
    override fun onNoResponse() {

        // internet is not available at this instance
        // Fetch first frame.. id frame fetched continue, else till fetched
        val cursor = splashActivity.databaseHelper.get_downloaded_frame()

        if (cursor.getCount() > 0) {
            splashActivity.set_intent()
        } else {
            val builder = AlertDialog.Builder(splashActivity)
            builder.setTitle("No Internet")
            builder.setMessage("You need to Turn internet ON")

            builder.setCancelable(false)
            builder.setPositiveButton(
                "Retry",
                DialogInterface.OnClickListener { di, i ->
                    val cm =
                        splashActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    // Retry repeats the online path below once mobile or Wi-Fi is connected;
                    // otherwise it shows the dialog again.
                    if (cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED || cm.getNetworkInfo(
                            ConnectivityManager.TYPE_WIFI
                        )?.state == NetworkInfo.State.CONNECTED
                    ) {


                        //Internet is available but network is not accessible at this instance but seems like it is available and user has pushed retry button
                        //Internet is On
                        if (splashActivity.globalSharedPreference.get_last_sync()!!.isEmpty()) {
                            //Fetch All First Frames
                            splashActivity.getFramesByPackage()
                        } else {
                            // This local shadows the outer cursor; it is closed inside the click
                            // handler.
                            val cursor = splashActivity.databaseHelper.get_pending_downloaded_frame()
                            if (cursor.getCount() > 0) {
                                splashActivity.get_pending_frames(cursor)
                            } else {
                                // should only call service for new frames if all available data is synced (Just to be safe)
                                splashActivity.getnewdata()
                            }
                            cursor.close()
                        }
                    } else {
                        //need to check activity running or not before showing dialog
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
        // Closes the outer cursor on both branches; the dialog callback queries its own.
        cursor.close()
    }

    /**
     * An empty last-sync value means no sync has happened yet, so everything is fetched; otherwise
     * pending frames finish before new data is requested.
     */
    override fun onResponseObtained() {

        // internet is available at this instance
        // Fetch first frame.. if frame fetched continue, else till fetched!
        if (splashActivity.globalSharedPreference.get_last_sync()!!.isEmpty()) {
            //Fetch All First Frames
            splashActivity.getFramesByPackage()
        } else {
            val cursor = splashActivity.databaseHelper.get_pending_downloaded_frame()
            if (cursor.getCount() > 0) {
                splashActivity.get_pending_frames(cursor)
            } else {
                // should only call service for new frames if all available data is synced (Just to be safe)
                splashActivity.getnewdata()
            }
            cursor.close()
        }
    }
}

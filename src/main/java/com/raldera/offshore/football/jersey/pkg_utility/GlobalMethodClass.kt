/*
 * Gathers screen, file and dialog helpers bound to one activity: the loader dialog, toasts, folder
 * paths under the app's files directory and a batch download loop. showloader, set_progress and
 * hideloader share one dialog that is built on first use. download_pending starts one PRDownloader
 * job per cursor row, with a listener the caller builds from that row's id.
 */
package com.raldera.offshore.football.jersey.pkg_utility

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.widget.Toast

import com.downloader.OnDownloadListener
import com.downloader.OnProgressListener
import com.downloader.PRDownloader

import java.io.File
import java.io.FileOutputStream

class GlobalMethodClass(private val activity: Activity) {
    private var loader: ProgressDialog? = null

    // Diagonal of the screen in inches.
    val screeninches: Double
        get() {
            val metrics = activity.resources.displayMetrics
            return Math.hypot((metrics.widthPixels / metrics.xdpi).toDouble(), (metrics.heightPixels / metrics.ydpi).toDouble())
        }

    // Written to a file of the app, so no media provider is needed.
    fun getImageUri(context: Context, bitmap: Bitmap): Uri? {
        // Uses one fixed name in cacheDir, so each call overwrites the previous image.
        val file = File(context.cacheDir, "captured.jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return Uri.fromFile(file)
    }

    // Stand-in for the analytics service: the event is logged.
    fun setAnalyticsData(category: String, action: String) {
        Log.i("analytics", "$category: $action")
    }

    fun display_toast(message: String?) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
    }

    fun showloader() {
        if (loader == null) {
            loader = ProgressDialog(activity)
            loader!!.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
            loader!!.setCancelable(false)
        }
        // Progress restarts at 0 each time the loader opens.
        loader!!.progress = 0
        loader!!.show()
    }

    fun hideloader() {
        loader?.dismiss()
    }

    fun set_progress(progress: Int) {
        // Before the first showloader there is no dialog, so this does nothing.
        loader?.progress = progress
    }

    fun get_frame_dir(): String = File(activity.filesDir, "frame").path
    fun get_stickercat_dir(): String = File(activity.filesDir, "stickercat").path
    fun get_bg_dir(): String = File(activity.filesDir, "bg").path

    // One download a row of the cursor, into dir, each with the listener made for the row's id.
    fun download_pending(cursor: Cursor, dir: String, progressListener: OnProgressListener, downloadListener: (Int) -> OnDownloadListener) {
        // Rewound to before the first row, so every row is visited even after a caller's
        // moveToFirst. Each file is fetched from photo_url + "/" + photo and saved under its photo
        // name.
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            val photo = cursor.text("photo")
            PRDownloader.download(cursor.text("photo_url") + "/" + photo, dir, photo).build()
                .setOnProgressListener(progressListener)
                .start(downloadListener(cursor.text("id").toInt()))
        }
    }
}

/*
 * Receives the decoded camera bitmap, stores it as the activity-wide captured bitmap, and sends it
 * to cropping through a temporary image Uri.
 */
package com.raldera.offshore.football.jersey

import android.graphics.Bitmap

import com.otaliastudios.cameraview.CameraUtils

class CameraBitmapCallback(private val parent: CameraPictureListener) : CameraUtils.BitmapCallback {

    override fun onBitmapReady(bitmap: Bitmap?) {
        val activity = parent.activity
        activity.reset_camera = false
        MainActivity.captured_bitmap = bitmap
        // Decoding must yield a bitmap, because the !! throws on null.
        val tempUri = activity.globalMethodClass.getImageUri(activity, bitmap!!)
        // Cropping starts only when a Uri was produced; otherwise the bitmap stays stored but
        // nothing opens.
        if (tempUri != null) {
            activity.crop_intent(tempUri, false, MainActivity.captured_bitmap)
        }
    }
}

/*
 * Turns the raw picture bytes from the camera into a bitmap capped to the activity's screen width
 * and height, and hands it to CameraBitmapCallback.
 */
package com.raldera.offshore.football.jersey

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraUtils

class CameraPictureListener(val activity: MainActivity) : CameraListener() {

    override fun onPictureTaken(picture: ByteArray?) {
        CameraUtils.decodeBitmap(picture, activity.screen_width, activity.screen_height, CameraBitmapCallback(this))
    }
}

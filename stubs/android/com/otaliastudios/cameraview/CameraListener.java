// Stand-in for CameraView 1.x's CameraListener (the library is not served).
package com.otaliastudios.cameraview;

public abstract class CameraListener {
    public void onPictureTaken(byte[] jpeg) {}
}

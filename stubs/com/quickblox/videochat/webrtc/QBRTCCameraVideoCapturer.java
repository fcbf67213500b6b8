// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBRTCCameraVideoCapturer), which is not served.
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import org.webrtc.CameraVideoCapturer;

/**
 * The call's camera; it starts with the front one.
 */
public class QBRTCCameraVideoCapturer implements CameraVideoCapturer {
    private boolean isFrontCamera = true;

    /**
     * Switches between the front and the back camera and tells the handler later, on the main looper.
     */
    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        // This stub always switches, unlike WebRTC's capturer, which reports onCameraSwitchError
        // when the device has fewer than two cameras.
        isFrontCamera = !isFrontCamera;
        new Handler(Looper.getMainLooper()).post(() -> switchEventsHandler.onCameraSwitchDone(isFrontCamera));
    }
}

// Stand-in for WebRTC (org.webrtc.CameraVideoCapturer), shipped with the QuickBlox SDK, which is not served.
package org.webrtc;

/**
 * A video source taken from a device camera.
 */
public interface CameraVideoCapturer {

    /**
     * Told when a camera switch ends.
     */
    interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String errorDescription);
    }

    void switchCamera(CameraSwitchHandler switchEventsHandler);
}

// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBMediaStreamManager), which is not served.
package com.quickblox.videochat.webrtc;

/**
 * The local microphone and camera of a call; both start on.
 */
public class QBMediaStreamManager {
    private boolean videoEnabled = true;
    private boolean audioEnabled = true;
    private final QBRTCCameraVideoCapturer videoCapturer = new QBRTCCameraVideoCapturer();

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    public void setVideoEnabled(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public void setAudioEnabled(boolean audioEnabled) {
        this.audioEnabled = audioEnabled;
    }

    public QBRTCCameraVideoCapturer getVideoCapturer() {
        return videoCapturer;
    }
}

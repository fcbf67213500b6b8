package com.garvolio.doctor;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

/**
 * Told of the call's local and remote video tracks as they arrive.
 */
public interface VideoTrackListener {
    /**
     * The local and remote tracks come through separate calls, each once that track exists.
     */
    void onLocalVideoReceived(QBRTCVideoTrack videoTrack);

    void onRemoteVideoReceived(QBRTCVideoTrack videoTrack);
}

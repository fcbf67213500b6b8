// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.view.QBRTCVideoTrack), which is not served.
package com.quickblox.videochat.webrtc.view;

import org.webrtc.VideoRenderer;

/**
 * The video of one side of a call; no frames come here, so a renderer added draws nothing.
 */
public class QBRTCVideoTrack {

    public void addRenderer(VideoRenderer renderer) {
    }
}

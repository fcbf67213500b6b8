// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.view.QBRTCVideoTrack), which is not served.
package com.quickblox.videochat.webrtc.view;

import org.webrtc.VideoRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * The video of one side of a call; its frames go to the renderers added.
 */
public class QBRTCVideoTrack {
    private final List<VideoRenderer> renderers = new ArrayList<>();

    public void addRenderer(VideoRenderer renderer) {
        renderers.add(renderer);
    }

    public void removeRenderer(VideoRenderer renderer) {
        renderers.remove(renderer);
    }
}

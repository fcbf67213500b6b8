// Stand-in for WebRTC (org.webrtc.VideoRenderer), shipped with the QuickBlox SDK, which is not served.
package org.webrtc;

/**
 * Hands a video track's frames to a view.
 */
public class VideoRenderer {

    /**
     * A view that draws frames.
     */
    public interface Callbacks {
    }

    public VideoRenderer(Callbacks callbacks) {
    }
}

// Stand-in for the QuickBlox SDK (com.quickblox.chat.QBVideoChatWebRTCSignalingManager), which is not served.
package com.quickblox.chat;

import com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the video call signaling channels of the logged-in chat user.
 */
public class QBVideoChatWebRTCSignalingManager {
    private final List<QBVideoChatSignalingManagerListener> listeners = new ArrayList<>();
    private QBWebRTCSignaling remoteSignaling;

    public void addSignalingManagerListener(QBVideoChatSignalingManagerListener listener) {
        listeners.add(listener);
    }

    /**
     * The channel another user (the doctor) opened; listeners hear of it when it is first opened.
     */
    public QBWebRTCSignaling getRemoteSignaling() {
        if (remoteSignaling == null) {
            remoteSignaling = new QBWebRTCSignaling();
            for (QBVideoChatSignalingManagerListener listener : new ArrayList<>(listeners)) {
                listener.signalingCreated(remoteSignaling, false);
            }
        }
        return remoteSignaling;
    }
}

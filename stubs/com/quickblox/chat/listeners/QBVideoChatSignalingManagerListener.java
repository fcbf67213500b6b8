// Stand-in for the QuickBlox SDK (com.quickblox.chat.listeners.QBVideoChatSignalingManagerListener), which is not served.
package com.quickblox.chat.listeners;

import com.quickblox.chat.QBSignaling;

/**
 * Told of every signaling channel opened with this user.
 */
public interface QBVideoChatSignalingManagerListener {
    void signalingCreated(QBSignaling signaling, boolean createdLocally);
}

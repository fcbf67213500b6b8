// Stand-in for the QuickBlox SDK (com.quickblox.chat.QBSignaling), which is not served.
package com.quickblox.chat;

/**
 * A signaling channel with another chat user.
 */
public interface QBSignaling {
}

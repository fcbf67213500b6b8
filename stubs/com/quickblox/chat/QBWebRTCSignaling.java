// Stand-in for the QuickBlox SDK (com.quickblox.chat.QBWebRTCSignaling), which is not served.
package com.quickblox.chat;

/**
 * The signaling channel video calls come through.
 */
public class QBWebRTCSignaling implements QBSignaling {
}

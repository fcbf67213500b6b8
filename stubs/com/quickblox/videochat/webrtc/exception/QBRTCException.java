// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.exception.QBRTCException), which is not served.
package com.quickblox.videochat.webrtc.exception;

/**
 * An error of a call's connection.
 */
public class QBRTCException extends Exception {
}

// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBRTCConfig), which is not served.
package com.quickblox.videochat.webrtc;

/**
 * Settings of the video calls.
 */
public class QBRTCConfig {
    private static long answerTimeInterval;

    public static void setAnswerTimeInterval(long answerTimeInterval) {
        QBRTCConfig.answerTimeInterval = answerTimeInterval;
    }
}

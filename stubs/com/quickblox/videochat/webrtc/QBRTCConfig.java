// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBRTCConfig), which is not served.
package com.quickblox.videochat.webrtc;

/**
 * Settings of the video calls; the stand-in's calls never time out, so the answer time is not kept.
 */
public class QBRTCConfig {

    public static void setAnswerTimeInterval(long answerTimeInterval) {
    }
}

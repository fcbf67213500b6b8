// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBRTCClient), which is not served:
// keeps the calls' state and tells the app's callbacks, later on the main looper.
//
// Doctor side, for tests and tries only (the app never calls these):
// - QBRTCClient.placeCallFromDoctor(): the doctor calls the user logged in at the chat
//   (QBChatService); the call reaches the app only through the signaling its chat login handed to
//   this client and after prepareToProcessCalls(). Returns false when it cannot reach the app.
// - QBRTCClient.endCallFromDoctor(): the doctor hangs up the current call.
// - QBRTCClient.reset(): forgets calls, chat login and signed-up users (QBChatService, QBUsers).
package com.quickblox.videochat.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.users.QBUsers;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Receives the calls coming through the chat's signaling.
 */
public class QBRTCClient {
    /**
     * The doctor's QuickBlox user id.
     */
    private static final int DOCTOR_QB_ID = 1;
    private static QBRTCClient instance;
    private final List<QBWebRTCSignaling> signalings = new ArrayList<>();
    private final List<QBRTCClientSessionCallbacks> sessionCallbacks = new ArrayList<>();
    private boolean preparedToProcessCalls;
    private QBRTCSession session;

    public static QBRTCClient getInstance(Context context) {
        if (instance == null) {
            instance = new QBRTCClient();
        }
        return instance;
    }

    public void addSignaling(QBWebRTCSignaling signaling) {
        signalings.add(signaling);
    }

    public void addSessionCallbacksListener(QBRTCClientSessionCallbacks callbacks) {
        sessionCallbacks.add(callbacks);
    }

    public void prepareToProcessCalls() {
        preparedToProcessCalls = true;
    }

    void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
        for (QBRTCClientSessionCallbacks callbacks : new ArrayList<>(sessionCallbacks)) {
            callbacks.onReceiveHangUpFromUser(session, userId, userInfo);
        }
    }

    void onSessionClosed(QBRTCSession session) {
        if (this.session == session) {
            this.session = null;
        }
        for (QBRTCClientSessionCallbacks callbacks : new ArrayList<>(sessionCallbacks)) {
            callbacks.onSessionStartClose(session);
            callbacks.onSessionClosed(session);
        }
    }

    /**
     * Doctor side (tests and tries only): the doctor calls the user logged in at the chat.
     */
    public static boolean placeCallFromDoctor() {
        QBChatService chatService = QBChatService.getInstance();
        if (!chatService.isLoggedIn()) {
            return false;
        }
        QBWebRTCSignaling signaling = chatService.getVideoChatWebRTCSignalingManager().getRemoteSignaling();
        if (instance == null || !instance.preparedToProcessCalls || !instance.signalings.contains(signaling)) {
            return false;
        }
        QBRTCSession session = new QBRTCSession(instance, DOCTOR_QB_ID);
        instance.session = session;
        List<QBRTCClientSessionCallbacks> callbacksList = new ArrayList<>(instance.sessionCallbacks);
        new Handler(Looper.getMainLooper()).post(() -> {
            for (QBRTCClientSessionCallbacks callbacks : callbacksList) {
                callbacks.onReceiveNewSession(session);
            }
        });
        return true;
    }

    /**
     * Doctor side (tests and tries only): the doctor hangs up the current call.
     */
    public static void endCallFromDoctor() {
        if (instance != null && instance.session != null) {
            instance.session.hangUpByCaller();
        }
    }

    /**
     * Doctor side (tests and tries only): forgets calls, the chat login and the signed-up users.
     */
    public static void reset() {
        instance = null;
        QBChatService.reset();
        QBUsers.reset();
    }
}

// Stand-in for the QuickBlox SDK (com.quickblox.videochat.webrtc.QBRTCSession), which is not served:
// keeps the call's state and tells the app's callbacks, later on the main looper.
package com.quickblox.videochat.webrtc;

import android.os.Handler;
import android.os.Looper;

import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionConnectionCallbacks;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One call from the doctor (QBRTCClient places it).
 */
public class QBRTCSession {
    private final QBRTCClient client;
    private final Integer callerId;
    private final Map<String, String> userInfo = new HashMap<>();
    private final List<QBRTCSessionConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<QBRTCClientVideoTracksCallbacks> videoTrackCallbacks = new ArrayList<>();
    private QBMediaStreamManager mediaStreamManager;
    private boolean closed;

    QBRTCSession(QBRTCClient client, Integer callerId) {
        this.client = client;
        this.callerId = callerId;
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    /**
     * Null until the call is accepted.
     */
    public QBMediaStreamManager getMediaStreamManager() {
        return mediaStreamManager;
    }

    public void addSessionCallbacksListener(QBRTCSessionConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
    }

    public void removeSessionCallbacksListener(QBRTCSessionConnectionCallbacks callbacks) {
        connectionCallbacks.remove(callbacks);
    }

    public void addVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callbacks) {
        videoTrackCallbacks.add(callbacks);
    }

    public void removeVideoTrackCallbacksListener(QBRTCClientVideoTracksCallbacks callbacks) {
        videoTrackCallbacks.remove(callbacks);
    }

    /**
     * Connects to the doctor, then hands on both video tracks.
     */
    public void acceptCall(Map<String, String> userInfo) {
        // Unlike the QuickBlox SDK, which connects to the caller over the network, this stub
        // reports the connection as started and made at once and ignores the userInfo argument.
        mediaStreamManager = new QBMediaStreamManager();
        post(() -> {
            for (QBRTCSessionConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onStartConnectToUser(this, callerId);
                callbacks.onConnectedToUser(this, callerId);
            }
            for (QBRTCClientVideoTracksCallbacks callbacks : new ArrayList<>(videoTrackCallbacks)) {
                callbacks.onLocalVideoTrackReceive(this, new QBRTCVideoTrack());
                callbacks.onRemoteVideoTrackReceive(this, new QBRTCVideoTrack(), callerId);
            }
        });
    }

    /**
     * The userInfo argument is ignored here, and nothing reaches the caller; the QuickBlox SDK
     * sends the rejection, with this map, to the caller.
     */
    public void rejectCall(Map<String, String> userInfo) {
        close();
    }

    public void hangUp(Map<String, String> userInfo) {
        close();
    }

    /**
     * The doctor hangs up.
     */
    void hangUpByCaller() {
        post(() -> client.onReceiveHangUpFromUser(this, callerId, userInfo));
        close();
    }

    private void close() {
        if (closed) {
            return;
        }
        closed = true;
        post(() -> {
            for (QBRTCSessionConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
                callbacks.onConnectionClosedForUser(this, callerId);
            }
            client.onSessionClosed(this);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

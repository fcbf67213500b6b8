// Stand-in for the QuickBlox SDK (com.quickblox.chat.QBChatService), which is not served: a small
// working replacement whose login checks the user's password among the signed-up users.
package com.quickblox.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;

/**
 * The chat connection of one user; video calls are signaled through it.
 */
public class QBChatService {
    private static QBChatService instance;
    private QBUser user;
    private final QBVideoChatWebRTCSignalingManager signalingManager = new QBVideoChatWebRTCSignalingManager();

    public static QBChatService getInstance() {
        if (instance == null) {
            instance = new QBChatService();
        }
        return instance;
    }

    /**
     * Answers later on the main looper: the user, or HTTP 401 for a wrong login or password.
     */
    public void login(QBUser qbUser, QBEntityCallback<QBUser> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            QBUser found = QBUsers.findUser(qbUser.getLogin(), qbUser.getPassword());
            if (found == null) {
                callback.onError(new QBResponseException(401, "Unauthorized"));
            } else {
                user = found;
                callback.onSuccess(found, new Bundle());
            }
        });
    }

    public boolean isLoggedIn() {
        return user != null;
    }

    public QBVideoChatWebRTCSignalingManager getVideoChatWebRTCSignalingManager() {
        return signalingManager;
    }

    /**
     * Drops the connection and its signaling (tests only).
     */
    public static void reset() {
        instance = null;
    }
}

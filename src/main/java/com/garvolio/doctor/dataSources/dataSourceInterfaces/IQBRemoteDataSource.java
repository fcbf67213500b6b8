package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.quickblox.users.model.QBUser;
import com.garvolio.doctor.ClientSessionListener;
import com.garvolio.doctor.VideoTrackListener;

import rx.Completable;
import rx.Observable;

/**
 * QuickBlox account, session and call control. The Observable methods are asynchronous; the rest
 * act on the current call immediately.
 */
public interface IQBRemoteDataSource {

    Observable<QBUser> registerInQuickBlox(final String name, final String email, final String password);
    /**
     * currentUserID is a primitive int, so the QuickBlox user id must already be known before
     * logging in.
     */
    Observable<Void> loginQuickBlox(final String name, final String email, final int currentUserID, final String token);
    Observable<Void> createQBSessionIfNeeded();
    boolean isLoggedInQB();
    /**
     * Links the QuickBlox dialog to a session and a doctor on the app server. sessionId is boxed
     * and may be null.
     */
    Observable<Void> sendQBDataToServer(final Integer sessionId, final String dialogId, final String doctorId);

    void setClientSessionListener(final ClientSessionListener listener);
    void setVideoTrackListener(final VideoTrackListener listener);
    boolean isSessionReceived();
    boolean isAcceptedAsAudioCall();
    boolean isConnectedToOpponent();
    /**
     * Returns the new state after toggling, so callers should not track it separately.
     */
    boolean changeAudioState();
    boolean changeVideoState();
    void acceptVideoCall();
    void acceptAudioCall();
    void rejectCall();
    void switchAudio();
    /**
     * The only call control that completes asynchronously; other UI actions should wait for it to
     * finish.
     */
    Completable switchCamera();
    void hangUp();
}

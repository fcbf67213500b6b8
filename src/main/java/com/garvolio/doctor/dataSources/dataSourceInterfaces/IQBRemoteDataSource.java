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

    Observable<QBUser> registerInQuickBlox(final String qbLogin, final String qbPassword, final String fullName);
    /**
     * qbId is a primitive int, so the QuickBlox user id must already be known before
     * logging in.
     */
    Observable<Void> loginQuickBlox(final String qbLogin, final String qbPassword, final int qbId, final String fullName);
    Observable<Void> createQBSessionIfNeeded();
    boolean isLoggedInQB();
    /**
     * Stores the QuickBlox user's id, login and password on the app server. id is boxed
     * and may be null.
     */
    Observable<Void> sendQBDataToServer(final Integer id, final String login, final String password);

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

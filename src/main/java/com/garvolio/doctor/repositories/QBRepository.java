/*
 * Wraps a QuickBlox remote data source for account setup and call control. Login and registration
 * first run createQBSessionIfNeeded and only then call the source, chaining the two with flatMap.
 * Every other method hands its arguments to the source and returns its result unchanged. One
 * shared instance holds the source, and this class keeps no other state.
 */
package com.garvolio.doctor.repositories;

import com.quickblox.users.model.QBUser;
import com.garvolio.doctor.ClientSessionListener;
import com.garvolio.doctor.VideoTrackListener;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IQBRemoteDataSource;

import rx.Completable;
import rx.Observable;
import rx.functions.Func1;

/**
 * A repository which is intended to control access to quick blox through
 * qbRemoteDataSource
 */

public class QBRepository implements IQBRemoteDataSource {

    public static final int ERR_LOGIN_ALREADY_TAKEN_HTTP_STATUS = 422;
    private static QBRepository instance = null;

    private IQBRemoteDataSource qbRemoteDataSource;

    /**
     * The first call fixes the data source; later calls return the existing instance and ignore
     * their argument.
     */
    public static QBRepository getInstance(IQBRemoteDataSource qbRemoteDataSource) {
        if (instance == null) {
            instance = new QBRepository(qbRemoteDataSource);
        }
        return instance;
    }

    private QBRepository(IQBRemoteDataSource qbRemoteDataSource) {
        this.qbRemoteDataSource = qbRemoteDataSource;
    }

    @Override
    public Observable<Void> createQBSessionIfNeeded() {
        return qbRemoteDataSource.createQBSessionIfNeeded();
    }

    @Override
    public Observable<Void> loginQuickBlox(String qbLogin, String qbPassword, int qbId, String fullName) {
        // flatMap runs the login once for each item the session observable emits. If that
        // observable completes without emitting, no login happens, and a session error reaches the
        // subscriber without a login attempt.
        return createQBSessionIfNeeded().flatMap(new Func1<Void, Observable<Void>>() {
            @Override
            public Observable<Void> call(Void aVoid) {
                return qbRemoteDataSource.loginQuickBlox(qbLogin, qbPassword, qbId, fullName);
            }
        });
    }

    @Override
    public Observable<QBUser> registerInQuickBlox(final String qbLogin, final String qbPassword, final String fullName) {
        // Same chaining as login: registration waits for session creation and is skipped if that
        // errors or emits nothing.
        return createQBSessionIfNeeded().flatMap(new Func1<Void, Observable<QBUser>>() {
            @Override
            public Observable<QBUser> call(Void aVoid) {
                return qbRemoteDataSource.registerInQuickBlox(qbLogin, qbPassword, fullName);
            }
        });
    }

    @Override
    public Observable<Void> sendQBDataToServer(Integer id, String login, String password) {
        // Unlike login and registration, this goes to the source without creating a session first.
        return qbRemoteDataSource.sendQBDataToServer(id, login, password);
    }

    @Override
    public boolean isLoggedInQB() {
        return qbRemoteDataSource.isLoggedInQB();
    }

    /**
     * Listeners are handed to the source; this class keeps no reference to them.
     */
    @Override
    public void setClientSessionListener(ClientSessionListener clientSessionListener) {
        qbRemoteDataSource.setClientSessionListener(clientSessionListener);
    }

    @Override
    public void setVideoTrackListener(VideoTrackListener videoTrackListener) {
        qbRemoteDataSource.setVideoTrackListener(videoTrackListener);
    }

    /**
     * Call controls are synchronous pass-throughs; any call state lives in the data source.
     */
    @Override
    public void acceptVideoCall() {
        qbRemoteDataSource.acceptVideoCall();
    }

    @Override
    public void acceptAudioCall() {
        qbRemoteDataSource.acceptAudioCall();
    }

    @Override
    public void rejectCall() {
        qbRemoteDataSource.rejectCall();
    }

    @Override
    public void hangUp() {
        qbRemoteDataSource.hangUp();
    }

    /**
     * The boolean toggles and queries return whatever the source reports, with no state tracked
     * here.
     */
    @Override
    public boolean changeVideoState() {
        return qbRemoteDataSource.changeVideoState();
    }

    @Override
    public boolean changeAudioState() {
        return qbRemoteDataSource.changeAudioState();
    }

    @Override
    public boolean isAcceptedAsAudioCall() {
        return qbRemoteDataSource.isAcceptedAsAudioCall();
    }

    @Override
    public boolean isConnectedToOpponent() {
        return qbRemoteDataSource.isConnectedToOpponent();
    }

    @Override
    public Completable switchCamera() {
        return qbRemoteDataSource.switchCamera();
    }

    @Override
    public void switchAudio() {
        qbRemoteDataSource.switchAudio();
    }

    @Override
    public boolean isSessionReceived() {
        return qbRemoteDataSource.isSessionReceived();
    }

}

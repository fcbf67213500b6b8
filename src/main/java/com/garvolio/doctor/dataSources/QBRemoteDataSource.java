/*
 * Wraps the QuickBlox chat and WebRTC SDK in one process-wide instance that authenticates,
 * registers and logs in a user, reports the user's QuickBlox credentials to the app's own server,
 * and then handles incoming calls. A successful chat login hooks incoming signaling into the RTC
 * client and registers clientSessionCallbacks, which is the only way an incoming call session
 * reaches this class. The current call session, its audio manager and the accept and connection
 * flags live in fields that the accept, reject, hang-up, toggle and switch methods read. Call
 * events go to the ClientSessionListener as string constants, and video tracks go to the
 * VideoTrackListener.
 */
package com.garvolio.doctor.dataSources;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quickblox.auth.QBAuth;
import com.quickblox.auth.session.QBSession;
import com.quickblox.chat.QBChatService;
import com.quickblox.chat.QBWebRTCSignaling;
import com.quickblox.core.QBEntityCallback;
import com.quickblox.core.exception.QBResponseException;
import com.quickblox.users.QBUsers;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.AppRTCAudioManager;
import com.quickblox.videochat.webrtc.QBRTCCameraVideoCapturer;
import com.quickblox.videochat.webrtc.QBRTCClient;
import com.quickblox.videochat.webrtc.QBRTCConfig;
import com.quickblox.videochat.webrtc.QBRTCSession;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientSessionCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCClientVideoTracksCallbacks;
import com.quickblox.videochat.webrtc.callbacks.QBRTCSessionConnectionCallbacks;
import com.quickblox.videochat.webrtc.exception.QBRTCException;
import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;
import com.garvolio.doctor.ClientSessionListener;
import com.garvolio.doctor.VideoTrackListener;
import com.garvolio.doctor.api.API;
import com.garvolio.doctor.api.ApiRequest;
import com.garvolio.doctor.api.ResponseParser;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.NetworkStateReceiver;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IQBRemoteDataSource;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.webrtc.CameraVideoCapturer;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Used as a singleton through getInstance. Call-control methods do nothing, or return false, until
 * a session has been received.
 */
public class QBRemoteDataSource implements IQBRemoteDataSource {
    /**
     * Passed to QBRTCConfig.setAnswerTimeInterval when the single instance is constructed.
     */
    public static final int ANSWER_TIME_INTERVAL = 120000;
    /**
     * Built by the first getInstance call. Later calls return this same object and ignore their
     * api and context arguments.
     */
    private static QBRemoteDataSource instance;
    /**
     * Set only by a successful createQBSessionIfNeeded and never cleared here, so a session is
     * requested at most once per successful result.
     */
    private QBSession qbSession;
    /**
     * The current call. It is set when a session arrives and again when it connects, and cleared
     * only when that same session closes.
     */
    private QBRTCSession qbrtcSession;
    private API api;
    Context context;
    private AppRTCAudioManager appRTCAudioManager;
    private ClientSessionListener clientSessionListener;
    /**
     * True after acceptAudioCall and false after acceptVideoCall. onConnectedToUser reads it to
     * decide whether to turn video off.
     */
    private boolean isAcceptedAsAudioCall;
    /**
     * Set to true only in onConnectedToUser. It is cleared by every disconnect, failure and error
     * callback, and by rejectCall and hangUp.
     */
    private boolean isConnectedToOpponent;

    /**
     * Action names passed to ClientSessionListener.onActionMade. Each value is the same as its
     * constant's name.
     */
    public static final String
            HANG_UP_FROM_SERVER = "HANG_UP_FROM_SERVER",
            RECEIVED_NEW_SESSION = "RECEIVED_NEW_SESSION",
            SESSION_CLOSED = "SESSION_CLOSED",
            CALL_REJECTED = "CALL_REJECTED",
            USER_NOT_ANSWER = "USER_NOT_ANSWER",
            END_CALL = "END_CALL",
            CONNECTION_INTERRUPTED = "CONNECTION_INTERRUPTED";

    QBChatService qbChatService;

    /**
     * Registered on the RTC client only after a successful loginQuickBlox, so no incoming session
     * is seen before that.
     */
    QBRTCClientSessionCallbacks clientSessionCallbacks = new QBRTCClientSessionCallbacks() {
        @Override
        public void onReceiveNewSession(QBRTCSession session) {
            // A new session replaces the stored one. The connection and video-track listeners are
            // attached to it so that state changes and tracks arrive here.
            qbrtcSession = session;
            qbrtcSession.addSessionCallbacksListener(sessionConnectionCallbacks);
            qbrtcSession.addVideoTrackCallbacksListener(clientVideoTracksCallbacks);
            if (clientSessionListener != null) {
                clientSessionListener.onActionMade(RECEIVED_NEW_SESSION);
            }
            // Creates the audio manager only if none exists, so a session that arrives while
            // another is open reuses the current manager.
            initAudioManager();
            // Added for each new session and removed in onSessionClosed for any closing session.
            AppContext.getInstance().addNetworkStateListener(networkStateReceiverListener);
            Log.i("QBReport", "onReceiveNewSession");
        }

        @Override
        public void onUserNotAnswer(QBRTCSession session, Integer userId) {
            Log.i("QBReport", "onUserNotAnswer");
        }

        @Override
        public void onCallRejectByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
            Log.i("QBReport", "onCallRejectByUser");
        }

        @Override
        public void onCallAcceptByUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
            Log.i("QBReport", "onCallAcceptByUser");
        }

        // A hang-up by the remote user is reported to the listener as HANG_UP_FROM_SERVER.
        @Override
        public void onReceiveHangUpFromUser(QBRTCSession session, Integer userId, Map<String, String> userInfo) {
            Log.i("QBReport", "onReceiveHangUpFromUser");
            if (clientSessionListener != null) {
                clientSessionListener.onActionMade(HANG_UP_FROM_SERVER);
            }
        }

        @Override
        public void onUserNoActions(QBRTCSession session, Integer userId) {
            Log.i("QBReport", "onUserNoActions");
        }

        @Override
        public void onSessionStartClose(QBRTCSession session) {
            Log.i("QBReport", "onSessionStartClose");
        }

        @Override
        public void onSessionClosed(QBRTCSession session) {
            // The listeners are removed from the session passed in, which may differ from the
            // stored one if another session arrived in between; that newer session and the audio
            // manager it uses are then kept.
            session.removeSessionCallbacksListener(sessionConnectionCallbacks);
            session.removeVideoTrackCallbacksListener(clientVideoTracksCallbacks);
            if (appRTCAudioManager != null && session == qbrtcSession) {
                appRTCAudioManager.close();
            }
            // Runs for every closing session, including one that is no longer the stored one.
            AppContext.getInstance().removeNetworkStateListener(networkStateReceiverListener);
            if (session == qbrtcSession) {
                qbrtcSession = null;
                appRTCAudioManager = null;
            }
            Log.i("QBReport", "onSessionClosed");
            Toast.makeText(AppContext.getInstance(), "onSessionClosed сессия закрылась", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Lazy creation with no locking; the context given on the first call is kept for the app's
     * lifetime.
     */
    public static QBRemoteDataSource getInstance(API api, Context context) {
        if (instance == null) {
            instance = new QBRemoteDataSource(api, context);
        }

        return instance;
    }

    private QBRemoteDataSource(API api, Context context) {
        this.api = api;
        this.context = context;
        QBRTCConfig.setAnswerTimeInterval(ANSWER_TIME_INTERVAL);
        qbChatService = QBChatService.getInstance();

    }

    /**
     * If a session already exists, it returns an Observable that emits one null and completes.
     * Otherwise each subscription starts a new QBAuth request on the main thread.
     */
    @Override
    public Observable<Void> createQBSessionIfNeeded() {
        if (qbSession == null) {
            return Observable.<Void>create(emitter -> {
                QBAuth.createSession().performAsync(new QBEntityCallback<QBSession>() {
                    @Override
                    public void onSuccess(QBSession qbSession, Bundle bundle) {
                        // Stores the session so that later calls take the shortcut path. The
                        // success path emits one null value but does not signal completion.
                        QBRemoteDataSource.this.qbSession = qbSession;
                        emitter.onNext(null);
                    }

                    @Override
                    public void onError(QBResponseException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                });
            }, Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return Observable.just(null);
    }

    @Override
    public void setClientSessionListener(ClientSessionListener clientSessionListener) {
        this.clientSessionListener = clientSessionListener;
    }

    @Override
    public void setVideoTrackListener(VideoTrackListener videoTrackListener) {
        this.videoTrackListener = videoTrackListener;
    }

    /**
     * The QBUser is built before the login check but is used only when the user is not already
     * logged in. The result emits one null on success and reports SDK errors through onError.
     */
    @Override
    public Observable<Void> loginQuickBlox(String qbLogin, String qbPassword, int qbId, String fullName) {
        final QBUser qbUser = new QBUser();
        qbUser.setLogin(qbLogin);
        qbUser.setPassword(qbPassword);
        qbUser.setId(qbId);
        qbUser.setFullName(fullName);
        if (isLoggedInQB()) {
            return Observable.just(null);
        } else {
            return Observable.<Void>create(emitter -> {
                qbChatService.login(qbUser,
                        new QBEntityCallback<QBUser>() {
                            @Override
                            public void onSuccess(QBUser qbUser, Bundle params) {

                                // The RTC client is fetched with the context kept from
                                // construction.
                                QBRTCClient rtcClient = QBRTCClient.getInstance(context);
                                qbChatService.getVideoChatWebRTCSignalingManager().addSignalingManagerListener(
                                        (signaling, createdLocally) -> {
                                            // Only signaling created by the remote side is handed
                                            // to the RTC client. Locally created signaling is
                                            // skipped.
                                            if (!createdLocally) {
                                                rtcClient.addSignaling((QBWebRTCSignaling) signaling);
                                            }
                                        });

                                // Without this listener, onReceiveNewSession never runs and
                                // qbrtcSession stays null, so every call-control method does
                                // nothing.
                                rtcClient.addSessionCallbacksListener(clientSessionCallbacks);
                                rtcClient.prepareToProcessCalls();
                                Log.i("AppReport", "QB login success");
                                emitter.onNext(null);
                            }

                            @Override
                            public void onError(QBResponseException e) {
                                emitter.onError(e);
                                e.printStackTrace();
                                Log.i("AppReport", "Login error");
                            }
                        });
            }, Emitter.BackpressureMode.BUFFER)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Emits the QBUser that QBUsers.signUp returns, as the server populates it, and does not
     * signal completion. Any failure, including a login that is already taken, reaches the
     * subscriber as onError.
     */
    @Override
    public Observable<QBUser> registerInQuickBlox(String qbLogin, String qbPassword, String fullName) {
        final QBUser qbUser = new QBUser();
        qbUser.setLogin(qbLogin);
        qbUser.setPassword(qbPassword);
        qbUser.setFullName(fullName);

        //start registration user
        return Observable.<QBUser>create(emitter -> {
            QBUsers.signUp(qbUser)
                    .performAsync(new QBEntityCallback<QBUser>() {
                        @Override
                        public void onSuccess(QBUser qbUser, Bundle bundle) {
                            emitter.onNext(qbUser);
                        }

                        @Override
                        public void onError(QBResponseException e) {
                            e.printStackTrace();
                            //возможно стоит проверить не зарегистрирована ли уже это почта в QuickBlox, а ошибку спрятать.
                            emitter.onError(e);
                        }
                    });
        }, Emitter.BackpressureMode.BUFFER)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the id, login and password to the app's API under the method name
     * updateQuickBloxUserData. The LinkedHashMap keeps the keys in that order.
     */
    @Override
    public Observable<Void> sendQBDataToServer(Integer id, String login, String password) {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("id", id);
        params.put("login", login);
        params.put("password", password);

        return api.sendRequest(new ApiRequest("updateQuickBloxUserData", params), new ResponseParser<Void>() {
            @Override
            public Void parseResponse(ObjectMapper objectMapper, JsonNode jsonNode) throws IOException {
                return null;
            }
        });
    }

    @Override
    public boolean isLoggedInQB() {
        return qbChatService.isLoggedIn();
    }


    /**
     * Clears the audio flag before accepting, so onConnectedToUser leaves video enabled. The
     * session's own user info is sent back with the acceptance.
     */
    @Override
    public void acceptVideoCall() {
        if (qbrtcSession != null) {
            isAcceptedAsAudioCall = false;
            qbrtcSession.acceptCall(qbrtcSession.getUserInfo());
        }
    }

    /**
     * Sets the audio flag before accepting, so that once the connection is up, onConnectedToUser
     * disables the video stream.
     */
    @Override
    public void acceptAudioCall() {
        if (qbrtcSession != null) {
            isAcceptedAsAudioCall = true;
            qbrtcSession.acceptCall(qbrtcSession.getUserInfo());
        }
    }


    /**
     * Clears the connected flag at once rather than waiting for a connection callback. With no
     * session, nothing happens and the flag is left as it was.
     */
    @Override
    public void rejectCall() {
        if (qbrtcSession != null) {
            qbrtcSession.rejectCall(qbrtcSession.getUserInfo());
            isConnectedToOpponent = false;
        }
    }

    /**
     * Works like rejectCall but for a call that has already been accepted. The flag is cleared
     * immediately after the hang-up request.
     */
    @Override
    public void hangUp() {
        if (qbrtcSession != null) {
            qbrtcSession.hangUp(qbrtcSession.getUserInfo());
            Log.i("QBReportHangup", "Hangup called WTF");
            isConnectedToOpponent = false;
        }
    }

    /**
     * Flips the video track. For example, if video is enabled, it is disabled and true is
     * returned. It returns false only when there is no session or no media stream manager.
     */
    @Override
    public boolean changeVideoState() {
        if (qbrtcSession != null && qbrtcSession.getMediaStreamManager() != null) {
            if (qbrtcSession.getMediaStreamManager().isVideoEnabled()) {
                qbrtcSession.getMediaStreamManager().setVideoEnabled(false);
            } else {
                qbrtcSession.getMediaStreamManager().setVideoEnabled(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Works the same way as changeVideoState, but for the audio track.
     */
    @Override
    public boolean changeAudioState() {
        if (qbrtcSession != null && qbrtcSession.getMediaStreamManager() != null) {
            if (qbrtcSession.getMediaStreamManager().isAudioEnabled()) {
                qbrtcSession.getMediaStreamManager().setAudioEnabled(false);
            } else {
                qbrtcSession.getMediaStreamManager().setAudioEnabled(true);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isAcceptedAsAudioCall() {
        return isAcceptedAsAudioCall;
    }

    @Override
    public boolean isConnectedToOpponent() {
        return isConnectedToOpponent;
    }

    @Override
    public Completable switchCamera() {
        // Completes after the camera switch finishes. With no session or media stream manager
        // nothing is emitted and the result never ends.
        return Observable.<Void>create(emitter -> {
            if (qbrtcSession != null && qbrtcSession.getMediaStreamManager() != null) {
                // The cast assumes the session's video capturer is a camera capturer.
                QBRTCCameraVideoCapturer videoCapturer = (QBRTCCameraVideoCapturer) qbrtcSession.getMediaStreamManager().getVideoCapturer();
                videoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                    @Override
                    public void onCameraSwitchDone(boolean b) {
                        emitter.onNext(null);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onCameraSwitchError(String s) {
                        emitter.onError(new Exception(s));
                    }
                });
            }
        }, Emitter.BackpressureMode.BUFFER)
                .toCompletable();
    }

    /**
     * Read without a null check by clientVideoTracksCallbacks, so it must be set before a session
     * delivers tracks.
     */
    private VideoTrackListener videoTrackListener;

    /**
     * Toggles between the earpiece and the speakerphone. Any selected device other than EARPIECE
     * switches to EARPIECE. It does nothing when no manager exists, which is the case outside an
     * open session.
     */
    @Override
    public void switchAudio() {
        if (appRTCAudioManager != null) {
            if (appRTCAudioManager.getSelectedAudioDevice() == AppRTCAudioManager.AudioDevice.EARPIECE) {
                appRTCAudioManager.setAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
            } else {
                appRTCAudioManager.setAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            }
        }
    }

    /**
     * True from onReceiveNewSession until the stored session closes. A later onConnectedToUser can
     * also set it.
     */
    @Override
    public boolean isSessionReceived() {
        return qbrtcSession != null;
    }

    /**
     * Attached to each received session in onReceiveNewSession and detached in onSessionClosed.
     */
    private QBRTCSessionConnectionCallbacks sessionConnectionCallbacks = new QBRTCSessionConnectionCallbacks() {
        @Override
        public void onStartConnectToUser(QBRTCSession qbrtcSession, Integer integer) {
            Log.i("QBReport", "onStartConnectToUser");
        }

        @Override
        public void onConnectedToUser(QBRTCSession qbrtcSession, Integer integer) {
            // Makes the connected session the current one, even if a different session was stored.
            QBRemoteDataSource.this.qbrtcSession = qbrtcSession;
            isConnectedToOpponent = true;
            // This flag is set by acceptAudioCall and cleared by acceptVideoCall.
            if (isAcceptedAsAudioCall) {
                qbrtcSession.getMediaStreamManager().setVideoEnabled(false);
            }
            Log.i("QBReport", "onConnectedToUser");
        }

        // This and each callback below it treat the connection as lost by clearing the connected
        // flag. Only onConnectedToUser sets it again.
        @Override
        public void onConnectionClosedForUser(QBRTCSession qbrtcSession, Integer integer) {
            isConnectedToOpponent = false;
            Log.i("QBReport", "onConnectionClosedForUser");
        }

        @Override
        public void onDisconnectedFromUser(QBRTCSession qbrtcSession, Integer integer) {
            isConnectedToOpponent = false;
            Log.i("QBReport", "onDisconnectedFromUser");
        }

        @Override
        public void onDisconnectedTimeoutFromUser(QBRTCSession qbrtcSession, Integer integer) {
            isConnectedToOpponent = false;
            Log.i("QBReport", "onDisconnectedTimeoutFromUser");
        }

        @Override
        public void onConnectionFailedWithUser(QBRTCSession qbrtcSession, Integer integer) {
            isConnectedToOpponent = false;
            Log.i("QBReport", "onConnectionFailedWithUser");
        }

        @Override
        public void onError(QBRTCSession qbrtcSession, QBRTCException e) {
            Log.i("QBReport", "onError");
            isConnectedToOpponent = false;
        }
    };

    /**
     * Forwards local and remote tracks to videoTrackListener. The remote user id is dropped.
     */
    private QBRTCClientVideoTracksCallbacks clientVideoTracksCallbacks = new QBRTCClientVideoTracksCallbacks() {
        @Override
        public void onLocalVideoTrackReceive(QBRTCSession qbrtcSession, QBRTCVideoTrack qbrtcVideoTrack) {
            videoTrackListener.onLocalVideoReceived(qbrtcVideoTrack);
        }

        @Override
        public void onRemoteVideoTrackReceive(QBRTCSession qbrtcSession, QBRTCVideoTrack qbrtcVideoTrack, Integer integer) {
            videoTrackListener.onRemoteVideoReceived(qbrtcVideoTrack);
        }
    };


    /**
     * Creates the audio manager once, with the earpiece as the default device.
     */

    private void initAudioManager() {
        if (appRTCAudioManager == null) {
            // The device-change callback is empty, so device switches made by the manager are not
            // reported.
            appRTCAudioManager = AppRTCAudioManager.create(context, audioDevice -> {
            });
            appRTCAudioManager.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
            // init runs after the default device is set, so the call starts on the earpiece until
            // switchAudio changes it.
            appRTCAudioManager.init();
        }
    }

    /**
     * Reports only loss of the network, as CONNECTION_INTERRUPTED. A restored network triggers
     * nothing.
     */
    private NetworkStateReceiver.NetworkStateReceiverListener networkStateReceiverListener = new NetworkStateReceiver.NetworkStateReceiverListener() {
        @Override
        public void networkAvailable() {
        }

        @Override
        public void networkUnavailable() {
            if (clientSessionListener != null) {
                clientSessionListener.onActionMade(CONNECTION_INTERRUPTED);
            }
        }
    };
}

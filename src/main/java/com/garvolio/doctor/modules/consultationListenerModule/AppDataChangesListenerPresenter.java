/*
 * Watches the app's data streams and the QuickBlox call session and decides which screen the view
 * should show. subscribe must run before unsubscribe. It opens five stream subscriptions, and two
 * of them act on data: consultation state changes map to navigation and analytics events, and user
 * changes drive a QuickBlox login or a first-time registration. It also sets a session listener
 * that reacts to incoming calls, server hang-ups and dropped connections. The two isTrying flags
 * are shared across callbacks and stop repeated user emissions from sending duplicate register or
 * login requests while one is still pending.
 */
package com.garvolio.doctor.modules.consultationListenerModule;

import com.quickblox.core.exception.QBResponseException;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.MobileDoctorFirebaseMessagingService;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemotePaymentDataSource;
import com.garvolio.doctor.helpers.NotificationHelper;
import com.garvolio.doctor.models.Chat;
import com.garvolio.doctor.models.Consultation;
import com.garvolio.doctor.models.Rating;
import com.garvolio.doctor.models.User;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.ChatMessagesRepository;
import com.garvolio.doctor.repositories.ChatRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.QBRepository;
import com.garvolio.doctor.repositories.RatingRepository;
import com.garvolio.doctor.repositories.RecommendationsRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.security.SecureRandom;

import rx.Subscriber;
import rx.Subscription;

public class AppDataChangesListenerPresenter implements AppDataChangesListenerContract.Presenter {
    AppDataChangesListenerContract.View view;
    UserRepository userRepository;
    QBRepository qbRepository;
    private ConsultationRepository consultationRepository;
    private Subscription consultationChangesSubscription;
    private Subscription userChangesSubscription;
    private Subscription packageChangesSubscription;
    private Subscription ratingChangesSubscription;
    private Subscription chatChangesSubscription;
    private IRemotePaymentDataSource paymentRepository;
    private RatingRepository ratingRepository;
    private ChatRepository chatRepository;
    private ChatMessagesRepository chatMessagesRepository;
    private RecommendationsRepository recommendationsRepository;
    private AnalyticsRepository analyticsRepository;
    /**
     * Set while a QuickBlox registration request is pending and cleared in both its success and
     * error handlers; while it is true, further user emissions without full credentials skip
     * registering.
     */
    boolean isTryingToRegister;
    /**
     * The same guard for loginQB: it is set before the login request and cleared when the request
     * succeeds or fails.
     */
    private boolean isTryingToLogin;

    public AppDataChangesListenerPresenter(AppDataChangesListenerContract.View view,
                                           ConsultationRepository consultationRepository,
                                           UserRepository userRepository,
                                           QBRepository qbRepository,
                                           IRemotePaymentDataSource paymentRepository,
                                           RatingRepository ratingRepository,
                                           ChatRepository chatRepository,
                                           ChatMessagesRepository chatMessagesRepository,
                                           RecommendationsRepository recommendationsRepository,
                                           AnalyticsRepository analyticsRepository) {
        this.view = view;
        this.consultationRepository = consultationRepository;
        this.userRepository = userRepository;
        this.qbRepository = qbRepository;
        this.paymentRepository = paymentRepository;
        this.ratingRepository = ratingRepository;
        this.chatRepository = chatRepository;
        this.chatMessagesRepository = chatMessagesRepository;
        this.recommendationsRepository = recommendationsRepository;
        this.analyticsRepository = analyticsRepository;
        // Called last so the view only receives a presenter whose dependencies are all assigned.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // Each call overwrites the subscription handles, so every subscribe needs a matching
        // unsubscribe before the next one.
        consultationChangesSubscription = consultationRepository.subscribeOnConsultationChanges(new Subscriber<Consultation>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Consultation consultation) {
                // States are tested in order and at most one branch runs. WAITING without
                // acceptance, and any state not listed here, cause no navigation. For example, a
                // consultation in state FAILED opens the missed-call screen and logs
                // Status_failed.
                if (consultation.getState().equals("INTERRUPTED")) {
                    view.openScreenConsultationInterruption(consultation.getId());
                    analyticsRepository.logEvent("Status_interrupted");
                } else if (consultation.getState().equals("WAITING") && consultation.isAccepted()) {
                    view.openScreenDoctorInfo(consultation.getId());
                } else if (consultation.getState().equals("FAILED")) {
                    view.openScreenMissedCall();
                    analyticsRepository.logEvent("Status_failed");
                } else if (consultation.getState().equals("ABORTED")) {
                    view.openScreenMain();
                    analyticsRepository.logEvent("Status_aborted");
                } else if (consultation.getState().equals("FINISHED")) {
                    // Each finished consultation is counted; the rating screen replaces the
                    // consultation-ended screen when the count says so, and the chat cache is
                    // cleared only on the ended branch.
                    userRepository.increaseNumberOfFinishedConsultations();
                    if (userRepository.shouldShowAppRatingScreen()) {
                        view.openScreenAppRating(consultation.getId());
                    } else {
                        view.openScreenConsultationEnded(consultation.getId());
                        chatMessagesRepository.clearCachedChatMessageList();
                    }
                }
            }
        });

        userChangesSubscription = userRepository.subscribeOnUserChanges(new Subscriber<User>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(User user) {
                // Null users are ignored. The branches split on what the user already has: no id
                // leads to the login screen, full QuickBlox credentials lead to a login, and an id
                // without full credentials leads to registration first.
                if (user != null) {
                    if (user.getId() == null){
                        userRepository.removeLocalUser();
                        view.openScreenLogin();
                    }else if (user.getQuickBloxLogin() != null
                            && user.getQuickBloxPassword() != null
                            && user.getQuickBloxId() != null) {
                        // Skips the login when the QuickBlox session is already active; loginQB
                        // also ignores the call while an earlier login is still pending.
                        if (!qbRepository.isLoggedInQB()) {
                            loginQB(user);
                        }
                    } else if (user.getId() != null) {
                        if (!isTryingToRegister) {
                            isTryingToRegister = true;
                            // The user id is used as the QuickBlox login, paired with a freshly
                            // generated random password.
                            String qbLogin = user.getId();
                            String qbPassword = generateQuickBloxPassword();
                            qbRepository.registerInQuickBlox(qbLogin, qbPassword, user.getFullName())
                                    .subscribe(qbUser -> {
                                        // The credentials are stored on this User object and then
                                        // sent to the server; if sending fails, the unknown-error
                                        // message is shown, but the credentials stay set locally.
                                        user.setQuickBloxId(qbUser.getId());
                                        user.setQuickBloxLogin(qbLogin);
                                        user.setQuickBloxPassword(qbPassword);
                                        qbRepository.sendQBDataToServer(qbUser.getId(), qbLogin, qbPassword).subscribe(aVoid -> {
                                        }, throwable -> {
                                            throwable.printStackTrace();
                                            view.showUnknownError();
                                        });
                                        // Cleared as soon as the server upload starts, without
                                        // waiting for it to finish.
                                        isTryingToRegister = false;
                                    }, throwable -> {
                                        // 422: the QuickBlox account already exists, so log in instead
                                        // when this user already holds its credentials (another
                                        // screen's sign-up set them); else the server's copy of
                                        // them brings the login later.
                                        if (throwable instanceof QBResponseException && ((QBResponseException) throwable).getHttpStatusCode() == QBRepository.ERR_LOGIN_ALREADY_TAKEN_HTTP_STATUS
                                                && user.getQuickBloxId() != null) {
                                            // The catch stops an exception from loginQB from
                                            // skipping the flag reset below, which would otherwise
                                            // leave isTryingToRegister true and block every later
                                            // registration.
                                            try {
                                                loginQB(user);
                                            } catch (Throwable loginError) {
                                                loginError.printStackTrace();
                                            }
                                        }
                                        throwable.printStackTrace();
                                        isTryingToRegister = false;
                                    });
                        }
                    }
                }
            }
        });

        // Action types other than the three handled here are ignored.
        qbRepository.setClientSessionListener(actionType -> {
            switch (actionType) {
                case "RECEIVED_NEW_SESSION":
                    view.openScreenCall();
                    break;
                case "HANG_UP_FROM_SERVER":
                    Consultation consultation = consultationRepository.getActiveConsultation();
                    // Only a consultation still in WAITING closes this screen and removes the
                    // pending notification; a hang-up in any other state, or with no active
                    // consultation, does nothing.
                    if (consultation != null && consultation.getState().equals("WAITING")) {
                        view.closeScreen();
                        NotificationHelper.removeNotification(AppContext.getInstance(), MobileDoctorFirebaseMessagingService.getNotificationId(1));
                    }
                    break;
                case "CONNECTION_INTERRUPTED":
                    consultation = consultationRepository.getActiveConsultation();
                    // Stays null when there is no active consultation, and the interruption screen
                    // is then opened with that null id.
                    String consultationId = null;
                    if(consultation!=null){
                        consultationId = consultation.getId();
                    }
                    view.openScreenConsultationInterruption(consultationId);
                    break;
            }
        });

        // The package stream only prints its errors. Its items, like those of the rating and chat
        // streams below, are not acted on, and the handles are kept so unsubscribe can release
        // them.
        packageChangesSubscription = paymentRepository.subscribeOnPackageChanges(new Subscriber<com.garvolio.doctor.models.Package>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(com.garvolio.doctor.models.Package aPackage) {
            }
        });

        ratingChangesSubscription = ratingRepository.subscribeOnRatingChanges(new Subscriber<Rating>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Rating rating) {
            }
        });

        chatChangesSubscription = chatRepository.subscribeOnChatChanges(new Subscriber<Chat>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Chat chat) {
            }
        });
    }

    @Override
    public void unsubscribe() {
        // Assumes subscribe has already run, since each field used here is assigned only there.
        consultationChangesSubscription.unsubscribe();
        userChangesSubscription.unsubscribe();
        packageChangesSubscription.unsubscribe();
        ratingChangesSubscription.unsubscribe();
        chatChangesSubscription.unsubscribe();
    }

    /**
     * Sixteen SecureRandom bytes each become two lowercase hex digits, giving a 32-character
     * password. Masking with 0xff turns a negative byte such as -1 into 255, which prints as ff
     * instead of a sign-extended value.
     */
    private static String generateQuickBloxPassword() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }

    /**
     * Reads the three credentials from the user as they are. The user branch checked all three for
     * null, while the 422 path checks only the QuickBlox id.
     */
    final void loginQB(User user) {
        if (!isTryingToLogin) {
            isTryingToLogin = true;
            qbRepository.loginQuickBlox(user.getQuickBloxLogin(),
                    user.getQuickBloxPassword(),
                    user.getQuickBloxId(),
                    user.getFullName())
                    .subscribe(aVoid -> {
                                // Both outcomes clear the flag so a later user emission can retry
                                // the login.
                                isTryingToLogin = false;
                            }, throwable -> {
                                throwable.printStackTrace();
                                isTryingToLogin = false;
                            }
                    );
        }
    }
}

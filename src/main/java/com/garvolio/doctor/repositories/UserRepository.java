/*
 * Combines a remote user data source, a local one holding the stored user id and app flags, and a
 * consultation source into one shared instance. The constructor subscribes once to remote user
 * changes. Each user is cached in the user field, may trigger a push-token upload and a demo
 * package, and is then relayed through userChangedCallback into a published, connected Observable.
 * Login and logout keep the locally stored id in step with the remote session, and
 * subscribeOnUserChanges hands each subscriber the cached user followed by later changes.
 */
package com.garvolio.doctor.repositories;

import com.google.firebase.iid.FirebaseInstanceId;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.ILocalUserDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteConsultationDataSource;
import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteUserDataSource;
import com.garvolio.doctor.models.User;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

public class UserRepository implements IRemoteUserDataSource, ILocalUserDataSource {

    private static UserRepository instance = null;

    private IRemoteUserDataSource remoteUserDataSource;
    private ILocalUserDataSource localUserDataSource;
    private IRemoteConsultationDataSource consultationRepository;
    private ConnectableObservable<User> connectableObservable;

    /**
     * Last user received from the remote source. It is null before the first one arrives and after
     * removeLocalUser, and that null is what makes the next received user send the push token
     * again.
     */
    User user;
    UserChangedCallback userChangedCallback;

    /**
     * Only the first call creates the instance; later calls return it and leave all three
     * arguments unused.
     */
    public static UserRepository getInstance(IRemoteUserDataSource remoteUserDataSource, ILocalUserDataSource localUserDataSource, IRemoteConsultationDataSource consultationRepository) {
        if (instance == null) {
            instance = new UserRepository(remoteUserDataSource, localUserDataSource, consultationRepository);
        }
        return instance;
    }

    private UserRepository(IRemoteUserDataSource remoteUserDataSource, ILocalUserDataSource localUserDataSource, IRemoteConsultationDataSource consultationRepository) {
        this.remoteUserDataSource = remoteUserDataSource;
        this.localUserDataSource = localUserDataSource;
        this.consultationRepository = consultationRepository;

        Subscriber<User> userChangesFromMeteorSubscriber = new Subscriber<User>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(User user) {
                // First user received: register the push token with the server
                if (UserRepository.this.user == null) {
                    String token = FirebaseInstanceId.getInstance().getToken();
                    if (token != null) {
                        // Fire and forget: failures are only printed and do not stop the user from
                        // being cached and relayed.
                        sendGCMTokenToServer(token).subscribe(() -> {
                        }, throwable -> {
                            throwable.printStackTrace();
                        });
                    }
                }
                // A user with no consultation package gets the demo package applied, and this
                // check runs on every received user, not just the first.
                if (user.getConsultationPackage() == null) {
                    consultationRepository.applyDemoPackage().subscribe(() -> {
                    }, throwable -> {
                        throwable.printStackTrace();
                    });
                }
                // Updated before the callback fires, so code run during delivery that calls
                // getUser already sees this user.
                UserRepository.this.user = user;
                userChangedCallback.userChanged(user);
            }
        };
        remoteUserDataSource.subscribeOnUserChanges(userChangesFromMeteorSubscriber);
        // connect() subscribes to the fromEmitter Observable, which assigns userChangedCallback.
        // BUFFER mode queues users when a subscriber consumes them more slowly than they arrive.
        connectableObservable = userChangesListener().publish();
        connectableObservable.connect();
    }

    @Override
    public Observable<Boolean> isEmailUnique(String email) {
        return remoteUserDataSource.isEmailUnique(email);
    }

    @Override
    public Observable<String> createUser(User user, String password) {
        return remoteUserDataSource.createUser(user, password);
    }

    @Override
    public Observable<String> login(String email, String password) {
        // The remote user id is handed to the local source before it is re-emitted, so it is
        // stored by the time subscribers receive it.
        return remoteUserDataSource.login(email, password)
                .flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(String userId) {
                        localUserDataSource.saveUserId(userId);
                        return Observable.just(userId);
                    }
                });
    }

    @Override
    public Observable<Boolean> logout() {
        // Whatever boolean the remote logout emits, the local id is cleared and true is emitted in
        // its place.
        return remoteUserDataSource.logout()
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(Boolean aBoolean) {
                        localUserDataSource.clearUserId();
                        return Observable.just(true);
                    }
                });
    }

    @Override
    public Subscription subscribeOnUserChanges(Subscriber<User> subscriber) {
        // The cached user, possibly null, is emitted first, followed only by changes published
        // after this subscription.
        return Observable.just(user).concatWith(connectableObservable).subscribe(subscriber);
    }

    @Override
    public Observable<User> userChangesListener() {
        return Observable.fromEmitter(subscriber -> {
            userChangedCallback = user -> subscriber.onNext(user);
        }, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public Observable<User> updateUser(String userId, User user) {
        return remoteUserDataSource.updateUser(userId, user);
    }

    @Override
    public Observable<Void> updateUserEmail(String email) {
        return remoteUserDataSource.updateUserEmail(email);
    }

    @Override
    public Observable<String> changePassword(String userId, String password, String newPassword) {
        // After the remote change succeeds, a fresh login with the cached user's email and the new
        // password replaces the emitted value, so the cached user must be non-null here.
        return remoteUserDataSource.changePassword(userId, password, newPassword).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                return remoteUserDataSource.login(user.getEmail(), newPassword);
            }
        });
    }

    @Override
    public Observable<Void> resetForgottenPassword(String email) {
        return remoteUserDataSource.resetForgottenPassword(email);
    }

    @Override
    public Completable sendGCMTokenToServer(String token) {
        return remoteUserDataSource.sendGCMTokenToServer(token);
    }

    @Override
    public void removeLocalUser() {
        // Clearing the in-memory user first means the next user from the remote source is treated
        // as a first arrival and resends the push token.
        user = null;
        localUserDataSource.clearUserId();
        remoteUserDataSource.removeLocalUser();
    }

    @Override
    public void clearCachedUser() {
        remoteUserDataSource.clearCachedUser();
    }

    @Override
    public void saveUserId(String userId) {
        localUserDataSource.saveUserId(userId);
    }

    @Override
    public void clearUserId() {
        localUserDataSource.clearUserId();
    }

    @Override
    public boolean isUserLoggedIn() {
        return localUserDataSource.isUserLoggedIn();
    }

    @Override
    public String getUserId() {
        return localUserDataSource.getUserId();
    }

    @Override
    public void setWasInGooglePlay() {
        localUserDataSource.setWasInGooglePlay();
    }

    @Override
    public boolean wasInGooglePlay() {
        return localUserDataSource.wasInGooglePlay();
    }

    @Override
    public void increaseNumberOfFinishedConsultations() {
        localUserDataSource.increaseNumberOfFinishedConsultations();
    }

    @Override
    public boolean shouldShowAppRatingScreen() {
        return localUserDataSource.shouldShowAppRatingScreen();
    }

    /**
     * Returns the cached user without contacting any source; it is null until the first remote
     * user arrives.
     */
    public User getUser() {
        return user;
    }

    interface UserChangedCallback {
        void userChanged(User user);
    }
}

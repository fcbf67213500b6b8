/*
 * Declares remote account operations: login, logout, email uniqueness, user creation, profile and
 * email updates, password reset and change, and push token upload. User changes arrive as an
 * Observable or through a given Subscriber, and removeLocalUser and clearCachedUser drop locally
 * held user data.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.User;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IRemoteUserDataSource {
    Observable<String> login(String email, String password);

    Observable<Boolean> logout();

    Observable<Boolean> isEmailUnique(String email);

    Observable<String> createUser(final User user, final String password);

    Observable<User> userChangesListener();

    Subscription subscribeOnUserChanges(final Subscriber<User> observer);

    Observable<User> updateUser(String userId, User updatedUser);

    void removeLocalUser();

    void clearCachedUser();

    Completable sendGCMTokenToServer(String token);

    Observable<Void> resetForgottenPassword(String email);

    Observable<String> changePassword(String userId, String oldPassword, String newPassword);

    Observable<Void> updateUserEmail(String newEmail);
}

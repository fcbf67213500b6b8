/*
 * Declares chat change delivery, either as an Observable of Chat or by subscribing a given
 * Subscriber.
 */
package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.Chat;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public interface IRemoteChatDataSource {
    Observable<Chat> chatChangesListener();
    Subscription subscribeOnChatChanges(Subscriber<Chat> observer);
}

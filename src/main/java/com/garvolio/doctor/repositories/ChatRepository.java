/*
 * Keeps the latest chat pushed by the remote chat data source and re-broadcasts each update to any
 * number of subscribers. The single instance subscribes to the remote source once in its
 * constructor. Each received chat is stored in the chat field and handed to chatChangedCallback,
 * which feeds a published stream that is already connected. subscribeOnChatChanges exposes that
 * stream, so subscribers see only updates emitted after they subscribe, while getChat returns the
 * last stored one.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteChatDataSource;
import com.garvolio.doctor.models.Chat;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * A repository which is intended to control access to chat through
 * remoteChatDataSource
 */

public class ChatRepository implements IRemoteChatDataSource {

    interface ChatChangedCallback {
        void chatChanged(Chat chat);
    }

    private static ChatRepository instance = null;

    private IRemoteChatDataSource remoteChatDataSource;
    private Chat chat;
    private ChatChangedCallback chatChangedCallback;
    private ConnectableObservable<Chat> connectableObservable;

    /**
     * Only the first call constructs the repository; later calls return that instance and ignore
     * their argument.
     */
    public static ChatRepository getInstance(IRemoteChatDataSource remoteChatDataSource) {
        if (instance == null) {
            instance = new ChatRepository(remoteChatDataSource);
        }
        return instance;
    }

    private ChatRepository(IRemoteChatDataSource remoteChatDataSource) {
        this.remoteChatDataSource = remoteChatDataSource;
        Subscriber<Chat> chatChangesFromMeteorSubscriber = new Subscriber<Chat>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(Chat newChat) {
                chat = newChat;
                chatChangedCallback.chatChanged(newChat);
            }
        };
        // chatChangedCallback is still null here; it is assigned only when connect() below
        // subscribes to the emitter source.
        remoteChatDataSource.subscribeOnChatChanges(chatChangesFromMeteorSubscriber);
        this.connectableObservable = chatChangesListener().publish();
        connectableObservable.connect();
    }

    @Override
    public Subscription subscribeOnChatChanges(Subscriber<Chat> chatChangesSubscriber) {
        return connectableObservable.subscribe(chatChangesSubscriber);
    }

    @Override
    public Observable<Chat> chatChangesListener() {
        // Each subscription to a returned observable overwrites chatChangedCallback, so remote
        // updates go to the most recently subscribed emitter; BUFFER queues items a slow
        // subscriber has not requested yet.
        return Observable.fromEmitter(chatEmitter ->
            chatChangedCallback = chatEmitter::onNext, Emitter.BackpressureMode.BUFFER);
    }

    public Chat getChat() {
        // Before any update arrives, an empty Chat is created and kept; the next remote update
        // replaces it.
        if (chat == null) {
            chat = new Chat();
        }
        return chat;
    }

}

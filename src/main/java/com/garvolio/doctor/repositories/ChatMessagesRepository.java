/*
 * Keeps the newest chat message list from the remote source and rebroadcasts it. The constructor
 * subscribes to the source, then publishes and connects an observable whose emitter is stored as
 * chatMessagesChangedCallback. Each source update replaces chatMessageList and goes through that
 * callback to every subscriber of the shared stream.
 */
package com.garvolio.doctor.repositories;

import com.garvolio.doctor.dataSources.dataSourceInterfaces.IRemoteChatMessagesDataSource;
import com.garvolio.doctor.models.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import rx.Completable;
import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.observables.ConnectableObservable;

/**
 * A repository which is intended to control access to chat messages through
 * remoteChatMessagesDataSource; it keeps the latest message list for new subscribers.
 */
public class ChatMessagesRepository implements IRemoteChatMessagesDataSource {

    /**
     * Bridges the source subscriber to the emitter created in chatMessagesChangesListener by
     * holding that emitter's onNext.
     */
    interface ChatMessagesChangedCallback {
        void chatMessagesChanged(List<ChatMessage> chatMessageList);
    }

    private static ChatMessagesRepository instance = null;

    private IRemoteChatMessagesDataSource remoteChatMessagesDataSource;
    /**
     * Starts empty, so a subscriber that arrives before any update first receives an empty list.
     */
    private List<ChatMessage> chatMessageList = new ArrayList<>();
    private ChatMessagesChangedCallback chatMessagesChangedCallback;
    private ConnectableObservable<List<ChatMessage>> connectableObservable;

    public static ChatMessagesRepository getInstance(IRemoteChatMessagesDataSource remoteChatMessagesDataSource) {
        if (instance == null) {
            instance = new ChatMessagesRepository(remoteChatMessagesDataSource);
        }
        return instance;
    }

    private ChatMessagesRepository(IRemoteChatMessagesDataSource remoteChatMessagesDataSource) {
        this.remoteChatMessagesDataSource = remoteChatMessagesDataSource;
        Subscriber<List<ChatMessage>> chatMessagesChangesFromMeteorSubscriber = new Subscriber<List<ChatMessage>>() {
            @Override
            public void onCompleted() {
                //do nothing
            }

            @Override
            public void onError(Throwable e) {
                //do nothing
            }

            @Override
            public void onNext(List<ChatMessage> newChatMessageList) {
                // Swaps in the new list reference rather than copying it, then forwards it to the
                // published stream.
                chatMessageList = newChatMessageList;
                chatMessagesChangedCallback.chatMessagesChanged(newChatMessageList);
            }
        };
        remoteChatMessagesDataSource.subscribeOnChatMessagesChanges(chatMessagesChangesFromMeteorSubscriber);
        this.connectableObservable = chatMessagesChangesListener().publish();
        // connect subscribes upstream once, which runs the create lambda and sets
        // chatMessagesChangedCallback; every later subscriber shares that single emitter.
        connectableObservable.connect();
    }

    /**
     * The subscriber first receives the list held right now, then every later change.
     */
    @Override
    public Subscription subscribeOnChatMessagesChanges(Subscriber<List<ChatMessage>> subscriber) {
        // Observable.just captures the list reference held at call time. The published stream is
        // subscribed right after, because just completes at once.
        return Observable.just(chatMessageList).concatWith(connectableObservable).subscribe(subscriber);
    }

    @Override
    public Observable<List<ChatMessage>> chatMessagesChangesListener() {
        // Each subscription to the returned observable overwrites chatMessagesChangedCallback with
        // its own emitter. BUFFER queues updates a slow downstream has not yet taken, instead of
        // failing.
        return Observable.create(chatMessageListEmitter ->
                chatMessagesChangedCallback = chatMessageListEmitter::onNext, Emitter.BackpressureMode.BUFFER);
    }

    @Override
    public void clearCachedChatMessageList() {
        remoteChatMessagesDataSource.clearCachedChatMessageList();
        // Empties the held list in place after the source clears its own, so later subscribers
        // start from an empty list.
        chatMessageList.clear();
    }

    @Override
    public Completable sendTextMessageToChat(String chatId, String message) {
        return remoteChatMessagesDataSource.sendTextMessageToChat(chatId, message);
    }

    @Override
    public Observable<String> getUploadedChatImage(String messageId) {
        return remoteChatMessagesDataSource.getUploadedChatImage(messageId);
    }

    @Override
    public Completable sendImageToChat(String imageBase64, String chatId, String userId) {
        return remoteChatMessagesDataSource.sendImageToChat(imageBase64, chatId, userId);
    }
}

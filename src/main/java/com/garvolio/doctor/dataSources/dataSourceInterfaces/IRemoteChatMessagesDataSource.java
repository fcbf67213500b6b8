package com.garvolio.doctor.dataSources.dataSourceInterfaces;

import com.garvolio.doctor.models.ChatMessage;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * Chat messages arrive as whole lists, not as single additions.
 */
public interface IRemoteChatMessagesDataSource {

    Observable<List<ChatMessage>> chatMessagesChangesListener();

    void clearCachedChatMessageList();

    Subscription subscribeOnChatMessagesChanges(Subscriber<List<ChatMessage>> observer);

    /**
     * Completes once the message is sent; nothing is returned to the caller.
     */
    Completable sendTextMessageToChat(String consultationId, String message);

    /**
     * Emits a String for the image at the given local path.
     */
    Observable<String> getUploadedChatImage(String imagePath);

    /**
     * The image and its text caption are sent together to one consultation.
     */
    Completable sendImageToChat(final String consultationId, final String imagePath, final String text);
}

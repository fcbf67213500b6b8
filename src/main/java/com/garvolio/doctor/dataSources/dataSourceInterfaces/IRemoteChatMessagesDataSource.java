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
    Completable sendTextMessageToChat(String chatId, String message);

    /**
     * Emits the address or data of the image of the given image message.
     */
    Observable<String> getUploadedChatImage(String messageId);

    /**
     * The Base64 image is sent to one chat on behalf of the given user.
     */
    Completable sendImageToChat(final String imageBase64, final String chatId, final String userId);
}

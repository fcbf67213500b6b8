/*
 * Drives the chat screen. It loads the active consultation's doctor to set up the message list,
 * then follows the chat message stream and pushes each new list to the view. Text and image sends
 * go to the chat messages repository with the current chat's id. The view is then told to clear
 * the input or show an error. The constructor registers itself with the view, so the view has a
 * presenter before subscribe is called.
 */
package com.garvolio.doctor.modules.chatScreen;

import android.net.Uri;

import com.garvolio.doctor.helpers.FileHelper;
import com.garvolio.doctor.models.ChatMessage;
import com.garvolio.doctor.repositories.ChatMessagesRepository;
import com.garvolio.doctor.repositories.ChatRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.QBRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.List;

import rx.Completable;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class ChatPresenter implements ChatContract.Presenter {

    private ChatContract.View view;
    private UserRepository userRepository;
    private ChatMessagesRepository chatMessagesRepository;
    private ChatRepository chatRepository;
    private QBRepository qbRepository;
    private ConsultationRepository consultationRepository;
    private DoctorRepository doctorRepository;

    /**
     * Handle of the message-stream subscription made in subscribe.
     */
    private Subscription chatMessagesChangesSubscription;

    public ChatPresenter(ChatContract.View view, UserRepository userRepository,
                         ChatMessagesRepository chatMessagesRepository,
                         ChatRepository chatRepository,
                         QBRepository qbRepository,
                         ConsultationRepository consultationRepository,
                         DoctorRepository doctorRepository) {
        this.view = view;
        this.userRepository = userRepository;
        this.chatMessagesRepository = chatMessagesRepository;
        this.chatRepository = chatRepository;
        this.qbRepository = qbRepository;
        this.consultationRepository = consultationRepository;
        this.doctorRepository = doctorRepository;

        // Must run in the constructor, because the activity calls subscribe through the field this
        // sets right after creating the presenter.
        view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The messages list is set up when this call ends, without the doctor's picture if it
        // fails; only then is the message stream subscribed, since updateChat needs the list.
        doctorRepository.getFullDoctorInfo(consultationRepository.getActiveConsultationId(), false)
                .doAfterTerminate(() -> {
                    // Completion from the message stream is ignored; a failed stream shows an
                    // error and stops updating the screen.
                    chatMessagesChangesSubscription = chatMessagesRepository.subscribeOnChatMessagesChanges(new Subscriber<List<ChatMessage>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            view.showUnknownError();
                        }

                        @Override
                        public void onNext(List<ChatMessage> messageList) {
                            view.updateChat(messageList);
                        }
                    });
                })
                .subscribe(
                        doctor -> view.showChatMessages(userRepository.getUserId(), doctor.getAvatarUrl()),
                        throwable -> {
                            throwable.printStackTrace();
                            view.showChatMessages(userRepository.getUserId(), null);
                        });
    }

    @Override
    public void unsubscribe() {
        // Delegates to the interface's default, which releases nothing.
        ChatContract.Presenter.super.unsubscribe();
    }

    @Override
    public void onBtnSendClicked(String messageText) {
        // Empty text is not sent. On success the input is cleared; a failure only prints the trace
        // and leaves the text in place.
        if (!messageText.isEmpty()) {
            // Requires the chat repository to already hold a chat; its id selects where the
            // message goes.
            chatMessagesRepository.sendTextMessageToChat(chatRepository.getChat().getId(), messageText)
                    .subscribe(
                            () -> view.clearMessageInput(),
                            throwable -> throwable.printStackTrace());
        }
    }

    @Override
    public void onBtnAttachClicked() {
        view.openImagePicker();
    }

    @Override
    public void onImagePicked(String path) {
        // Both ids are read once here, when the pick result arrives.
        final String chatId = chatRepository.getChat().getId();
        final String userId = userRepository.getUserId();

        // Compression to Base64 runs inside the flatMap, when the chain is subscribed. An
        // exception from the compression or from the send therefore reaches the error handler,
        // which shows an error to the user.
        Observable.just(chatId)
                .flatMapCompletable(s -> chatMessagesRepository.sendImageToChat(
                        FileHelper.compressWithDefaultSizeAndConvertImageToBase64(path), chatId, userId))
                .subscribe(
                        s -> {},
                        throwable -> {
                            throwable.printStackTrace();
                            view.showUnknownError();
                        }
                );
    }

    @Override
    public void onChatImageClicked(Uri uri) {
        // Image taps need no data of their own; the Uri goes straight to the view's pager.
        view.openImage(uri);
    }
}

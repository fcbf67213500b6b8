/*
 * Pairs the chat screen's view and presenter. The presenter reports list setup, new message lists,
 * input clearing, navigation and errors through View, and the view forwards user actions through
 * Presenter.
 */
package com.garvolio.doctor.modules.chatScreen;

import android.net.Uri;

import com.garvolio.doctor.models.ChatMessage;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

import java.util.List;

public interface ChatContract {

    interface View extends BaseView<Presenter> {

        /**
         * doctorImageUrl is null when the doctor lookup fails.
         */
        void showChatMessages(String loggedInUserId, String doctorImageUrl);

        void updateChat(final List<ChatMessage> chatMessages);

        void clearMessageInput();

        void openImagePicker();

        void openImage(Uri uri);

        void showUnknownError();

    }

    interface Presenter extends BasePresenter {
        
        void onBtnSendClicked(String message);
        
        void onBtnAttachClicked();

        void onImagePicked(String selectedFilePath);

        void onChatImageClicked(Uri uri);

    }

}

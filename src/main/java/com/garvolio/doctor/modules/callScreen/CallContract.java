/*
 * Declares both sides of the call screen. The presenter receives every user action and the
 * screen's show and hide steps, and the view exposes rendering, state-toggling and navigation
 * commands that the presenter issues back.
 */
package com.garvolio.doctor.modules.callScreen;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;
import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.modules.BasePresenter;
import com.garvolio.doctor.modules.BaseView;

public interface CallContract {

    interface View extends BaseView<Presenter> {

        void setDoctorInfo(Doctor doctor);

        /**
         * The track is attached to the view's remote surface; the local one goes to its own
         * surface.
         */
        void setRemoteVideoRenderer(QBRTCVideoTrack videoTrack);

        void setLocalVideoRenderer(QBRTCVideoTrack videoTrack);

        /**
         * The change* methods flip the current state; they are not told the new one.
         */
        void changeRemoteVideoContainerVisibility();

        void changeLocalVideoContainerVisibility();

        void changeMicButtonState();

        void changeCameraButtonState();

        void changeAudioSwitcherSelectState();

        void changeCameraSwitcherSelectState();

        void showChatIcon();

        void animateBottomButtons();

        /**
         * A dialog that asks before hanging up, unlike the answer panel that showConfirmationView
         * and hideConfirmationView control.
         */
        void openConfirmationDialogFragment();

        void showConfirmationView();

        void hideConfirmationView();

        void onNewChatMessageReceived();

        void hideChatMessageIndicator();

        void openScreenChat();

        void closeScreen();
    }

    interface Presenter extends BasePresenter {

        /**
         * Before the doctor is connected the mic button answers by audio, the camera button by
         * video.
         */
        void onBtnMicClicked();

        void onBtnCameraClicked();

        void onBtnRedHandsetClicked();

        /**
         * Fires when the user confirms finishing in the dialog that openConfirmationDialogFragment
         * opens.
         */
        void onConfirmationFragmentPositiveButtonClicked();

        void onBtnSwitchCameraCallClicked();

        void onBtnSwitchAudioDeviceClicked();

        void onFlMainContentClicked();

        void onTvCancelCallClicked();

        void onBtnAnswerCallClicked();

        void onBtnChatClicked();

        /**
         * CallActivity calls this from onResume and onScreenHidden from onPause.
         */
        void onScreenShown();

        void onScreenHidden();
    }
}

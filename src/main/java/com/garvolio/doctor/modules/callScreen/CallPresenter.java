package com.garvolio.doctor.modules.callScreen;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;
import com.garvolio.doctor.VideoTrackListener;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.MobileDoctorFirebaseMessagingService;
import com.garvolio.doctor.helpers.NotificationHelper;
import com.garvolio.doctor.models.ChatMessage;
import com.garvolio.doctor.repositories.AnalyticsRepository;
import com.garvolio.doctor.repositories.ChatMessagesRepository;
import com.garvolio.doctor.repositories.ConsultationRepository;
import com.garvolio.doctor.repositories.DoctorRepository;
import com.garvolio.doctor.repositories.QBRepository;
import com.garvolio.doctor.repositories.UserRepository;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;

public class CallPresenter implements CallContract.Presenter {

    private CallContract.View view;
    private QBRepository qbRepository;
    private ConsultationRepository consultationRepository;
    private ChatMessagesRepository chatMessagesRepository;
    private AnalyticsRepository analyticsRepository;
    private DoctorRepository doctorRepository;
    private UserRepository userRepository;
    private Subscription chatMessagesSubscription = null;
    private boolean alreadyReceivedCachedChatMessages = false;

    public CallPresenter(CallContract.View callView,
                         QBRepository qbRepository,
                         ConsultationRepository consultationRepository,
                         ChatMessagesRepository chatMessagesRepository,
                         AnalyticsRepository analyticsRepository,
                         DoctorRepository doctorRepository,
                         UserRepository userRepository) {

        this.view = callView;
        this.qbRepository = qbRepository;
        this.consultationRepository = consultationRepository;
        this.chatMessagesRepository = chatMessagesRepository;
        this.analyticsRepository = analyticsRepository;
        this.doctorRepository = doctorRepository;
        this.userRepository = userRepository;

        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {
        // The second argument is passed as false here; on error the doctor info is simply not
        // shown.
        doctorRepository.getFullDoctorInfo(consultationRepository.getActiveConsultationId(), false)
                .subscribe(doctor -> view.setDoctorInfo(doctor),
                        throwable -> throwable.printStackTrace());

                qbRepository.setVideoTrackListener(new VideoTrackListener() {
                    @Override
                    public void onRemoteVideoReceived(QBRTCVideoTrack videoTrack) {
                        view.setRemoteVideoRenderer(videoTrack);
                        // In a call accepted as audio-only the track is still attached to the
                        // renderer, but its container visibility is left unchanged.
                        if (!qbRepository.isAcceptedAsAudioCall()) {
                            view.changeRemoteVideoContainerVisibility();
                        }
                    }

                    @Override
                    public void onLocalVideoReceived(QBRTCVideoTrack videoTrack) {
                        view.setLocalVideoRenderer(videoTrack);
                        // Same rule as for the remote track: audio-only calls keep the local
                        // container as it is.
                        if (!qbRepository.isAcceptedAsAudioCall()) {
                            view.changeLocalVideoContainerVisibility();
                        }
                    }
                });


    }


    @Override
    public void onBtnMicClicked() {
        // Before the opponent connects, the mic button accepts the call as audio-only; afterwards
        // it only toggles the local audio state.
        if(qbRepository.isConnectedToOpponent()) {
            qbRepository.changeAudioState();
            view.changeMicButtonState();
        } else {
            qbRepository.acceptAudioCall();
            changeConsultationStatus("ACTIVE");
            view.changeCameraButtonState();
            view.showChatIcon();
            view.animateBottomButtons();
            analyticsRepository.logEvent("Call_audio");
        }
    }

    @Override
    public void onBtnCameraClicked() {
        // Before the opponent connects, the camera button accepts the call with video; afterwards
        // it toggles video and flips both video containers so they follow the new state.
        if(qbRepository.isConnectedToOpponent()) {
            qbRepository.changeVideoState();
            view.changeCameraButtonState();
            view.changeRemoteVideoContainerVisibility();
            view.changeLocalVideoContainerVisibility();
        } else {
            qbRepository.acceptVideoCall();
            changeConsultationStatus("ACTIVE");
            view.showChatIcon();
            // Accepting with video also switches the audio output device, and the switcher button
            // state is flipped alongside it to keep the two in step.
            qbRepository.switchAudio();
            view.changeAudioSwitcherSelectState();
            view.animateBottomButtons();
            analyticsRepository.logEvent("Call_video");
        }
    }

    @Override
    public void onBtnRedHandsetClicked() {
        // A connected call asks for confirmation in a dialog, while an unanswered one shows the
        // answer/cancel view instead.
        if(qbRepository.isConnectedToOpponent()) {
            view.openConfirmationDialogFragment();
        } else {
            view.showConfirmationView();
        }
    }

    @Override
    public void onConfirmationFragmentPositiveButtonClicked() {
        // Hang-up runs only after the server accepts the FINISHED status; if that request fails,
        // the error is just printed and the call stays up.
        consultationRepository.stopConsultation("FINISHED")
                .subscribe(() -> qbRepository.hangUp(), throwable -> throwable.printStackTrace());
    }

    @Override
    public void onBtnSwitchCameraCallClicked() {
        view.changeCameraSwitcherSelectState();
        qbRepository.switchCamera()
                .subscribe(() -> {}, throwable -> throwable.printStackTrace() );
    }

    @Override
    public void onBtnSwitchAudioDeviceClicked() {
        qbRepository.switchAudio();
        view.changeAudioSwitcherSelectState();
    }

    @Override
    public void onFlMainContentClicked() {
        view.animateBottomButtons();
    }


    @Override
    public void onTvCancelCallClicked() {
        // The call is rejected before the status request is sent and the screen closed; the status
        // update is fire-and-forget, so closing does not wait for it.
        qbRepository.rejectCall();
        changeConsultationStatus("CANCELED");
        view.closeScreen();
        analyticsRepository.logEvent("Call_Cancel");
    }

    @Override
    public void onBtnAnswerCallClicked() {
        view.hideConfirmationView();
    }

    @Override
    public void onBtnChatClicked() {
        view.hideChatMessageIndicator();
        view.openScreenChat();
        analyticsRepository.logEvent("Call_chat");
    }

    /**
     * Errors are only printed, so a failed status change leaves the UI unaware and nothing is
     * retried.
     */
    private void changeConsultationStatus(String status) {
        consultationRepository.changeConsultationStatus(status)
                .subscribe(aVoid -> {}, throwable -> throwable.printStackTrace());
    }

    private void subscribeOnChatMessages() {
        alreadyReceivedCachedChatMessages = false;
        view.hideChatMessageIndicator();
        // Reassigned on each onScreenShown without unsubscribing the previous one; onScreenHidden
        // is what releases it, so shown and hidden calls are expected to alternate.
        chatMessagesSubscription = chatMessagesRepository
                .subscribeOnChatMessagesChanges(new Subscriber<List<ChatMessage>>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(List<ChatMessage> chatMessageList) {
                        // The first emission holds the cached messages; only later ones are new
                        if(alreadyReceivedCachedChatMessages) {
                            view.onNewChatMessageReceived();
                        } else {
                            alreadyReceivedCachedChatMessages = true;
                        }
                    }
                });
    }

    @Override
    public void onScreenShown() {
        NotificationHelper.removeNotification(AppContext.getInstance(), MobileDoctorFirebaseMessagingService.getNotificationId(1));
        subscribeOnChatMessages();
    }

    @Override
    public void onScreenHidden() {
        // Null when the screen was hidden before ever being shown.
        if(chatMessagesSubscription != null) {
            chatMessagesSubscription.unsubscribe();
        }
    }


    @Override
    public void unsubscribe() {
        CallContract.Presenter.super.unsubscribe();
    }
}

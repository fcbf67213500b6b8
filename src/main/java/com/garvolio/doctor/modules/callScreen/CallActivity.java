/*
 * Runs the call screen. It builds a CallPresenter from Injection's repositories, forwards every
 * button and screen tap to it, and applies the presenter's requests: attaching video tracks to the
 * two surfaces, flipping button and container states, and showing or hiding the answer panel and
 * chat badge. The presenter is subscribed in onCreate and unsubscribed in onDestroy, and onResume
 * and onPause report visibility to it. The class keeps no flags of its own: the views' selected
 * and visibility states are the only record of the mic, camera and switcher states.
 */
package com.garvolio.doctor.modules.callScreen;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.quickblox.videochat.webrtc.view.QBRTCVideoTrack;
import com.garvolio.doctor.R;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.databinding.ActivityCallBinding;
import com.garvolio.doctor.models.Doctor;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.chatScreen.ChatActivity;
import com.garvolio.doctor.modules.confirmationDialogFragment.ConfirmationDialogFragment;
import com.garvolio.doctor.modules.consultationListenerModule.AppDataChangesListenerActivity;
import com.garvolio.doctor.modules.supportSuccessDialogFragment.ConfirmationDialogListener;
import com.squareup.picasso.Picasso;

import org.webrtc.VideoRenderer;

/**
 * The doctor's call: answer by audio or video, or cancel; during the call mic, camera, camera and
 * sound device switches, the chat and the hang-up.
 */
public class CallActivity extends AppDataChangesListenerActivity implements CallContract.View {

    private CallContract.Presenter presenter;

    private ActivityCallBinding binding;

    /**
     * Kept as a field and passed to the hang-up dialog, so that a confirmation reaches the
     * presenter.
     */
    private ConfirmationDialogListener hangUpConfirmationListener = new ConfirmationDialogListener() {
        @Override
        public void onPositiveButtonClicked() {
            presenter.onConfirmationFragmentPositiveButtonClicked();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before subscribe runs, because the presenter may call view
        // methods that use it at once.
        initUI();

        // The new object is not stored here; the presenter field is filled only through
        // setPresenter.
        new CallPresenter(this,
                Injection.provideQBRepository(this),
                Injection.provideConsultationRepository(),
                Injection.provideChatMessagesRepository(),
                Injection.provideAnalyticsRepository(),
                Injection.provideDoctorRepository(),
                Injection.provideUserRepository(AppContext.getInstance()));

        presenter.subscribe();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onScreenShown();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onScreenHidden();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    @Override
    public void setPresenter(CallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setDoctorInfo(Doctor doctor) {
        // doctor must not be null; the name is set before the avatar starts loading.
        binding.tvDoctorName.setText(doctor.getFullName());
        // Without a URL the layout's placeholder stays.
        if (doctor.getAvatarUrl() != null) {
            Picasso.with(this)
                    .load(Uri.parse(doctor.getAvatarUrl()))
                    .config(Bitmap.Config.RGB_565)
                    .into(binding.rivDoctorAvatar);
        }
    }

    @Override
    public void setRemoteVideoRenderer(QBRTCVideoTrack videoTrack) {
        // Wraps the surface view in a renderer and attaches it to the track; remote frames go to
        // svRemoteVideo and local frames to svLocalVideo.
        videoTrack.addRenderer(new VideoRenderer(binding.svRemoteVideo));
    }

    @Override
    public void setLocalVideoRenderer(QBRTCVideoTrack videoTrack) {
        videoTrack.addRenderer(new VideoRenderer(binding.svLocalVideo));
    }

    @Override
    public void changeRemoteVideoContainerVisibility() {
        toggleVisibility(binding.svRemoteVideo);
    }

    @Override
    public void changeLocalVideoContainerVisibility() {
        toggleVisibility(binding.svLocalVideo);
    }

    @Override
    public void changeMicButtonState() {
        // Each call flips the selected state, so two calls restore the start state; the presenter
        // must call it exactly once per real change.
        binding.ivMic.setSelected(!binding.ivMic.isSelected());
    }

    @Override
    public void changeCameraButtonState() {
        binding.ivCamera.setSelected(!binding.ivCamera.isSelected());
    }

    @Override
    public void changeAudioSwitcherSelectState() {
        binding.btnSwitchAudioDevice.setSelected(!binding.btnSwitchAudioDevice.isSelected());
    }

    @Override
    public void changeCameraSwitcherSelectState() {
        binding.btnSwitchCamera.setSelected(!binding.btnSwitchCamera.isSelected());
    }

    @Override
    public void showChatIcon() {
        binding.vChat.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the buttons, showing the hint to touch the screen, or shows them again.
     */
    @Override
    public void animateBottomButtons() {
        // The decision rests only on the bottom row; the top row and the hint are assumed to match
        // it. For example, with the bottom row GONE, show is true: both rows fade in and become
        // VISIBLE, and the hint goes GONE.
        boolean show = binding.llBottomButtons.getVisibility() != View.VISIBLE;
        int animation = show ? android.R.anim.fade_in : android.R.anim.fade_out;
        binding.llBottomButtons.startAnimation(AnimationUtils.loadAnimation(this, animation));
        binding.llTopButtons.startAnimation(AnimationUtils.loadAnimation(this, animation));
        binding.llBottomButtons.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.llTopButtons.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.tvTouchScreen.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void openConfirmationDialogFragment() {
        // The arguments are the question, the confirming label and the continuing label, in that
        // order.
        ConfirmationDialogFragment.showConfirmationDialog(R.string.call_finish_consultation_question,
                R.string.call_finish_consultation, R.string.call_continue_consultation, this,
                getSupportFragmentManager(), hangUpConfirmationListener);
    }

    @Override
    public void showConfirmationView() {
        binding.confirmationView.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void hideConfirmationView() {
        binding.confirmationView.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void onNewChatMessageReceived() {
        binding.chatIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideChatMessageIndicator() {
        binding.chatIndicator.setVisibility(View.GONE);
    }

    @Override
    public void openScreenChat() {
        // Started without flags on top of the call, so Back returns to it.
        startActivity(new Intent(this, ChatActivity.class));
    }

    @Override
    public void closeScreen() {
        // Finishing leads to onDestroy, which unsubscribes the presenter.
        finish();
    }

    private void initUI() {
        // Sets the layout and returns its binding in one step; every listener below depends on it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call);

        binding.ivMic.setOnClickListener(view -> presenter.onBtnMicClicked());
        binding.ivCamera.setOnClickListener(view -> presenter.onBtnCameraClicked());
        binding.ivRedHandset.setOnClickListener(view -> presenter.onBtnRedHandsetClicked());
        binding.ivChat.setOnClickListener(view -> presenter.onBtnChatClicked());
        binding.btnSwitchCamera.setOnClickListener(view -> presenter.onBtnSwitchCameraCallClicked());
        binding.btnSwitchAudioDevice.setOnClickListener(view -> presenter.onBtnSwitchAudioDeviceClicked());
        binding.flMainContent.setOnClickListener(view -> presenter.onFlMainContentClicked());
        binding.confirmationView.btnAnswerCall.setOnClickListener(view -> presenter.onBtnAnswerCallClicked());
        binding.confirmationView.tvCancelCall.setOnClickListener(view -> presenter.onTvCancelCallClicked());
    }

    private static void toggleVisibility(View view) {
        // Only VISIBLE counts as shown, so an INVISIBLE view becomes VISIBLE.
        view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}

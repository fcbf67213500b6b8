/*
 * Exercises the consultation call flow on Robolectric: QuickBlox sign-up and login from the
 * waiting screen, the doctor's call, answering by audio or video, the in-call controls, hang-up
 * and cancel, connection loss, and the in-call chat with text and photos. The helpers build on one
 * another. waitForCall logs in and queues a consultation the doctor accepts. doctorCalls has the
 * doctor place a call and opens the CallActivity that the waiting screen started. answeredByVideo
 * answers that call, and the chat helpers open ChatActivity from there. userId and consultationId
 * are set by those helpers, and consultationState and the QuickBlox assertions read them.
 */
package com.garvolio.doctor.modules.callScreen;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.components.MobileDoctorFirebaseMessagingService;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.chatScreen.ChatActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen.ConsultationEndedActivity;
import com.garvolio.doctor.modules.interruptedConsultationScreen.InterruptedConsultationActivity;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;
import com.garvolio.doctor.repositories.QBRepository;
import com.google.firebase.messaging.RemoteMessage;
import com.quickblox.chat.QBChatService;
import com.quickblox.users.model.QBUser;
import com.quickblox.videochat.webrtc.QBRTCClient;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import rx.observers.TestSubscriber;

import static com.garvolio.doctor.modules.imagesUploadingScreen.ImagesUploadingActivityTest.writeImage;
import static com.garvolio.doctor.TestSupport.click;
import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    /**
     * Set by registerAndLogIn in the helpers or in the test itself. It is used to find the user's
     * record and its QuickBlox profile on the backend.
     */
    private String userId;
    /**
     * Stays null until waitForCall or its variant has requested a consultation. consultationState
     * and the doctor-side backend calls need it.
     */
    private String consultationId;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Logs in, opens the waiting screen (which signs up and logs in at QuickBlox) and queues for a doctor who accepts. */
    private WaitForACallActivity waitForCall() {
        userId = TestSupport.registerAndLogIn("mama@example.ru");
        // The waiting screen is created and idled before the consultation request, so the
        // QuickBlox sign-up and login it starts are done before the doctor side acts.
        WaitForACallActivity waiting = Robolectric.buildActivity(WaitForACallActivity.class).setup().get();
        TestSupport.idle();
        consultationId = requestConsultation("Педиатр").getId();
        // Acts as the doctor's side, in order: accept the consultation, then move it to WAITING.
        // The idle afterwards lets the app react to the change.
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.backend().setConsultationState(consultationId, "WAITING");
        TestSupport.idle();
        return waiting;
    }

    /** As waitForCall, but the connection is lost when the accepted consultation looks up its doctor. */
    private void waitForCallWithoutTheDoctorsDetails() {
        userId = TestSupport.registerAndLogIn("mama@example.ru");
        Robolectric.buildActivity(WaitForACallActivity.class).setup();
        TestSupport.idle();
        consultationId = requestConsultation("Педиатр").getId();
        // The failure is armed before the acceptance, so the getDoctorData lookup that follows the
        // acceptance hits it. The chat tests below need the doctor's details to be missing.
        TestSupport.backend().failNextCall("getDoctorData", "Connection lost");
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.backend().setConsultationState(consultationId, "WAITING");
        TestSupport.idle();
    }

    /** The doctor calls; the call screen the waiting screen opens, resumed. */
    private CallActivity doctorCalls() {
        WaitForACallActivity waiting = waitForCall();
        // Asserted here, so a call the client did not take fails at this line instead of at the
        // missing intent below.
        assertTrue(QBRTCClient.placeCallFromDoctor());
        TestSupport.idle();
        // The waiting screen opens the call screen itself. Its recorded intent is reused so that
        // CallActivity gets the extras the app passed.
        Intent intent = shadowOf(waiting).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), intent.getComponent().getClassName());
        CallActivity call = Robolectric.buildActivity(CallActivity.class, intent).setup().get();
        TestSupport.idle();
        return call;
    }

    private CallActivity answeredByVideo() {
        CallActivity call = doctorCalls();
        // Tapping the camera icon on an incoming call answers by video, just as the audio test
        // answers with the mic icon.
        call.findViewById(R.id.iv_camera).performClick();
        TestSupport.idle();
        return call;
    }

    /** The intent of the next screen this activity's app started that is of this class, or null. */
    private static Intent started(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes each intent it returns. Intents of other classes are
        // therefore dropped while scanning, and a second search for the same class only finds a
        // later start.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent().getClassName().equals(screen.getName())) return intent;
        }
        return null;
    }

    /** The chat, opened from an answered call. */
    private ChatActivity chatDuringCall() {
        CallActivity call = answeredByVideo();
        click(call, R.id.iv_chat);
        // The chat button only records an intent, so the chat screen is built here from the intent
        // found for ChatActivity.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started(call, ChatActivity.class)).setup().get();
        TestSupport.idle();
        return chat;
    }

    /** The chat's message list, laid out. */
    private static RecyclerView messages(ChatActivity chat) {
        RecyclerView recyclerView = (RecyclerView) chat.findViewById(R.id.rv_messages);
        // The list is measured and laid out explicitly at 1080 by 1920, so it binds child rows
        // that getChildAt can return. The size only needs to fit the few messages these tests
        // send.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView;
    }

    /** The chat after the user attached a photo through the picker. */
    private ChatActivity chatWithSentPhoto() throws Exception {
        ChatActivity chat = chatDuringCall();
        File photo = new File(chat.getCacheDir(), "rash.png");
        // A real image file is written so that the app can read the picked Uri.
        writeImage(new FileOutputStream(photo));
        click(chat, R.id.btn_attach);
        // The attach button starts a picker. Its result is supplied here as RESULT_OK with a file
        // Uri pointing at the written photo.
        Intent picker = shadowOf(chat).getNextStartedActivity();
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TestSupport.idle();
        return chat;
    }

    private String consultationState() {
        // Reads the state that the app's actions left on the consultation record, e.g. ACTIVE
        // after answering or FINISHED after hanging up.
        return TestSupport.backend().find("consultations", consultationId).path("state").asText();
    }

    private static boolean shown(Activity activity, int id) {
        // Only this view's own visibility is checked, not its parents', so a visible child of a
        // hidden container still counts as shown.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void afterLoginTheAppSignsUpAndLogsInAtQuickBlox() {
        waitForCall();

        // The app user's id serves as the QuickBlox login, and the user's backend profile stores
        // it under profile.quickblox.
        assertTrue(QBChatService.getInstance().isLoggedIn());
        JsonNode quickblox = TestSupport.backend().find("users", userId).path("profile").path("quickblox");
        assertEquals(userId, quickblox.path("login").asText());
    }

    @Test
    public void aSignUpAnswered422LogsInWithTheCredentialsAnotherScreenGot() {
        userId = TestSupport.registerAndLogIn("mama@example.ru");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        // Two screens pass by before any answer: both sign up, the second finds the login taken
        // (HTTP 422), and neither listens any more when the server echoes the credentials.
        for (int i = 0; i < 2; i++) {
            // Each screen is only created and started. The direct resume and pause below start its
            // QuickBlox work and leave the screen before idle lets any answer arrive.
            Activity screen = Robolectric.buildActivity(WaitForACallActivity.class).create().start().get();
            instrumentation.callActivityOnResume(screen);
            instrumentation.callActivityOnPause(screen);
        }
        TestSupport.idle();

        // Passes only if the credentials echoed by the server still lead to a QuickBlox login,
        // even though both screens had paused.
        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void aSignUpAnswered422LogsInOnceTheServerHasTheAccountsCredentials() {
        userId = TestSupport.registerAndLogIn("mama@example.ru");
        ActivityController<WaitForACallActivity> waiting = Robolectric.buildActivity(WaitForACallActivity.class).create();
        // Another device of this user signed up at QuickBlox and is about to store the credentials.
        QBRepository qbRepository = Injection.provideQBRepository(waiting.get());
        TestSubscriber<QBUser> signUp = new TestSubscriber<>();
        // This sign-up comes first, so the waiting screen's own sign-up for the same user id finds
        // the login taken.
        qbRepository.registerInQuickBlox(userId, "elsewhere1", "Мария Иванова").subscribe(signUp);
        TestSupport.idle();
        // Resuming now starts the waiting screen's QuickBlox work while the server still lacks the
        // account's credentials.
        waiting.start().resume();
        TestSupport.idle();

        // Sends the other sign-up's QuickBlox id and password to the server. Only after this does
        // the waiting screen have what the assertion expects it to log in with.
        qbRepository.sendQBDataToServer(signUp.getOnNextEvents().get(0).getId(), userId, "elsewhere1").subscribe();
        TestSupport.idle();

        assertTrue(QBChatService.getInstance().isLoggedIn());
    }

    @Test
    public void aFailedUploadOfTheQuickBloxCredentialsShowsAnError() {
        TestSupport.registerAndLogIn("mama@example.ru");
        // Armed before the screen is built, so the credential upload that follows the QuickBlox
        // sign-up fails and the error toast appears.
        TestSupport.backend().failNextCall("updateQuickBloxUserData", "Connection lost");
        Robolectric.buildActivity(WaitForACallActivity.class).setup();
        TestSupport.idle();

        assertEquals(AppContext.getInstance().getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDoctorCallsAndTheCallScreenShowsTheDoctor() {
        CallActivity call = doctorCalls();

        // The doctor's name is filled in, and only the controls for an unanswered call show: the
        // mic, with the chat hidden.
        assertFalse(((TextView) call.findViewById(R.id.tv_doctor_name)).getText().toString().isEmpty());
        assertTrue(shown(call, R.id.iv_mic));
        assertFalse(shown(call, R.id.v_chat));
    }

    @Test
    public void aPushInTheBackgroundIsNotifiedUntilTheCallScreenShows() {
        NotificationManager notificationManager = (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // A call push that arrives before any call screen exists is expected to post exactly one
        // notification.
        Robolectric.setupService(MobileDoctorFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(
                Collections.singletonMap("type", "1"), new RemoteMessage.Notification("Доктор", "Врач звонит вам")));
        assertEquals(1, shadowOf(notificationManager).size());

        // Opening the call screen is expected to remove that notification, so the count drops to
        // zero.
        doctorCalls();
        assertEquals(0, shadowOf(notificationManager).size());
    }

    @Test
    public void cancellingTheCallRejectsItAndClosesTheScreen() {
        CallActivity call = doctorCalls();
        // The first tap on the red handset only shows a confirmation, and the answer button
        // dismisses it without ending the call. The second tap, followed by cancel, is what
        // rejects the consultation and closes the screen.
        click(call, R.id.iv_red_handset);
        assertTrue(shown(call, R.id.confirmation_view));
        click(call, R.id.btn_answer_call);
        assertFalse(shown(call, R.id.confirmation_view));

        click(call, R.id.iv_red_handset);
        click(call, R.id.tv_cancel_call);

        assertEquals("CANCELED", consultationState());
        assertTrue(call.isFinishing());
    }

    @Test
    public void answeringByAudioStartsTheConsultationWithoutVideo() {
        CallActivity call = doctorCalls();
        // An audio answer leaves the camera icon selected, which the video tests below treat as
        // the camera-off state.
        click(call, R.id.iv_mic);

        assertEquals("ACTIVE", consultationState());
        assertTrue(call.findViewById(R.id.iv_camera).isSelected());
        assertFalse(shown(call, R.id.sv_remote_video));
        assertTrue(shown(call, R.id.v_chat));
    }

    @Test
    public void answeringByVideoShowsBothVideosOnTheSpeaker() {
        CallActivity call = answeredByVideo();

        assertEquals("ACTIVE", consultationState());
        assertTrue(shown(call, R.id.sv_remote_video));
        assertTrue(shown(call, R.id.sv_local_video));
        // A video answer selects the audio-device button, and the bottom controls stay hidden
        // until the main content is touched.
        assertTrue(call.findViewById(R.id.btn_switch_audio_device).isSelected());
        assertTrue(shown(call, R.id.tv_touch_screen));
        click(call, R.id.fl_main_content);
        assertTrue(shown(call, R.id.ll_bottom_buttons));
    }

    @Test
    public void micAndCameraTurnOffAndOnDuringTheCall() {
        CallActivity call = answeredByVideo();
        click(call, R.id.iv_mic);
        click(call, R.id.iv_camera);

        // Selected means muted or camera off. The first taps select both icons and hide the local
        // video, and the second taps undo this.
        assertTrue(call.findViewById(R.id.iv_mic).isSelected());
        assertTrue(call.findViewById(R.id.iv_camera).isSelected());
        assertFalse(shown(call, R.id.sv_local_video));

        click(call, R.id.iv_mic);
        click(call, R.id.iv_camera);
        assertFalse(call.findViewById(R.id.iv_mic).isSelected());
        assertTrue(shown(call, R.id.sv_local_video));
    }

    @Test
    public void theCameraAndTheSoundDeviceSwitch() {
        CallActivity call = answeredByVideo();
        click(call, R.id.btn_switch_camera);
        click(call, R.id.btn_switch_audio_device);

        // Each switch button toggles its selection. The audio-device button starts selected after
        // a video answer, so one tap clears it.
        assertTrue(call.findViewById(R.id.btn_switch_camera).isSelected());
        assertFalse(call.findViewById(R.id.btn_switch_audio_device).isSelected());
    }

    @Test
    public void aCameraSwitchCompletes() {
        CallActivity call = answeredByVideo();
        TestSubscriber<Void> switched = new TestSubscriber<>();
        // Calls the repository directly instead of the button, to check that the camera-switch
        // observable completes.
        Injection.provideQBRepository(call).switchCamera().subscribe(switched);
        TestSupport.idle();

        switched.assertCompleted();
    }

    @Test
    public void aCallAnsweredByVideoAfterOneByAudioShowsTheVideos() {
        CallActivity first = doctorCalls();
        click(first, R.id.iv_mic);
        // The doctor ends the audio-answered call and places a new one. The first call screen is
        // the one that records the start of the second call screen.
        QBRTCClient.endCallFromDoctor();
        TestSupport.idle();
        assertTrue(QBRTCClient.placeCallFromDoctor());
        TestSupport.idle();
        CallActivity second = Robolectric.buildActivity(CallActivity.class, started(first, CallActivity.class)).setup().get();
        TestSupport.idle();
        // The second call is answered by video, and both videos must show even though the first
        // call had none.
        click(second, R.id.iv_camera);

        assertTrue(shown(second, R.id.sv_remote_video));
        assertTrue(shown(second, R.id.sv_local_video));
    }

    @Test
    public void aCallArrivingAsTheLastOneClosesCanBeAnswered() {
        CallActivity call = answeredByVideo();
        QBRepository qbRepository = Injection.provideQBRepository(call);
        // The new call is placed before the current one is hung up, so the incoming session
        // arrives while the last session closes. The test expects that session to stay received
        // and to connect once accepted.
        assertTrue(QBRTCClient.placeCallFromDoctor());
        qbRepository.hangUp();
        TestSupport.idle();

        assertTrue(qbRepository.isSessionReceived());
        qbRepository.acceptVideoCall();
        TestSupport.idle();
        assertTrue(qbRepository.isConnectedToOpponent());
    }

    @Test
    public void hangingUpAfterConfirmingFinishesTheConsultation() {
        CallActivity call = answeredByVideo();
        click(call, R.id.iv_red_handset);
        // Hanging up asks for confirmation in a dialog. Its positive button is expected to finish
        // the consultation and open the ended screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        TestSupport.idle();

        assertEquals("FINISHED", consultationState());
        assertNotNull(started(call, ConsultationEndedActivity.class));
    }

    @Test
    public void aLostConnectionOpensTheInterruptionScreen() {
        CallActivity call = answeredByVideo();
        ConnectivityManager connectivityManager = (ConnectivityManager) call.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network set, the connectivity broadcast tells the app that the connection
        // is gone.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        AppContext.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.idle();

        assertNotNull(started(call, InterruptedConsultationActivity.class));
    }

    @Test
    public void aTextSentInTheChatShowsApartFromTheDoctorsAnswer() {
        ChatActivity chat = chatDuringCall();
        ((EditText) chat.findViewById(R.id.et_message)).setText("Температура 38");
        // The user's message is sent before the doctor's reply, so the user's row is first and the
        // doctor's row second. Only the doctor's row is expected to carry an avatar, and the input
        // is expected to be cleared after sending.
        click(chat, R.id.btn_send);
        TestSupport.backend().sendDoctorMessage(consultationId, "Дайте жаропонижающее");
        TestSupport.idle();

        RecyclerView recyclerView = messages(chat);
        assertEquals(2, recyclerView.getAdapter().getItemCount());
        View mine = recyclerView.getChildAt(0);
        View doctors = recyclerView.getChildAt(1);
        assertEquals("Температура 38", ((TextView) mine.findViewById(R.id.tv_message)).getText().toString());
        assertEquals(null, mine.findViewById(R.id.riv_doctor_avatar));
        assertNotNull(doctors.findViewById(R.id.riv_doctor_avatar));
        assertEquals("", ((EditText) chat.findViewById(R.id.et_message)).getText().toString());
    }

    @Test
    public void theChatOpenedBeforeTheDoctorsDetailsArriveShowsTheMessages() {
        waitForCallWithoutTheDoctorsDetails();
        // The doctor's message arrives while the doctor's details are missing. The chat, opened
        // here without an intent, must still list it in a row with the doctor's avatar view.
        TestSupport.backend().sendDoctorMessage(consultationId, "Здравствуйте");
        TestSupport.idle();
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        TestSupport.idle();

        assertEquals(1, messages(chat).getAdapter().getItemCount());
        assertNotNull(messages(chat).getChildAt(0).findViewById(R.id.riv_doctor_avatar));
    }

    @Test
    public void theChatShowsTheMessagesWhenTheDoctorsDetailsFailToLoad() {
        waitForCallWithoutTheDoctorsDetails();
        TestSupport.backend().sendDoctorMessage(consultationId, "Здравствуйте");
        // A second failure is armed, so the chat's own lookup of the doctor's details fails as
        // well, and the message must still be listed.
        TestSupport.backend().failNextCall("getDoctorData", "Connection lost");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
        TestSupport.idle();

        assertEquals(1, messages(chat).getAdapter().getItemCount());
    }

    @Test
    public void theDoctorsMessageIsMarkedOnTheCallScreen() {
        CallActivity call = answeredByVideo();
        TestSupport.backend().sendDoctorMessage(consultationId, "Покажите горло");
        TestSupport.idle();

        // A doctor's message that arrives while the chat is closed shows the indicator, and
        // opening the chat hides it.
        assertTrue(shown(call, R.id.chat_indicator));
        click(call, R.id.iv_chat);
        assertFalse(shown(call, R.id.chat_indicator));
    }

    @Test
    public void anAttachedPhotoIsSentToTheChat() throws Exception {
        ChatActivity chat = chatWithSentPhoto();

        View image = messages(chat).getChildAt(0).findViewById(R.id.iv_image);
        // The sent photo shows in the first row, and its image view carries the picked Uri as its
        // tag.
        assertTrue(image.getVisibility() == View.VISIBLE);
        assertTrue(image.getTag() instanceof Uri);
    }

    @Test
    public void aPhotoInTheChatOpensInThePager() throws Exception {
        ChatActivity chat = chatWithSentPhoto();
        // Clicking the photo is expected to add a fragment to the image pager container.
        messages(chat).getChildAt(0).findViewById(R.id.iv_image).performClick();
        TestSupport.idle();

        assertNotNull(chat.getSupportFragmentManager().findFragmentById(R.id.image_pager_fragment_container));
    }
}

/*
 * Robolectric tests of what follows a doctor finishing a consultation. The app opens the
 * consultation-ended screen, or the app rating screen once five consultations have already
 * finished. The ratings entered then pick the next screens. Five and five offers sharing, then
 * main. A doctor rating under five leads to the doctor issue options, and a connection rating
 * under five to the connection options; with both under five, doctor options come first. The
 * "other" option leads to a free-text description. Each path ends on the thanks screen, in mode 2
 * when a doctor issue was recorded and with no mode when only the connection was.
 * acceptedConsultation must run before doctorFinishes, since it sets the shared consultationId and
 * host. rating() reads the repository's last added ratings and looks them up in the backend.
 */
package com.garvolio.doctor.modules.consultationRatingScreens;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.garvolio.doctor.R;
import com.github.gorbin.asne.core.SocialNetwork;
import com.github.gorbin.asne.core.persons.SocialPerson;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.components.AppContext;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.consultationRatingScreens.appRatingScreen.AppRatingActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.connectionDislikeOptions.ConnectionDislikeOptionsActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationEndedScreen.ConsultationEndedActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationProblemDescriptionScreen.ConsultationProblemDescriptionActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.doctorDislikeOptions.DoctorDislikeOptionsActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.thanksForTheCommentScreen.ThanksForTheCommentActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;
import com.garvolio.doctor.repositories.UserRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AfterConsultationTest {

    /**
     * Set by acceptedConsultation; doctorFinishes changes this consultation's state.
     */
    private String consultationId;
    /**
     * The waiting screen; the intent it starts shows where the app goes when the doctor finishes.
     */
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** A logged-in user's consultation, taken by its doctor, while a listening screen is shown. */
    private void acceptedConsultation() {
        TestSupport.registerAndLogIn("mama@example.ru");
        host = Robolectric.buildActivity(WaitForACallActivity.class).setup().get();
        consultationId = requestConsultation("Педиатр").getId();
        TestSupport.backend().acceptConsultation(consultationId);
        // Lets the acceptance arrive before the test changes the state again.
        TestSupport.idle();
    }

    /** The doctor finishes; returns the screen the app opens. */
    private Intent doctorFinishes() {
        TestSupport.backend().setConsultationState(consultationId, "FINISHED");
        TestSupport.idle();
        // Removes the started intent from the host's queue; null if the app opened nothing.
        return shadowOf(host).getNextStartedActivity();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Checks the target class first, so a wrong route fails with both class names instead of a
        // cast error.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestSupport.idle();
        return activity;
    }

    private static Intent next(Activity activity) {
        // Each call removes the intent it returns, so a second call gives the next one or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The consultation-ended screen after the doctor finished, with both ratings set. */
    private ConsultationEndedActivity rated(int doctor, int connection) {
        acceptedConsultation();
        // Starts the ended screen from the intent the finish produced, which also checks its
        // class.
        ConsultationEndedActivity ended = start(ConsultationEndedActivity.class, doctorFinishes());
        ((RatingBar) ended.findViewById(R.id.rb_doctor_rating)).setRating(doctor);
        ((RatingBar) ended.findViewById(R.id.rb_connection_rating)).setRating(connection);
        // Continue submits both ratings. A rating of 0 counts as not rated.
        ended.findViewById(R.id.btn_continue).performClick();
        TestSupport.idle();
        return ended;
    }

    private JsonNode rating(String type) {
        // Any type other than "Doctor" reads the signal rating. Each call returns the most
        // recently added rating of that kind, fetched from the backend by id.
        String id = "Doctor".equals(type) ? Injection.provideRatingRepository().getLastAddedDoctorRating().getId()
                : Injection.provideRatingRepository().getLastAddedSignalRating().getId();
        return TestSupport.backend().find("ratings", id);
    }

    @Test
    public void doctorFinishes_opensConsultationEndedWithItsId() {
        acceptedConsultation();
        Intent intent = doctorFinishes();
        assertEquals(ConsultationEndedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(consultationId, intent.getStringExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID));
        ConsultationEndedActivity ended = start(ConsultationEndedActivity.class, intent);
        // The ended screen fills in the doctor's name.
        assertFalse(((TextView) ended.findViewById(R.id.tv_doctor_name)).getText().toString().isEmpty());
    }

    /** The sixth finished consultation: the app rating screen the app opens instead. */
    private AppRatingActivity appRating() {
        UserRepository userRepository = Injection.provideUserRepository(AppContext.getInstance());
        // Five earlier finished consultations make the coming finish the sixth.
        for (int i = 0; i < 5; i++) {
            userRepository.increaseNumberOfFinishedConsultations();
        }
        acceptedConsultation();
        return start(AppRatingActivity.class, doctorFinishes());
    }

    @Test
    public void sixthFinishedConsultation_appRating_notQuiteOpensItsRating() {
        AppRatingActivity appRating = appRating();
        // The button id is spelled btn_not_quiet in the layout.
        appRating.findViewById(R.id.btn_not_quiet).performClick();
        Intent intent = next(appRating);
        assertEquals(ConsultationEndedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(consultationId, intent.getStringExtra(ConsultationEndedActivity.KEY_CONSULTATION_ID));
    }

    @Test
    public void appRating_likeRatesTheConsultationFiveTwiceAndOpensStorePage() {
        AppRatingActivity appRating = appRating();
        appRating.findViewById(R.id.btn_like).performClick();
        TestSupport.idle();
        // Like rates both the doctor and the connection 5, each tied to this consultation.
        for (String type : new String[]{"Doctor", "Signal"}) {
            assertEquals(5, rating(type).path("rating").asInt());
            assertEquals(consultationId, rating(type).path("consultationId").asText());
        }
        Intent store = next(appRating);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The view intent's URI ends with the app's package id; the screen finishes and the
        // repository records the store visit.
        assertTrue(store.getData().toString().endsWith("id=com.garvolio.doctor"));
        assertTrue(appRating.isFinishing());
        assertTrue(Injection.provideUserRepository(AppContext.getInstance()).wasInGooglePlay());
    }

    @Test
    public void continueWithoutRating_asksToRate() {
        rated(0, 5);
        // A doctor rating of 0 brings a toast asking to rate, and no doctor rating is stored.
        assertEquals(AppContext.getInstance().getString(R.string.doctor_has_not_been_rated), ShadowToast.getTextOfLatestToast());
        assertNull(Injection.provideRatingRepository().getLastAddedDoctorRating());
    }

    @Test
    public void fiveAndFive_sharesThenOpensMain() {
        ConsultationEndedActivity ended = rated(5, 5);
        // Five and five shows the share panel and stores the doctor rating at once.
        assertTrue(ended.findViewById(R.id.fl_social_fragment_container).isShown());
        assertEquals(5, rating("Doctor").path("rating").asInt());
        // A signed-in person is set on SocialNetwork before the VK button is tapped; after idling,
        // the app goes on to main.
        SocialNetwork.setSignedInPersonForTests(new SocialPerson());
        ended.findViewById(R.id.btn_via_vk).performClick();
        TestSupport.idle();
        assertEquals(MainActivity.class.getName(), next(ended).getComponent().getClassName());
    }

    @Test
    public void doctorUnderFive_doctorOptionsThenThanks() {
        DoctorDislikeOptionsActivity options = start(DoctorDislikeOptionsActivity.class, next(rated(3, 5)));
        options.findViewById(R.id.tv_title_1).performClick();
        TestSupport.idle();
        // The tapped option's label is stored as the first issue of the doctor rating.
        assertEquals(options.getString(R.string.doctor_attention), rating("Doctor").path("issues").get(0).asText());
        Intent thanks = next(options);
        // The extra is read with a default of 0, so a missing mode would fail here.
        assertEquals(2, thanks.getIntExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE, 0));
        ThanksForTheCommentActivity activity = start(ThanksForTheCommentActivity.class, thanks);
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void bothUnderFive_doctorOptionsThenConnectionOptionsThenThanksByDoctorRating() {
        // Doctor 3 and connection 4: the doctor options open first, and choosing one leads to the
        // connection options.
        DoctorDislikeOptionsActivity doctorOptions = start(DoctorDislikeOptionsActivity.class, next(rated(3, 4)));
        doctorOptions.findViewById(R.id.tv_title_2).performClick();
        TestSupport.idle();
        ConnectionDislikeOptionsActivity options = start(ConnectionDislikeOptionsActivity.class, next(doctorOptions));
        options.findViewById(R.id.tv_title_1).performClick();
        TestSupport.idle();
        assertEquals(options.getString(R.string.video_connection), rating("Signal").path("issues").get(0).asText());
        // The connection screen still passes mode 2, since the doctor rating was under five.
        assertEquals(2, next(options).getIntExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE, 0));
    }

    @Test
    public void connectionUnderFive_connectionOptionsThenThanks() {
        // Doctor 5 and connection 4 skip the doctor options and go straight to the connection
        // options.
        ConnectionDislikeOptionsActivity options = start(ConnectionDislikeOptionsActivity.class, next(rated(5, 4)));
        options.findViewById(R.id.tv_title_3).performClick();
        TestSupport.idle();
        Intent thanks = next(options);
        assertEquals(ThanksForTheCommentActivity.class.getName(), thanks.getComponent().getClassName());
        // With only a connection issue, the thanks intent carries no mode extra.
        assertFalse(thanks.hasExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE));
    }

    @Test
    public void other_problemDescriptionThenThanks() {
        DoctorDislikeOptionsActivity options = start(DoctorDislikeOptionsActivity.class, next(rated(2, 5)));
        // "Other" opens the description screen directly, without waiting for the backend.
        options.findViewById(R.id.tv_other).performClick();
        ConsultationProblemDescriptionActivity description = start(ConsultationProblemDescriptionActivity.class, next(options));
        ((EditText) description.findViewById(R.id.et_message)).setText("Врач опоздал");
        description.findViewById(R.id.btn_send).performClick();
        TestSupport.idle();
        // The typed message is stored as customText on the doctor rating.
        assertEquals("Врач опоздал", rating("Doctor").path("customText").asText());
        Intent thanks = next(description);
        assertEquals(ThanksForTheCommentActivity.class.getName(), thanks.getComponent().getClassName());
        assertEquals(2, thanks.getIntExtra(ThanksForTheCommentActivity.KEY_INTENT_MODE, 0));
    }
}

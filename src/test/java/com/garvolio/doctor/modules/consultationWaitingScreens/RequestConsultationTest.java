/*
 * Robolectric tests of each way tapping the first doctor on the main screen can go: the
 * cannot-consult screen, the consultations-left screen, the busy or queue screens, the mic check
 * or the interrupted-consultation screen. Each test starts from a logged-in user at Wednesday noon
 * local time. setLocalTime moves the default time zone to set that time, and tearDown puts the
 * zone back. queueAhead makes the wait by having other users request the same specialty over their
 * own DDP connections. That decides the screen unless the user holds a package. The last test
 * shows that requests dropped by backing out of the checks neither queue ahead nor stop the
 * doctor's acceptance from reaching the screens.
 */
package com.garvolio.doctor.modules.consultationWaitingScreens;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.doctorInfoScreen.DoctorInfoActivity;
import com.garvolio.doctor.modules.imagesUploadingScreen.ImagesUploadingActivity;
import com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen.ConsultationsLeftActivity;
import com.garvolio.doctor.modules.equipmentCheckScreens.micCheckScreen.MicCheckActivity;
import com.garvolio.doctor.modules.interruptedConsultationScreen.InterruptedConsultationActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;

import im.delight.android.ddp.Meteor;
import im.delight.android.ddp.ResultListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static com.garvolio.doctor.TestSupport.follow;
import static com.garvolio.doctor.TestSupport.text;
import static com.garvolio.doctor.modules.subscriptionHistoryScreen.SubscriptionHistoryActivityTest.applyUsedUpPackage;
import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tap on a doctor of the main screen, for each way the request can go.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestConsultationTest {

    /**
     * Captured when the test instance is built, before setUp moves the zone, so tearDown can
     * restore it.
     */
    private final TimeZone defaultTimeZone = TimeZone.getDefault();
    private String consultationId;
    private String userId;

    @Before
    public void setUp() {
        TestSupport.reset();
        userId = TestSupport.registerAndLogIn("request@example.com");
        TestSupport.markIntroShown();
        // Wednesday at 12 is the default time; only the Saturday test expects the cannot-consult
        // screen.
        setLocalTime(Calendar.WEDNESDAY, 12);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(defaultTimeZone);
    }

    /** Moves the default time zone so that the device's clock reads this weekday and hour. */
    private static void setLocalTime(int dayOfWeek, int hour) {
        long now = System.currentTimeMillis();
        // Works in UTC so the target is built from the real current instant, not the shifted zone.
        Calendar target = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        target.setTimeInMillis(now);
        // Only the hour is set, so minutes and seconds stay as now. Example: at Monday 08:30 UTC
        // this gives Monday 12:30, and the loop moves it to Wednesday 12:30.
        target.set(Calendar.HOUR_OF_DAY, hour);
        while (target.get(Calendar.DAY_OF_WEEK) != dayOfWeek) target.add(Calendar.DAY_OF_MONTH, 1);
        // The offset is target minus now, so the device's local time reads the target. In the
        // example that is 2 days 4 hours, 187,200,000 ms.
        long offset = target.getTimeInMillis() - now;
        // Offsets over three days go back a week, keeping the result between minus four and plus
        // three days so it fits in an int. Saturday from Monday 08:30 gives 5 days 4 hours, which
        // becomes minus 1 day 20 hours: the previous Saturday.
        if (offset > 3L * 24 * 3600 * 1000) offset -= 7L * 24 * 3600 * 1000;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "Test"));
    }

    /** Other patients' requests of the same specialty, five minutes of queue each, each on its own connection. */
    private static void queueAhead(int count) {
        // Results are ignored; what these calls did shows only in where the tap leads.
        ResultListener ignored = new ResultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String error, String reason, String details) {
            }
        };
        for (int i = 0; i < count; i++) {
            // Each patient gets its own client, so each request comes from a different user.
            Meteor patient = new Meteor(null, null);
            patient.connect();
            Map<String, String> model = new HashMap<>();
            model.put("email", "patient" + i + "@example.com");
            model.put("password", TestSupport.PASSWORD);
            patient.call("newUser", new Object[]{Collections.singletonMap("model", model)}, ignored);
            patient.loginWithEmail(model.get("email"), TestSupport.PASSWORD, ignored);
            patient.call("requestConsultation", new Object[]{"Педиатр"}, ignored);
        }
        // A single idle after all calls lets the requests reach the queue before the main screen
        // reads it.
        TestSupport.idle();
    }

    /** Taps the paediatrician on the main screen and returns the screen it opens, started. */
    private static Activity tapDoctor(Class<? extends Activity> expected) {
        // A fresh main screen is built for each tap.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idle();
        ((LinearLayout) main.findViewById(R.id.ll_doctor_list_container)).getChildAt(0).performClick();
        // follow checks that the opened screen is the expected class and starts it.
        return follow(main, expected);
    }

    @Test
    public void outsideOpeningHoursTheCannotConsultScreenOpensAndOkClosesIt() {
        setLocalTime(Calendar.SATURDAY, 12);
        Activity screen = tapDoctor(CannotConsultNowActivity.class);

        assertEquals(screen.getString(R.string.cannot_consult_now), text(screen, R.id.tv_title));
        // The cannot-consult screen hides cancel and closes with its blue button.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_cancel).getVisibility());
        screen.findViewById(R.id.blue_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withNoPackageLeftTheConsultationsLeftScreenOpens() throws Exception {
        applyUsedUpPackage();
        tapDoctor(ConsultationsLeftActivity.class);
    }

    @Test
    public void aWaitOverTwentyMinutesOpensAllDoctorsAreBusy() {
        // At five minutes each, five requests ahead make a 25-minute wait.
        queueAhead(5);
        Activity screen = tapDoctor(AllDoctorsAreBusyActivity.class);

        assertEquals(screen.getString(R.string.all_doctors_are_busy), text(screen, R.id.tv_title));
        // The busy screen hides the blue button and closes with cancel.
        assertEquals(View.GONE, screen.findViewById(R.id.blue_button).getVisibility());
        screen.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWaitBetweenTenAndTwentyMinutesOpensTheQueueScreen() {
        // Three requests ahead make a 15-minute wait.
        queueAhead(3);
        Activity screen = tapDoctor(QueueForConsultationActivity.class);

        assertEquals(screen.getString(R.string.queue_for_consultation_title), text(screen, R.id.tv_title));
        screen.findViewById(R.id.blue_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aWaitUnderTenMinutesOpensTheMicCheck() {
        queueAhead(2);
        tapDoctor(MicCheckActivity.class);
    }

    @Test
    public void aPaidRequestOpensTheMicCheckWhateverTheWait() {
        // With a package, even five requests ahead still lead to the mic check.
        TestSupport.givePackage("package1");
        queueAhead(5);
        tapDoctor(MicCheckActivity.class);
    }

    @Test
    public void aRequestAfterAnInterruptedConsultationOpensTheInterruptedScreen() {
        consultationId = requestConsultation("Педиатр").getId();
        // The interrupted state is set before the main screen opens, so the tap finds it.
        TestSupport.backend().setConsultationState(consultationId, "INTERRUPTED");
        TestSupport.idle();
        Activity screen = tapDoctor(InterruptedConsultationActivity.class);

        screen.findViewById(R.id.tv_finish_consultation).performClick();
        TestSupport.idle();
        // The finish option on the interrupted screen sets the consultation's backend state to
        // FINISHED.
        assertEquals("FINISHED", TestSupport.backend().find("consultations", consultationId).path("state").asText());
    }

    @Test
    public void aRequestAfterBackingOutOfTheChecksLeadsToTheDoctorsInfoWithNoWaitingScreen() {
        // The abandoned requests are dropped: they neither queue ahead of the new one nor stand in for it.
        for (int i = 0; i < 3; i++) {
            // Each pass sends a new request, then backs out by finishing the mic check it opened.
            tapDoctor(MicCheckActivity.class).finish();
        }
        tapDoctor(MicCheckActivity.class);
        JsonNode requests = TestSupport.backend().find("users", userId).path("profile").path("consultations");
        // The last entry in the user's consultation list is taken as the id of the newest request.
        consultationId = requests.get(requests.size() - 1).asText();

        ImagesUploadingActivity photos = Robolectric.buildActivity(ImagesUploadingActivity.class).setup().get();
        TestSupport.idle();
        // The doctor accepts after the photo screen is up, before Continue is pressed.
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.click(photos, R.id.btn_continue);
        // Every listening screen still resumed here opens the doctor's info; none opens the waiting screen.
        List<String> opened = new ArrayList<>();
        // Reads intents until the queue is empty, since each call removes one.
        for (Intent next; (next = shadowOf(photos).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.contains(DoctorInfoActivity.class.getName()));
        assertFalse(opened.contains(WaitForACallActivity.class.getName()));
    }
}

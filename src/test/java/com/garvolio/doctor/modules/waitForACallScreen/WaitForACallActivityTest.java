/*
 * Follows the waiting screen as the test backend changes a consultation. Acceptance opens the
 * doctor info screen with the consultation id. A failed doctor look-up shows an error toast there.
 * A failed consultation opens the missed call screen with three ways out, and an interruption
 * opens the interrupted screen, whose continue button restores the consultation and returns to
 * waiting. setUp logs in, requests a consultation, sets its status to WAITING and builds the
 * waiting screen, so every test starts from that state. opened reads the next activity a given
 * screen started.
 */
package com.garvolio.doctor.modules.waitForACallScreen;

import android.app.Activity;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.doctorInfoScreen.DoctorInfoActivity;
import com.garvolio.doctor.modules.interruptedConsultationScreen.InterruptedConsultationActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.missedCallScreen.MissedCallActivity;
import com.garvolio.doctor.modules.supportScreen.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.garvolio.doctor.TestSupport.follow;
import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The waiting screen moves on as the doctor's side drives the consultation.
 */
@RunWith(RobolectricTestRunner.class)
public class WaitForACallActivityTest {

    /**
     * The id of the consultation requested in setUp, used to drive its state on the backend.
     */
    private String consultationId;
    private WaitForACallActivity waiting;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("wait@example.com");
        consultationId = requestConsultation("Педиатр").getId();
        // The status is set to WAITING before the screen is built, so the screen opens on a
        // waiting consultation.
        Injection.provideConsultationRepository().changeConsultationStatus("WAITING").subscribe();
        waiting = Robolectric.buildActivity(WaitForACallActivity.class).setup().get();
        TestSupport.idle();
    }

    private static String opened(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so repeated calls
        // see successive starts, one per call.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void whenTheDoctorAcceptsTheDoctorInfoOpens() {
        TestSupport.backend().acceptConsultation(consultationId);
        Activity doctorInfo = follow(waiting, DoctorInfoActivity.class);
        // Lets the doctor info screen finish loading the doctor's data before its views are read.
        TestSupport.idle();

        assertEquals(consultationId, doctorInfo.getIntent().getStringExtra(DoctorInfoActivity.KEY_CONSULTATION_ID));
        // The name is checked with contains, since the view may show more than the surname from
        // the seeded backend.
        assertTrue(((TextView) doctorInfo.findViewById(R.id.tv_doctor_name)).getText().toString().contains("Смирнова"));
        assertEquals("Педиатр", ((TextView) doctorInfo.findViewById(R.id.tv_specialty)).getText().toString());
    }

    @Test
    public void whenTheDoctorsDetailsFailToLoadTheDoctorInfoShowsAnError() {
        // The connection is lost for the consultation's own look-up of its doctor and the screen's.
        TestSupport.backend().failNextCall("getDoctorData", "Connection lost");
        TestSupport.backend().acceptConsultation(consultationId);
        // The idle here consumes the first armed failure on the consultation's own doctor look-up,
        // so the second failure below hits only the doctor info screen's look-up.
        TestSupport.idle();
        TestSupport.backend().failNextCall("getDoctorData", "Connection lost");
        follow(waiting, DoctorInfoActivity.class);
        TestSupport.idle();

        // Read through the application context, since the test keeps no reference to the doctor
        // info screen; the generic error string is expected.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedConsultationOpensMissedCallWithItsThreeWaysOn() {
        TestSupport.backend().setConsultationState(consultationId, "FAILED");
        Activity missedCall = follow(waiting, MissedCallActivity.class);
        // Moving to the missed call screen also finishes the waiting screen.
        assertTrue(waiting.isFinishing());

        missedCall.findViewById(R.id.tv_write_to_support).performClick();
        assertEquals(SupportActivity.class.getName(), opened(missedCall));
        // Each click starts one activity, and opened removes it, so the next assertion sees only
        // the following start.
        missedCall.findViewById(R.id.tv_cancel).performClick();
        assertEquals(MainActivity.class.getName(), opened(missedCall));
        missedCall.findViewById(R.id.btn_get_consultation).performClick();
        assertEquals(MainActivity.class.getName(), opened(missedCall));
        // By the end of the three clicks the missed call screen is finishing.
        assertTrue(missedCall.isFinishing());
    }

    @Test
    public void anInterruptionFromTheServerOpensTheInterruptedScreenWhichRestoresTheConsultation() {
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.idle();
        // Discards the doctor info start caused by the acceptance, so follow picks up the
        // interrupted screen instead.
        shadowOf(waiting).getNextStartedActivity();
        TestSupport.backend().setConsultationState(consultationId, "INTERRUPTED");
        Activity interrupted = follow(waiting, InterruptedConsultationActivity.class);
        assertEquals(consultationId, interrupted.getIntent().getStringExtra(InterruptedConsultationActivity.KEY_CONSULTATION_ID));

        interrupted.findViewById(R.id.btn_continue_consultation).performClick();
        TestSupport.idle();
        // Reads the consultation's state field straight from the backend document to confirm that
        // continuing restored it.
        assertEquals("RESTORED", TestSupport.backend().find("consultations", consultationId).path("state").asText());
        assertEquals(WaitForACallActivity.class.getName(), opened(interrupted));
    }
}

/*
 * A Robolectric test of one consultation through the history screens. A logged-in user requests a
 * paediatrician while the waiting screen exists, and the backend accepts, activates and, 65
 * simulated seconds later, finishes the consultation. A recommendation written after the history
 * screen is open shows up there as an unread row. Tapping the row marks the recommendation read in
 * the backend and hides the marker. The details screen then shows the diagnosis, hides the survey
 * title and gives the call's length in minutes.
 */
package com.garvolio.doctor.modules.consultationHistoryScreens;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Recommendation;
import com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryDetailsScreen.ConsultationHistoryDetailsActivity;
import com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen.ConsultationHistoryActivity;
import com.garvolio.doctor.modules.waitForACallScreen.WaitForACallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationHistoryTest {

    /**
     * Set and read only within the single test.
     */
    private String consultationId;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static View row(RecyclerView list, int position) {
        // RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildAt would return null.
        list.measure(0, 0);
        // Fixed 480×800 bounds give room for the first row. Laying out again on each call rebinds
        // rows changed since the last call.
        list.layout(0, 0, 480, 800);
        return list.getChildAt(position);
    }

    @Test
    public void history_marksUnread_openingOneMarksItReadAndShowsDetailsWithTheCallsMinutes() {
        TestSupport.registerAndLogIn("mama@example.ru");
        Robolectric.buildActivity(WaitForACallActivity.class).setup();
        consultationId = requestConsultation("Педиатр").getId();
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.backend().setConsultationState(consultationId, "ACTIVE");
        TestSupport.idle();
        // The simulated clock moves 65 s between ACTIVE and FINISHED, and the details screen
        // reports this as 1 minute.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        TestSupport.backend().setConsultationState(consultationId, "FINISHED");
        // History is opened before the recommendation exists, so the row must appear from the
        // later backend change.
        ConsultationHistoryActivity history = Robolectric.buildActivity(ConsultationHistoryActivity.class).setup().get();
        TestSupport.backend().writeRecommendation(consultationId, "ОРВИ", "Пить больше жидкости", "", "Отдыхать");
        TestSupport.idle();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_consultation_history);
        // Exactly one row: this consultation's recommendation.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_unread).getVisibility());

        row.performClick();
        TestSupport.idle();
        Intent intent = shadowOf(history).getNextStartedActivity();
        // The details intent carries the recommendation parcel; its id is used to read the backend
        // record.
        Recommendation recommendation = intent.getParcelableExtra(ConsultationHistoryDetailsActivity.KEY_INTENT_RECOMMENDATION);
        assertFalse(TestSupport.backend().find("recommendations", recommendation.getId()).path("unRead").asBoolean());
        // The row is laid out again to pick up the read state. The marker becomes INVISIBLE, not
        // GONE, so it keeps its space.
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.iv_unread).getVisibility());

        ConsultationHistoryDetailsActivity details = Robolectric.buildActivity(ConsultationHistoryDetailsActivity.class, intent).setup().get();
        assertEquals("ОРВИ", ((TextView) details.findViewById(R.id.tv_diagnosis)).getText().toString().trim());
        assertEquals(View.GONE, details.findViewById(R.id.tv_survey_title).getVisibility());
        // The expected text is built from the same format resource with the argument "1".
        assertEquals(details.getString(R.string.consultation_duration_format_string, "1"),
                ((TextView) details.findViewById(R.id.tv_consultation_duration)).getText().toString());
    }
}

package com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen;

import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen opening this screen when no package is left is tested with the consultation
 * request (RequestConsultationTest); here the screen itself leads on to the package options.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsultationsLeftActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        // The newly registered user has no package, so the screen has nothing left to show.
        TestSupport.registerAndLogIn("left@example.com");
    }

    @Test
    public void showsNoneLeftAndContinueOpensOptions() {
        ConsultationsLeftActivity activity = Robolectric.buildActivity(ConsultationsLeftActivity.class).setup().get();
        // The count is padded with one space on each side, and this assertion matches that exact
        // text.
        assertEquals(" 0 ", ((TextView) activity.findViewById(R.id.tv_consultations_left)).getText().toString());

        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals(SubscriptionOptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

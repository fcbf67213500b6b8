package com.garvolio.doctor.modules.consultationRatingScreens.consultationsLeftScreen;

import android.content.Intent;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.subscriptionOptionsScreen.SubscriptionOptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static com.garvolio.doctor.modules.subscriptionHistoryScreen.SubscriptionHistoryActivityTest.applyUsedUpPackage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultationsLeftActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.registerAndLogIn("left@example.com");
        TestSupport.markIntroShown();
    }

    @Test
    public void noPackageLeftOpensThisScreenAndContinueOpensOptions() throws IOException {
        applyUsedUpPackage();
        Boolean[] available = new Boolean[1];
        Injection.provideConsultationRepository().isClientPackageAvailable().subscribe(isAvailable -> available[0] = isAvailable);
        TestSupport.idle();
        assertFalse(available[0]);

        // the main screen's answer to an unavailable package (its presenter also checks the clock)
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.openScreenNoAvailableConsultations();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ConsultationsLeftActivity.class.getName(), next.getComponent().getClassName());

        ConsultationsLeftActivity activity = Robolectric.buildActivity(ConsultationsLeftActivity.class, next).setup().get();
        assertEquals(" 0 ", ((TextView) activity.findViewById(R.id.tv_consultations_left)).getText().toString());
        activity.findViewById(R.id.btn_continue).performClick();
        assertEquals(SubscriptionOptionsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

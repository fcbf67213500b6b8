/*
 * Drives a fresh install from the launcher to the intro and back to the main screen, then checks
 * that the main screen opens the registration options. Each step starts the next activity from the
 * intent the previous one recorded, through AppStart, so the steps must run in this order after
 * TestSupport.reset().
 */
package com.garvolio.doctor;

import android.app.Activity;
import android.content.Intent;

import com.garvolio.doctor.modules.introScreen.IntroActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.garvolio.doctor.modules.registrationScreens.registrationOptionsScreen.RegistrationOptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void freshInstallGoesThroughTheIntroToRegistrationOptions() throws Exception {
        // After reset no intro has been marked as seen, so the launcher screen is expected to open
        // the intro next.
        Activity launcher = AppStart.startLauncherActivity();
        assertTrue(launcher instanceof MainActivity);

        Activity intro = AppStart.startNext(launcher);
        assertTrue(intro instanceof IntroActivity);
        // Three taps on the next button page through the intro, and the intro is expected to be
        // finishing after the third.
        for (int page = 0; page < 3; page++) {
            intro.findViewById(R.id.btn_next).performClick();
            TestSupport.idle();
        }
        assertTrue(intro.isFinishing());

        Activity main = AppStart.startNext(intro);
        assertTrue(main instanceof MainActivity);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RegistrationOptionsActivity.class.getName(), next.getComponent().getClassName());
    }
}

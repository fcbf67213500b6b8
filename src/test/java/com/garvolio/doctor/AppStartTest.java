package com.garvolio.doctor;

import android.app.Activity;
import android.content.Intent;

import com.garvolio.doctor.modules.introScreen.IntroActivity;
import com.garvolio.doctor.modules.mainScreen.MainActivity;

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
    public void freshInstallStartsAtTheIntro() throws Exception {
        Activity launcher = AppStart.startLauncherActivity();
        assertTrue(launcher instanceof MainActivity);

        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }
}

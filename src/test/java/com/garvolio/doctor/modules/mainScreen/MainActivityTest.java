/*
 * Checks the main screen for a returning logged-in user, its information menu, the FAQ detail and
 * the bottom tab bar. startLoggedIn registers a user, marks the intro as shown and launches the
 * main activity with a launcher intent, then idles so start-up loading finishes. Tests then click
 * views and read the next started intent, and some build the target activity from that intent to
 * check its contents. The unread-recommendations test sets up a consultation with a written
 * recommendation before launching, so the tab badge has something to count.
 */
package com.garvolio.doctor.modules.mainScreen;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.modules.consultationHistoryScreens.consultationHistoryScreen.ConsultationHistoryActivity;
import com.garvolio.doctor.modules.faqScreens.faqDetailScreen.FAQDetailActivity;
import com.garvolio.doctor.modules.faqScreens.faqScreen.FAQActivity;
import com.garvolio.doctor.modules.profileScreen.ProfileActivity;
import com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens.HowDoesItWorkActivity;
import com.garvolio.doctor.modules.whatWeTreatAndHowDoesItWorkScreens.WhatWeTreatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garvolio.doctor.components.ReminderNotificationTest.assertReminderScheduledInAMonth;
import static com.garvolio.doctor.TestSupport.requestConsultation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Every test begins from an empty backend and no logged-in user.
        TestSupport.reset();
    }

    /**
     * Launches the way the home screen does, with ACTION_MAIN and the launcher category, aimed at
     * the main activity.
     */
    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Starts the main screen as a returning, logged-in user does. */
    public static MainActivity startLoggedIn() {
        TestSupport.registerAndLogIn("maria@example.com");
        // With the intro already marked shown, a logged-in launch stays on the main screen, which
        // the first test checks by finding no started activity.
        TestSupport.markIntroShown();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        TestSupport.idle();
        return activity;
    }

    @Test
    public void loggedInStartShowsDoctorsMenuBottomMenuAndSchedulesTheReminder() {
        MainActivity activity = startLoggedIn();

        assertNull(shadowOf(activity).getNextStartedActivity());
        LinearLayout doctors = (LinearLayout) activity.findViewById(R.id.ll_doctor_list_container);
        // Two doctor rows are expected in this order: Педиатр first, then Терапевт.
        assertEquals(2, doctors.getChildCount());
        assertEquals("Педиатр", ((TextView) doctors.getChildAt(0).findViewById(R.id.tv_doctor_specialization)).getText().toString());
        assertEquals("Терапевт", ((TextView) doctors.getChildAt(1).findViewById(R.id.tv_doctor_specialization)).getText().toString());
        // Three information rows; their order matters to the next test, which clicks them by
        // index.
        assertEquals(3, ((LinearLayout) activity.findViewById(R.id.ll_menu_container)).getChildCount());
        // The main tab is marked selected on its own screen.
        assertTrue(activity.findViewById(R.id.ll_main_screen).isSelected());

        // Launching for a logged-in user schedules the reminder alarm about a month ahead, checked
        // with a helper from the reminder test.
        assertReminderScheduledInAMonth(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)));
    }

    @Test
    public void eachInformationMenuRowOpensItsScreen() {
        MainActivity activity = startLoggedIn();
        LinearLayout menu = (LinearLayout) activity.findViewById(R.id.ll_menu_container);
        Class<?>[] screens = {WhatWeTreatActivity.class, HowDoesItWorkActivity.class, FAQActivity.class};
        // Expected row counts in each screen's scroll content, paired by index with the screens
        // above: 6 for what-we-treat, 4 for how-it-works, 4 for FAQ.
        int[] rows = {6, 4, 4};

        for (int i = 0; i < screens.length; i++) {
            menu.getChildAt(i).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each target screen is built from the intent the menu row started, so any extras it
            // needs are passed as the app passes them.
            android.app.Activity screen = Robolectric.buildActivity(
                    screens[i].asSubclass(android.app.Activity.class), intent).setup().get();
            assertEquals(rows[i], ((LinearLayout) screen.findViewById(R.id.ll_scroll_content)).getChildCount());
        }
    }

    @Test
    public void faqRowOpensItsAnswer() {
        // The FAQ screen is built on its own, with no login, since it only shows resource text.
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class).setup().get();
        ((LinearLayout) faq.findViewById(R.id.ll_scroll_content)).getChildAt(1).performClick();

        Intent intent = shadowOf(faq).getNextStartedActivity();
        FAQDetailActivity detail = Robolectric.buildActivity(FAQDetailActivity.class, intent).setup().get();
        String[] titles = faq.getResources().getStringArray(R.array.faq_titles);
        String[] texts = faq.getResources().getStringArray(R.array.faq_texts);
        assertEquals(titles[1], ((TextView) detail.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(texts[1], ((TextView) detail.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void bottomMenuTabsOpenHistoryAndProfileButNotTheCurrentScreen() {
        MainActivity activity = startLoggedIn();

        // Clicking the tab of the current screen starts nothing.
        activity.findViewById(R.id.ll_main_screen).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.ll_history).performClick();
        assertEquals(ConsultationHistoryActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.ll_profile).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());

        // The profile screen marks its own tab selected, and its main tab leads back to the main
        // activity.
        ProfileActivity profileActivity = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        assertTrue(profileActivity.findViewById(R.id.ll_profile).isSelected());
        profileActivity.findViewById(R.id.ll_main_screen).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(profileActivity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bottomMenuShowsTheNumberOfUnreadRecommendations() {
        TestSupport.registerAndLogIn("maria@example.com");
        // A package is given before requesting the consultation.
        TestSupport.givePackage("package1");
        String consultationId = requestConsultation("Педиатр").getId();
        // The backend accepts the consultation and writes one recommendation for it, which counts
        // as unread.
        TestSupport.backend().acceptConsultation(consultationId);
        TestSupport.backend().writeRecommendation(consultationId, "ОРВИ", "Покой", "Нет", "Пить больше");
        TestSupport.markIntroShown();

        // Launched directly instead of through startLoggedIn, because that helper registers and
        // launches in one step, leaving no room for the consultation setup between them.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        TestSupport.idle();

        TextView unread = (TextView) activity.findViewById(R.id.tv_unread_recommendations);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The badge is visible and shows the count 1 for the single recommendation.
        assertEquals("1", unread.getText().toString());
    }
}

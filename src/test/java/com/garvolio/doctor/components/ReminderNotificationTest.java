/*
 * Checks the reminder alarm in two ways. Firing a scheduled alarm's pending intent should post the
 * reminder notification. A boot broadcast should lead to a service that schedules the alarm again.
 * Each test starts from TestSupport.reset() and reads alarms through the shadow AlarmManager taken
 * in setUp. assertReminderScheduledInAMonth is public and static so that other tests can check the
 * same schedule.
 */
package com.garvolio.doctor.components;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.garvolio.doctor.R;
import com.garvolio.doctor.TestSupport;
import com.garvolio.doctor.models.Injection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static com.garvolio.doctor.modules.mainScreen.MainActivityTest.startLoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderNotificationTest {

    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        TestSupport.reset();
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void reminderAlarmPostsTheNotification() throws Exception {
        // The test relies on the logged-in start having scheduled an alarm. Sending that alarm's
        // operation directly acts as the alarm going off, and idling lets the receiver's posted
        // work run.
        startLoggedIn();

        alarms.getNextScheduledAlarm().operation.send();
        TestSupport.idle();

        NotificationManager notificationManager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(notificationManager).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.local_reminder_notification_text),
                shadowOf(notification).getContentText().toString());
    }

    @Test
    public void bootSchedulesTheReminderAgainFromTheLastLaunch() {
        Injection.provideAppStateRepository(app).saveLastLaunchTime();
        // Saving the launch time alone schedules nothing, so any alarm found later must come from
        // the boot path below.
        assertNull(alarms.getNextScheduledAlarm());

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        TestSupport.idle();
        // The boot broadcast only records a started service, and Robolectric does not run it. The
        // test therefore builds NotificationService from that intent and calls startCommand
        // itself.
        Intent serviceIntent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(NotificationService.class, serviceIntent).create().startCommand(0, 1);

        assertReminderScheduledInAMonth(alarms);
    }

    /** The reminder alarm is set for a month from now, at 15 o'clock. */
    public static void assertReminderScheduledInAMonth(ShadowAlarmManager alarms) {
        // Only the day of year and the hour are compared, so the minutes of the trigger time don't
        // matter. Calendar.add clamps the day, so the 31st followed by a 30-day month expects the
        // 30th. Across a year end, both calendars move into the next year, so DAY_OF_YEAR still
        // lines up.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.MONTH, 1);
        Calendar scheduled = Calendar.getInstance();
        scheduled.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals(expected.get(Calendar.DAY_OF_YEAR), scheduled.get(Calendar.DAY_OF_YEAR));
        assertEquals(15, scheduled.get(Calendar.HOUR_OF_DAY));
    }
}

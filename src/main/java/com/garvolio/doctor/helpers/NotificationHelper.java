/*
 * Builds a reminder notification and schedules an exact wake-up alarm that hands it to a broadcast
 * receiver at 15:00, one month after a given start time. The finished Notification travels inside
 * the alarm's intent as an extra, and tapping it opens the main screen. A separate method cancels
 * a posted notification by its id.
 */
package com.garvolio.doctor.helpers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.garvolio.doctor.R;
import com.garvolio.doctor.components.NotificationAlarmReceiver;
import com.garvolio.doctor.modules.mainScreen.MainActivity;

import java.util.Calendar;

public class NotificationHelper {

    /**
     * These request codes keep the tap intent and the alarm intent apart. Reusing the alarm code
     * with FLAG_UPDATE_CURRENT makes repeated scheduling calls refer to one PendingIntent, and
     * AlarmManager replaces any alarm already set for it.
     */
    private static final int REMINDER_NOTIFICATION_ACTIVITY_ID = 55_332_211;
    private static final int REMINDER_NOTIFICATION_ALARM_ID = 44_332_211;

    @SuppressWarnings("ConstantConditions")
    public static void scheduleAppReminderNotification(Context appContext, long startTime) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(appContext);
        notificationBuilder.setContentTitle(appContext.getString(R.string.app_name));
        String notificationContentText = appContext.getString(R.string.local_reminder_notification_text);
        notificationBuilder.setContentText(notificationContentText);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(notificationContentText));
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        notificationBuilder.setAutoCancel(true);

        Intent intent = new Intent(appContext, MainActivity.class);
        PendingIntent contentPendingIntent = PendingIntent.getActivity(appContext, REMINDER_NOTIFICATION_ACTIVITY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        notificationBuilder.setContentIntent(contentPendingIntent);
        Notification notification = notificationBuilder.build();

        Intent notificationIntent = new Intent(appContext, NotificationAlarmReceiver.class);
        notificationIntent.putExtra("NOTIFICATION", notification);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, REMINDER_NOTIFICATION_ALARM_ID, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        // Adds one month, then pins the time to 15:00:00. A start on day 10 at 09:42 yields day 10
        // of the next month at 15:00. Going from day 31 into a 30-day month, Calendar clamps to
        // day 30.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 15);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long scheduleTime = calendar.getTimeInMillis();

        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        // Picks the strongest alarm the platform level offers: exact and allowed while idle from
        // API 23, exact from API 19, otherwise a plain set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, scheduleTime, pendingIntent);
            }
        }
    }

    /**
     * Cancels the posted notification with the given id through the system NotificationManager.
     */
    public static void removeNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notificationId);
    }

}

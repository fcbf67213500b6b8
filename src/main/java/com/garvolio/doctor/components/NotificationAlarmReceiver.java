/*
 * Receives the reminder alarm's broadcast and posts the Notification carried in its extra.
 */
package com.garvolio.doctor.components;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the reminder notification that NotificationHelper built and put in the alarm's
 * "NOTIFICATION" extra.
 */
public class NotificationAlarmReceiver extends BroadcastReceiver {

    /**
     * The id is fixed, so each new reminder replaces the one shown before instead of stacking
     * beside it.
     */
    private static final int REMINDER_NOTIFICATION_ID = 33_221_100;

    @Override
    public void onReceive(Context context, Intent intent) {
        Notification notification = intent.getParcelableExtra("NOTIFICATION");
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(REMINDER_NOTIFICATION_ID, notification);
    }
}

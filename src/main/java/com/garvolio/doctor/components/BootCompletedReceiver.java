/*
 * Starts NotificationService after the device boots by redirecting the received broadcast intent
 * to that service through WakefulBroadcastReceiver.
 */
package com.garvolio.doctor.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class BootCompletedReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName componentName = new ComponentName(context.getPackageName(),
                NotificationService.class.getName());

        // startWakefulService takes a wake lock and keeps it until completeWakefulIntent is called
        // with this same intent.
        startWakefulService(context, intent.setComponent(componentName));
    }
}

package com.garvolio.doctor.components;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.garvolio.doctor.helpers.NotificationHelper;
import com.garvolio.doctor.models.Injection;
import com.garvolio.doctor.repositories.AppStateRepository;

/**
 * Started by BootCompletedReceiver under a wake lock: alarms do not survive a reboot, so this
 * schedules the reminder again from the last launch time and then releases the wake lock.
 */
public class NotificationService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppStateRepository appStateRepository = Injection.provideAppStateRepository(getApplicationContext());

        // No launch time means the main screen never scheduled a reminder, so there is none to
        // restore.
        if (appStateRepository.getLastLaunchTime() != 0) {
            NotificationHelper.scheduleAppReminderNotification(getApplicationContext(),
                    appStateRepository.getLastLaunchTime());
        }

        // This releases the wake lock the receiver took. It must run on every path, including when
        // no reminder is restored.
        BootCompletedReceiver.completeWakefulIntent(intent);
        stopSelf(startId);
        // The work finishes in this one pass, so a killed service is not restarted.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

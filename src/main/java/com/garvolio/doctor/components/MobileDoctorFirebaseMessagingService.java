package com.garvolio.doctor.components;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.garvolio.doctor.R;
import com.garvolio.doctor.modules.mainScreen.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Shows the notification a push carries while no screen of the app is shown; the push's "type"
 * (1: the doctor calls) chooses the notification id.
 */
public class MobileDoctorFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Each push type gets its own notification id, so a new push replaces the earlier one of its
     * type and the call screen can remove the call's one.
     */
    private static final int NOTIFICATION_ID_BASE = 77_000;

    public static int getNotificationId(int pushType) {
        // Type 1 gives 77_001. A push without a type counts as 0 and gets 77_000.
        return NOTIFICATION_ID_BASE + pushType;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // While a screen is shown, the app's own listeners show what the push tells.
        if (AppContext.getInstance().isInForeground() || remoteMessage.getNotification() == null) {
            return;
        }
        String type = remoteMessage.getData().get("type");
        // A missing type counts as 0; a type that is not a whole number throws
        // NumberFormatException.
        int pushType = type != null ? Integer.parseInt(type) : 0;

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        String title = remoteMessage.getNotification().getTitle();
        // Without a title, the app name is shown.
        notificationBuilder.setContentTitle(title != null ? title : getString(R.string.app_name));
        notificationBuilder.setContentText(remoteMessage.getNotification().getBody());
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
        // Tapping the notification also removes it.
        notificationBuilder.setAutoCancel(true);
        // The request code is the type's id, so each push type keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT reuses it with the new intent.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(this, getNotificationId(pushType),
                new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentPendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(getNotificationId(pushType), notificationBuilder.build());
    }
}

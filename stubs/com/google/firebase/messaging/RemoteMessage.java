// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.RemoteMessage), which is not served.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message: its data and the notification it may carry. Its constructors are test-only
 * entries (a test hands a push to the app's service).
 */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    /**
     * Null when the push carries no notification.
     */
    public Notification getNotification() {
        return notification;
    }

    /**
     * The notification part of a push.
     */
    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

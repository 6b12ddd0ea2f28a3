// Stands in for com.google.firebase.messaging.RemoteMessage of firebase-messaging.
// Local stand-in: Firebase is not served here. Whoever delivers a push builds it.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private String from;
    private Map<String, String> data;
    private Notification notification;

    /**
     * title and body make up the notification payload; with both null the message is data-only
     * and getNotification returns null.
     */
    public RemoteMessage(String from, Map<String, String> data, String title, String body) {
        this.from = from;
        this.data = data;
        if (title != null || body != null) {
            this.notification = new Notification(title, body);
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        // This can be null if built with null data, while Firebase's getData never returns null.
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private String title;
        private String body;

        private Notification(String title, String body) {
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

// Stand-in for a Firebase Messaging message: the host builds one with a notification payload
// (title, body, click action) or without one (data-only).
package com.google.firebase.messaging;

public class RemoteMessage {

    public static class Notification {
        private final String title;
        private final String body;
        private final String clickAction;

        Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public String getClickAction() {
            return clickAction;
        }
    }

    private final Notification notification;

    /** A data-only message. */
    public RemoteMessage() {
        notification = null;
    }

    public RemoteMessage(String title, String body, String clickAction) {
        notification = new Notification(title, body, clickAction);
    }

    public Notification getNotification() {
        return notification;
    }
}

// Stand-in for Firebase's RemoteMessage (no Firebase service is reached here): one
// push message, with its data payload and, when it has one, its notification (title and body).
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final String from;
    private final String messageId;
    private final long sentTime;
    private final Map<String, String> data;
    private final Notification notification;

    /**
     * data may be null (no data payload), notification too (a data-only message).
     */
    public RemoteMessage(String from, String messageId, long sentTime, Map<String, String> data,
                         Notification notification) {
        this.from = from;
        this.messageId = messageId;
        this.sentTime = sentTime;
        this.data = data == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap<>(data));
        this.notification = notification;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }

    /**
     * Milliseconds since the epoch.
     */
    public long getSentTime() {
        return sentTime;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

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

/*
 * Plain stand-in for Firebase's RemoteMessage (com.google.firebase.messaging), written for this
 * project from the way its code calls it; not the maker's code. A message is read from a Bundle
 * (the extras of the intent that starts the FirebaseMessagingService):
 *   "from" (EXTRA_FROM, String): the sender;
 *   "notification_body" (EXTRA_NOTIFICATION_BODY, String): the notification payload's body;
 *                       absent = no notification payload;
 *   every other String extra: one entry of the data payload.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {
    public static final String EXTRA_FROM = "from";
    public static final String EXTRA_NOTIFICATION_BODY = "notification_body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    public String getFrom() {
        return bundle.getString(EXTRA_FROM);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !EXTRA_FROM.equals(key) && !EXTRA_NOTIFICATION_BODY.equals(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        String body = bundle.getString(EXTRA_NOTIFICATION_BODY);
        return body == null ? null : new Notification(body);
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}

// Stand-in for Firebase Cloud Messaging's RemoteMessage, read from the message bundle in FCM's wire form:
// "google.message_id", notification fields "gcm.n.title" / "gcm.n.body", and every other key as data.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                    || key.equals("message_type") || key.equals("collapse_key")) continue;
            Object value = bundle.get(key);
            // Non-string values are kept as String.valueOf text; Firebase's getData skips them.
            if (value != null) data.put(key, String.valueOf(value));
        }
        return Collections.unmodifiableMap(data);
    }

    public String getMessageId() {
        String id = bundle.getString("google.message_id");
        return id != null ? id : bundle.getString("message_id");
    }

    public Notification getNotification() {
        if ("1".equals(bundle.getString("gcm.n.e")) || bundle.containsKey("gcm.n.title")
                || bundle.containsKey("gcm.n.body")) {
            return new Notification(bundle.getString("gcm.n.title"), bundle.getString("gcm.n.body"));
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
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

// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: keeps the subscribed topics (for tests) and prints
// each change as "[firebase] subscribe <topic>" / "[firebase] unsubscribe <topic>".
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    /** Tests only: the topics this install is subscribed to. */
    public static final Set<String> SUBSCRIBED_TOPICS = Collections.synchronizedSet(new LinkedHashSet<>());

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) instance = new FirebaseMessaging();
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        SUBSCRIBED_TOPICS.add(topic);
        System.out.println("[firebase] subscribe " + topic);
        return Tasks.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        SUBSCRIBED_TOPICS.remove(topic);
        System.out.println("[firebase] unsubscribe " + topic);
        return Tasks.forResult(null);
    }
}

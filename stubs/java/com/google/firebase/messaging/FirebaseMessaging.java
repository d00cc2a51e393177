// Stand-in for Firebase Cloud Messaging's token call: the push service can't be reached here.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Hands out one registration token for this process, as the push service would for a fresh
 * install. No pushes arrive.
 */
public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /**
     * This is new for each process; real tokens survive restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        return Tasks.forResult(token);
    }
}

// Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID, a plain
// stand-in): one random token per install, kept in the application's SharedPreferences. No network.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * The token is a random UUID made and saved on the device; Firebase Instance ID gets it from
 * Firebase servers, and its task finishes only after that request.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        Application application = ActivityThread.currentApplication();
        SharedPreferences store = application.getSharedPreferences("com.google.firebase.iid", Context.MODE_PRIVATE);
        String token = store.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            store.edit().putString("token", token).commit();
        }
        final String issued = token;
        return Tasks.forResult(() -> issued);
    }
}

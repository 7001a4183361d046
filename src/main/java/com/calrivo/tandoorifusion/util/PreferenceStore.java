/*
 * Reads and writes small settings in SharedPreferences: booleans, strings and a user type kept as
 * an int under userType. Every method opens the file again on each call, and writes use apply,
 * which updates memory at once and saves to disk in the background.
 */
package com.calrivo.tandoorifusion.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values share one SharedPreferences file named by PREFS_NAME, opened private.
 */
public class PreferenceStore {

    public static final String LOG_TAG = "com.calrivo.tandoorifusion.d.f";
    private static final String PREFS_NAME = "f";

    private static PreferenceStore instance;

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore();
        }
        return instance;
    }


    public Boolean getBoolean(Context context, final String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, so an unset flag and a stored false look the same.
        return prefs.getBoolean(key, false);
    }

    public void saveUserType(Context context, int userType){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("userType", userType);
        editor.apply();
    }

    public void saveBoolean(Context context, final String key, Boolean data) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, data);
        editor.apply();
    }

    public void saveString(Context context, final String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Nothing is put or applied for a null value, so an existing entry under that key keeps
        // its old value; the message goes to DebugLogger, which discards it, and removePreference
        // is the way to clear an entry.
        if (value == null) {
            DebugLogger.logMessage(LOG_TAG, ": Data is null, cannot save");
            return;
        }

        editor.putString(key, value);
        editor.apply();
    }

    public boolean isUserTypeTwo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Unsaved user type defaults to 0, so both isUserTypeOne and isUserTypeTwo return false
        // until saveUserType has run.
        return prefs.getInt("userType", 0) == 2;
    }

    public String getString(Context context, final String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // A missing key returns null.
        return prefs.getString(key, null);
    }

    public boolean isUserTypeOne(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getInt("userType", 0) == 1;
    }

    public void removePreference(Context context, final String key) {
        // A null context makes this a no-op instead of throwing.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            if (preferences != null) {
                preferences.edit().remove(key).apply();
            }
        }
    }
}

/*
 * Holds static helpers: two that only write log lines, and isOnline, which RetrofitClient's
 * interceptor asks before every request.
 */
package com.calrivo.tandoorifusion.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Logs HTTP codes the screens did not expect and answers whether the device is online.
 */
public class HttpErrorHandler {

    private static final String TAG = HttpErrorHandler.class.getSimpleName();

    /** For a response that was not successful (outside 2xx). */
    public static void handleErrorCode(int code) {
        // Example: 503 logs "Request failed with HTTP 503 (server error)", while 404 gets no
        // suffix.
        Log.e(TAG, "Request failed with HTTP " + code + (code >= 500 ? " (server error)" : ""));
    }

    /** For a successful response whose code the caller does not handle (a 2xx other than 200). */
    public static void handleUnexpectedCode(int code) {
        Log.w(TAG, "Unexpected HTTP code " + code);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network means offline.
        return info != null && info.isConnected();
    }
}

// Stand-in for com.google.firebase.auth.PhoneAuthProvider (Firebase Auth, a plain stand-in): makes
// a verification id and a random 6-digit code per request, logs the code instead of sending an SMS
// and keeps it for getSentCode, and calls back on the main thread: onCodeSent, or with instant
// verification (which only a test turns on) onVerificationCompleted. No network.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final String TAG = "PhoneAuthProvider";
    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Code per verification id, and the last code per phone number. */
    private static final Map<String, String> CODES_BY_ID = new HashMap<>();
    private static final Map<String, String> CODES_BY_NUMBER = new HashMap<>();

    private static boolean instantVerification = false;

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** For tests only: whether numbers are verified at once, without onCodeSent (default false). */
    public static void setInstantVerificationForTests(boolean instant) {
        instantVerification = instant;
    }

    /** The last code "sent" to this number, or null; what the user would read in the SMS. */
    public static synchronized String getSentCode(String phoneNumber) {
        return CODES_BY_NUMBER.get(phoneNumber);
    }

    static synchronized String codeFor(String verificationId) {
        return CODES_BY_ID.get(verificationId);
    }

    /**
     * timeout, unit and activity are all ignored, so no timeout callback ever comes. Firebase Auth
     * instead waits up to the timeout for the code to be read automatically and then calls
     * onCodeAutoRetrievalTimeOut.
     */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks) {
        Handler mainThread = new Handler(Looper.getMainLooper());
        if (phoneNumber == null || !phoneNumber.matches("\\+?[0-9]+")) {
            final FirebaseException error = new FirebaseException("The format of the phone number provided is incorrect.");
            mainThread.post(() -> callbacks.onVerificationFailed(error));
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
        synchronized (PhoneAuthProvider.class) {
            CODES_BY_ID.put(verificationId, code);
            CODES_BY_NUMBER.put(phoneNumber, code);
        }
        Log.i(TAG, "Verification code for " + phoneNumber + ": " + code);
        if (instantVerification) {
            mainThread.post(() -> callbacks.onVerificationCompleted(getCredential(verificationId, code)));
        } else {
            mainThread.post(() -> callbacks.onCodeSent(verificationId, new ForceResendingToken()));
        }
    }

    /** A resend makes a new verification id and code the same way. */
    public void verifyPhoneNumber(String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  OnVerificationStateChangedCallbacks callbacks, ForceResendingToken forceResendingToken) {
        verifyPhoneNumber(phoneNumber, timeout, unit, activity, callbacks);
    }

    public static class ForceResendingToken {
    }

    /**
     * Lacks onCodeAutoRetrievalTimeOut, which Firebase Auth's callbacks class has.
     */
    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }
}

// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Auth, a plain stand-in): signs in
// when the code is the one PhoneAuthProvider sent for the verification id. No network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps no signed-in user, unlike Firebase Auth, where a successful sign-in also sets
     * getCurrentUser.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        String sentCode = PhoneAuthProvider.codeFor(credential.verificationId);
        if (sentCode != null && sentCode.equals(credential.smsCode)) {
            return Tasks.forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                "The sms verification code used to create the phone auth credential is invalid."));
    }
}

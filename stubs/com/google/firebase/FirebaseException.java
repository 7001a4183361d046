// Stand-in for com.google.firebase.FirebaseException (Firebase common): the base Firebase error.
package com.google.firebase;

public class FirebaseException extends Exception {

    public FirebaseException(String message) {
        super(message);
    }
}

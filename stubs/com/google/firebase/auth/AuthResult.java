// Stand-in for com.google.firebase.auth.AuthResult (Firebase Auth): the result of a sign-in; the
// app reads nothing from it.
package com.google.firebase.auth;

/**
 * Declares no methods, unlike Firebase Auth's AuthResult, which gives getUser and the credential.
 */
public interface AuthResult {
}

/*
 * Holds the Stripe publishable key and the connected account id as constants for the payment code.
 */
package com.calrivo.tandoorifusion.payment;

/**
 * Settings for the payments stand-in: a test publishable key and the account payments are made
 * for. No secret key belongs in the app; the backend holds it.
 */
public class StripeConfig {

    public static final String PUBLISHABLE_KEY = "pk_test_tandoorifusion_standin";

    public static final String CONNECTED_ACCOUNT = "acct_tandoorifusion_standin";
}

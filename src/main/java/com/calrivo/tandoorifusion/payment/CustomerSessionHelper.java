/*
 * Hands the ephemeral-key provider and connected account to Stripe's CustomerSession, which calls
 * the provider whenever it needs a customer key.
 */
package com.calrivo.tandoorifusion.payment;

import android.content.Context;

import com.stripe.android.CustomerSession;

/**
 * Sets up the Stripe customer session that PaymentSession relies on, so it must run before a
 * PaymentSession is made.
 */
public class CustomerSessionHelper {

    public static void initialize(Context context, String connectedAccount, StripeEphemeralKeyProvider keyProvider) {
        CustomerSession.initCustomerSession(context, keyProvider, connectedAccount);
    }
}

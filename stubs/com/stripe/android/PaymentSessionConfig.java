// Stand-in for com.stripe.android.PaymentSessionConfig (Stripe Android SDK): no settings are used.
package com.stripe.android;

public class PaymentSessionConfig {
}

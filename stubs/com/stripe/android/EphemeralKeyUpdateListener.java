// Stand-in for com.stripe.android.EphemeralKeyUpdateListener (Stripe Android SDK).
package com.stripe.android;

public interface EphemeralKeyUpdateListener {
    void onKeyUpdate(String stripeResponseJson);

    void onKeyUpdateFailure(int responseCode, String message);
}

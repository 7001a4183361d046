// Stand-in for com.stripe.android.EphemeralKeyProvider (Stripe Android SDK): the app's source of
// customer ephemeral keys.
package com.stripe.android;

public interface EphemeralKeyProvider {
    void createEphemeralKey(String apiVersion, EphemeralKeyUpdateListener keyUpdateListener);
}

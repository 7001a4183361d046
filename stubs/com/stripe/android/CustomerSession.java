// Stand-in for com.stripe.android.CustomerSession (Stripe Android SDK, billing stand-in): asks the
// key provider for an ephemeral key and keeps the raw key JSON, or the failure. No network.
package com.stripe.android;

import android.content.Context;

public class CustomerSession {

    private static final String API_VERSION = "2020-03-02";
    private static CustomerSession instance;

    final String stripeAccountId;
    String ephemeralKeyJson;
    int keyFailureCode;
    String keyFailureMessage;

    private CustomerSession(String stripeAccountId) {
        this.stripeAccountId = stripeAccountId;
    }

    public static void initCustomerSession(Context context, EphemeralKeyProvider keyProvider, String stripeAccountId) {
        final CustomerSession session = new CustomerSession(stripeAccountId);
        instance = session;
        keyProvider.createEphemeralKey(API_VERSION, new EphemeralKeyUpdateListener() {
            @Override
            public void onKeyUpdate(String stripeResponseJson) {
                // The key JSON is only stored, never parsed or sent anywhere, whereas the SDK
                // parses the ephemeral key and calls the Stripe API with it.
                session.ephemeralKeyJson = stripeResponseJson;
            }

            @Override
            public void onKeyUpdateFailure(int responseCode, String message) {
                session.keyFailureCode = responseCode;
                session.keyFailureMessage = message;
            }
        });
    }
}

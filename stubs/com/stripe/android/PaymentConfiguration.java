// Stand-in for com.stripe.android.PaymentConfiguration (Stripe Android SDK, billing stand-in):
// keeps the publishable key.
package com.stripe.android;

import android.content.Context;

public class PaymentConfiguration {

    private static String publishableKey;

    /**
     * The key is kept in memory only; the SDK also saves it to SharedPreferences.
     */
    public static void init(Context context, String key) {
        publishableKey = key;
    }
}

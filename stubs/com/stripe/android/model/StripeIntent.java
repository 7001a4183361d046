// Stand-in for com.stripe.android.model.StripeIntent (Stripe Android SDK).
package com.stripe.android.model;

public interface StripeIntent {
    String getId();

    Status getStatus();

    /**
     * The SDK's Status has more values, such as RequiresAction, Processing and Canceled.
     */
    enum Status {
        RequiresPaymentMethod,
        Succeeded
    }
}

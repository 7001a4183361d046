// Stand-in for com.stripe.android.StripeError (Stripe Android SDK): an API error's message.
package com.stripe.android;

public class StripeError {

    private final String message;

    public StripeError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

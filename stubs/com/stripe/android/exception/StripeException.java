// Stand-in for com.stripe.android.exception.StripeException (Stripe Android SDK): the base of
// Stripe errors, with the error, request id and HTTP status.
package com.stripe.android.exception;

import com.stripe.android.StripeError;

public abstract class StripeException extends Exception {

    private final StripeError stripeError;
    private final String requestId;
    private final int statusCode;

    public StripeException(StripeError stripeError, String requestId, int statusCode, Throwable cause, String message) {
        super(message, cause);
        this.stripeError = stripeError;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }

    public StripeError getStripeError() {
        return stripeError;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

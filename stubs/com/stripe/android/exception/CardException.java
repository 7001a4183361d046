// Stand-in for com.stripe.android.exception.CardException (Stripe Android SDK): a declined card,
// HTTP 402, with the error's message.
package com.stripe.android.exception;

import com.stripe.android.StripeError;

public final class CardException extends StripeException {

    public CardException(StripeError stripeError, String requestId) {
        super(stripeError, requestId, 402, null, stripeError.getMessage());
    }
}

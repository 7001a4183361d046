package com.stripe.android.exception;

import com.stripe.android.StripeError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class APIException extends StripeException {
    public static final Companion Companion = new Companion(null);

    public APIException() {
        // Mask 31 sets all five default bits, so the error, request id and cause are null, the
        // status is 0, and the message is null because there is no error to take it from.
        this(null, null, 0, null, null, 31, null);
    }

    public APIException(StripeError stripeError, String requestId, int statusCode, String message, Throwable cause, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in mask replaces one argument with its default: 1 error, 2 request id, 4
        // status (0), 8 message, 16 cause. A defaulted message falls back to the error's message,
        // or null when the error is also defaulted.
        this(((mask & 1) == 0 ? stripeError : null), ((mask & 2) == 0 ? requestId : null), ((mask & 4) == 0 ? statusCode : 0), (mask & 8) != 0 ? (((mask & 1) == 0 ? stripeError : null) != null ? ((mask & 1) == 0 ? stripeError : null).getMessage() : null) : message, ((mask & 16) == 0 ? cause : null));
    }

    public APIException(StripeError stripeError, String requestId, int statusCode, String message, Throwable cause) {
        super(stripeError, requestId, statusCode, cause, message);
    }

    public APIException(Exception exc) {
        // Mask 7 defaults only the error, request id and status, so the message and cause come
        // from the wrapped exception.
        this(null, null, 0, checkedException(exc).getMessage(), exc, 7, null);
    }

    // Null check has to run inside the this(...) call
    private static Exception checkedException(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        return exc;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Keeps the card exception's error, request id, status and message, and keeps the card
         * exception itself as the cause.
         */
        public final APIException create$stripe_release(CardException cardException) {
            Intrinsics.checkNotNullParameter(cardException, "e");
            return new APIException(cardException.getStripeError(), cardException.getRequestId(), cardException.getStatusCode(), cardException.getMessage(), cardException);
        }
    }
}

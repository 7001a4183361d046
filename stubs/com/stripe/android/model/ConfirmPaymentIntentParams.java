// Stand-in for com.stripe.android.model.ConfirmPaymentIntentParams (Stripe Android SDK).
package com.stripe.android.model;

/**
 * Keeps only the payment method id, client secret and return URL; the SDK class also carries other
 * confirm options.
 */
public class ConfirmPaymentIntentParams {

    private final String paymentMethodId;
    private final String clientSecret;
    private final String returnUrl;

    private ConfirmPaymentIntentParams(String paymentMethodId, String clientSecret, String returnUrl) {
        this.paymentMethodId = paymentMethodId;
        this.clientSecret = clientSecret;
        this.returnUrl = returnUrl;
    }

    public static ConfirmPaymentIntentParams createWithPaymentMethodId(String paymentMethodId, String clientSecret, String returnUrl) {
        return new ConfirmPaymentIntentParams(paymentMethodId, clientSecret, returnUrl);
    }

    public String getPaymentMethodId() {
        return paymentMethodId;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}

// Stand-in for com.stripe.android.PaymentSessionData (Stripe Android SDK): the session's cart total
// and chosen payment method.
package com.stripe.android;

import com.stripe.android.model.PaymentMethod;

public class PaymentSessionData {

    long cartTotal;
    PaymentMethod paymentMethod;
}

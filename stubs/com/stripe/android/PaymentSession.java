// Stand-in for com.stripe.android.PaymentSession (Stripe Android SDK, billing stand-in): keeps the
// cart total and the card chosen in the picker, and tells its listener. No network.
package com.stripe.android;

import android.app.Activity;
import android.content.Intent;

import com.stripe.android.view.PaymentMethodsActivityStarter;

public class PaymentSession {

    private final PaymentSessionData data = new PaymentSessionData();
    private PaymentSessionListener listener;

    /**
     * Both arguments are ignored, while the SDK binds the session to the activity and applies the
     * config.
     */
    public PaymentSession(Activity activity, PaymentSessionConfig config) {
    }

    public void init(PaymentSessionListener listener) {
        this.listener = listener;
        listener.onPaymentSessionDataChanged(data);
    }

    public void setCartTotal(long cartTotal) {
        data.cartTotal = cartTotal;
    }

    public void onCompleted() {
        listener = null;
    }

    /** Handles only a picker result with RESULT_OK; returns whether it did. */
    public boolean handlePaymentData(int requestCode, int resultCode, Intent data) {
        if (requestCode != PaymentMethodsActivityStarter.REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return false;
        }
        PaymentMethodsActivityStarter.Result result = PaymentMethodsActivityStarter.Result.fromIntent(data);
        this.data.paymentMethod = result != null ? result.paymentMethod : null;
        if (listener != null) {
            listener.onPaymentSessionDataChanged(this.data);
        }
        return true;
    }

    public interface PaymentSessionListener {
        void onPaymentSessionDataChanged(PaymentSessionData data);

        void onError(int errorCode, String errorMessage);

        void onCommunicatingStateChanged(boolean isCommunicating);
    }
}

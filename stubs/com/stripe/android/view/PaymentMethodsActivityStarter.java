// Stand-in for com.stripe.android.view.PaymentMethodsActivityStarter (Stripe Android SDK, billing
// stand-in): starts the card picker for result; a run hands back the chosen card in the result
// Intent, built with new Intent().putExtras(new Result(paymentMethod).toBundle()).
package com.stripe.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.stripe.android.model.PaymentMethod;

public class PaymentMethodsActivityStarter {

    public static final int REQUEST_CODE = 6000;
    private static final String EXTRA_PAYMENT_METHOD = "extra_payment_method";

    private final Activity activity;

    public PaymentMethodsActivityStarter(Activity activity) {
        this.activity = activity;
    }

    public void startForResult() {
        Intent intent = new Intent().setClassName(activity, "com.stripe.android.view.PaymentMethodsActivity");
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public static class Result {
        public final PaymentMethod paymentMethod;

        public Result(PaymentMethod paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        /** Null for a null Intent or one without a payment method. */
        public static Result fromIntent(Intent intent) {
            if (intent == null || !intent.hasExtra(EXTRA_PAYMENT_METHOD)) {
                return null;
            }
            PaymentMethod paymentMethod = intent.getParcelableExtra(EXTRA_PAYMENT_METHOD);
            return new Result(paymentMethod);
        }

        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);
            return bundle;
        }
    }
}

// Stand-in for com.stripe.android.Stripe (Stripe Android SDK, billing stand-in that answers
// unpaid): confirmPayment starts the confirmation for result, and onPaymentResult answers it with
// status RequiresPaymentMethod unless a test has called setPaymentsSucceedForTests(true).
// No network.
package com.stripe.android;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {

    public static final int PAYMENT_REQUEST_CODE = 50000;
    public static final String EXTRA_CLIENT_SECRET = "client_secret";
    public static final String EXTRA_PAYMENT_METHOD_ID = "payment_method_id";

    private static boolean paymentsSucceed = false;

    private final Context context;
    private final String publishableKey;
    private final String stripeAccountId;

    /**
     * Nothing is checked here; the SDK constructor rejects a blank key or a secret key.
     */
    public Stripe(Context context, String publishableKey, String stripeAccountId) {
        this.context = context;
        this.publishableKey = publishableKey;
        this.stripeAccountId = stripeAccountId;
    }

    /** For tests only: whether confirmed payments succeed (default false, unpaid). */
    public static void setPaymentsSucceedForTests(boolean succeed) {
        paymentsSucceed = succeed;
    }

    public void confirmPayment(Fragment fragment, ConfirmPaymentIntentParams confirmPaymentIntentParams) {
        Intent intent = new Intent()
                .setClassName(fragment.requireContext(), "com.stripe.android.view.PaymentRelayActivity")
                .putExtra(EXTRA_CLIENT_SECRET, confirmPaymentIntentParams.getClientSecret())
                .putExtra(EXTRA_PAYMENT_METHOD_ID, confirmPaymentIntentParams.getPaymentMethodId());
        // Nothing confirms the intent first; the SDK sends the confirmation to the Stripe API
        // before any result comes back.
        fragment.startActivityForResult(intent, PAYMENT_REQUEST_CODE);
    }

    /**
     * Returns false unless this is the confirmation's result; the intent id is the client secret's
     * part before "_secret".
     */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null) {
            return false;
        }
        String clientSecret = data.getStringExtra(EXTRA_CLIENT_SECRET);
        String id = clientSecret;
        if (clientSecret != null && clientSecret.contains("_secret")) {
            id = clientSecret.substring(0, clientSecret.indexOf("_secret"));
        }
        // The status comes from the static test flag, not from the Stripe API as in the SDK, and a
        // callback's onError is never called.
        StripeIntent.Status status = paymentsSucceed ? StripeIntent.Status.Succeeded : StripeIntent.Status.RequiresPaymentMethod;
        callback.onSuccess(new PaymentIntentResult(new PaymentIntent(id, status)));
        return true;
    }
}

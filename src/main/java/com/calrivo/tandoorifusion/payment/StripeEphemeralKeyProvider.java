/*
 * Implements Stripe's key callback by calling the backend's ephemeral_keys endpoint asynchronously
 * with Stripe's API version and the stored customer id. Every path ends in exactly one listener
 * call: onKeyUpdate with the body text, or onKeyUpdateFailure with an HTTP code, or with 0 when no
 * answer came.
 */
package com.calrivo.tandoorifusion.payment;

import android.content.Context;

import com.stripe.android.EphemeralKeyProvider;
import com.stripe.android.EphemeralKeyUpdateListener;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks the backend for an ephemeral key of one Stripe customer and hands the raw JSON answer to
 * the customer session, or the failure when there is no answer.
 */
public class StripeEphemeralKeyProvider implements EphemeralKeyProvider {

    private Context context;
    private String stripeCustomerId;

    public StripeEphemeralKeyProvider(Context context, String stripeCustomerId) {
        this.context = context;
        this.stripeCustomerId = stripeCustomerId;
    }

    /**
     * Returns at once; the listener is called later from Retrofit's callback, which runs on the
     * main thread on Android.
     */
    @Override
    public void createEphemeralKey(String apiVersion, final EphemeralKeyUpdateListener keyUpdateListener) {
        ApiService apiService = RetrofitClient.getClient(context).create(ApiService.class);
        apiService.createEphemeralKey(apiVersion, stripeCustomerId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx answer has no body, so it is reported with its HTTP code.
                ResponseBody body = response.body();
                if (body == null) {
                    keyUpdateListener.onKeyUpdateFailure(response.code(), response.message());
                    return;
                }
                try {
                    // string() reads and closes the whole body, so the body can be read only once.
                    keyUpdateListener.onKeyUpdate(body.string());
                } catch (IOException e) {
                    // A read that breaks midway still reports the 2xx code of the answer.
                    keyUpdateListener.onKeyUpdateFailure(response.code(), e.getMessage());
                }
            }

            // When the device is offline, t is RetrofitClient's NoInternetException, so the
            // message passed on is "No internet connection".
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No HTTP answer arrived, so there is no response code to pass on.
                keyUpdateListener.onKeyUpdateFailure(0, t.getMessage());
            }
        });
    }
}

/*
 * Lazily builds one shared Retrofit instance, guarded by the class lock, whose OkHttp client
 * refuses every request while the device is offline. Every getClient call refreshes the stored
 * application context that the interceptor reads. The base URL is read only once, on the first
 * call.
 */
package com.calrivo.tandoorifusion.network;

import android.content.Context;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.util.HttpErrorHandler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one Retrofit instance for the backend at the base_url string resource. Calls made
 * while the device is offline fail with NoInternetException before anything is sent.
 */
public class RetrofitClient {

    private static Retrofit retrofit;
    /** The latest application context handed in; the offline check asks its ConnectivityManager. */
    private static Context appContext;

    public static synchronized Retrofit getClient(Context context) {
        // The application context is kept instead of the caller's, so the static field never holds
        // on to an Activity.
        appContext = context.getApplicationContext();
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // Runs for every request on the thread that executes it. With enqueue
                            // the thrown exception reaches Callback.onFailure; with execute it is
                            // thrown to the caller.
                            if (!HttpErrorHandler.isOnline(appContext)) {
                                throw new NoInternetException();
                            }
                            return chain.proceed(chain.request());
                        }
                    })
                    .build();
            // Retrofit requires this URL to end with a slash, or build() throws.
            retrofit = new Retrofit.Builder()
                    .baseUrl(appContext.getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** Thrown by the client's interceptor when there is no network; callbacks get it in onFailure. */
    public static class NoInternetException extends IOException {
        public NoInternetException() {
            super("No internet connection");
        }
    }
}

/*
 * Runs card checkout for one order. The arguments from newInstance supply the customer id, the
 * amount in cents and the order id. onCreateView shows the amount and sets up Stripe and a payment
 * session, and onViewCreated asks the backend for a payment intent whose client secret is kept.
 * The user picks a card in the payment methods screen, whose result arrives in onActivityResult;
 * with both a secret and a card, the pay button confirms the payment with Stripe. Stripe's answer
 * returns through onActivityResult to PaymentResultCallback, which reports the outcome to the
 * backend through saveUserPayment, or drops a refused card and fetches a fresh intent.
 */
package com.calrivo.tandoorifusion.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.stripe.android.ApiResultCallback;
import com.stripe.android.PaymentIntentResult;
import com.stripe.android.PaymentSession;
import com.stripe.android.PaymentSessionConfig;
import com.stripe.android.PaymentSessionData;
import com.stripe.android.Stripe;
import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.model.StripeIntent;
import com.stripe.android.view.PaymentMethodsActivityStarter;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.models.PaymentIntentModel;
import com.calrivo.tandoorifusion.models.SavePaymentModel;
import com.calrivo.tandoorifusion.models.UserResponseModel;
import com.calrivo.tandoorifusion.payment.CustomerSessionHelper;
import com.calrivo.tandoorifusion.payment.StripeConfig;
import com.calrivo.tandoorifusion.payment.StripeEphemeralKeyProvider;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.HttpErrorHandler;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentFragment extends Fragment {

    private View rootView;
    private Unbinder viewUnbinder;

    private Stripe stripe;
    /**
     * Held in a static field, so every instance of this fragment shares it, and each onCreateView
     * replaces it with a new session.
     */
    private static PaymentSession paymentSession;

    private String stripeCustomerId;
    /**
     * Read from the arguments in onCreate, in the same cents that newInstance received.
     */
    private long amount;
    private int orderId;
    /**
     * Set in onCreateView from amount, which is already in cents.
     */
    private long amountInCents;
    /**
     * Each showProgressDialog builds a new dialog and overwrites this reference, so
     * dismissProgressDialog can only close the most recent one.
     */
    private Dialog progressDialog;
    /**
     * Context taken in onCreate; the payment intent callback uses it for its toasts.
     */
    private Context hostActivity;

    @BindView(R.id.paymentmethodBtn)
    TextView mpaymentmethodBtn;

    @BindView(R.id.amountTV)
    TextView amountTv;

    @BindView(R.id.makepaymentBtn)
    Button paymentBtn;

    /**
     * Written and read only in onActivityResult, where it records whether Stripe consumed the last
     * result.
     */
    private boolean stripeHandled = false;
    /**
     * Stays null until a payment intent response supplies it. Together with selectedPaymentMethod
     * it decides both the pay button's colours and whether makePayment confirms.
     */
    private String clientSecret = null;
    /**
     * Set from the payment methods screen's result and cleared when Stripe reports that the intent
     * needs another payment method.
     */
    private PaymentMethod selectedPaymentMethod = null;

    private ApiService apiService;

    public PaymentFragment() {
        // Required empty public constructor
    }


    /**
     * Creates the session against the host activity with a default config and a listener that
     * ignores every event, then gives it the cart total in cents.
     */
    private void initPaymentSession(long amountinCents) {
        paymentSession = new PaymentSession(this.getActivity(), new PaymentSessionConfig());
        paymentSession.init(new NoOpPaymentSessionListener());

        paymentSession.setCartTotal(amountinCents);

    }

    /**
     * Shows the card brand and last four digits separated by three spaces, e.g. a card ending 4242
     * shows its brand, three spaces, then 4242. Passing null restores the add-card label.
     */
    private void showPaymentMethod(PaymentMethod paymentMethod) {
        if (paymentMethod != null) {
            mpaymentmethodBtn.setText(paymentMethod.card.brand + "   " + paymentMethod.card.last4);
        } else {
            mpaymentmethodBtn.setText(R.string.addcard);
        }

    }

    /**
     * Receives the outcome of a confirmation that stripe.onPaymentResult recognised in
     * onActivityResult.
     */
    private final class PaymentResultCallback implements ApiResultCallback<PaymentIntentResult> {
        private Activity activity;

        PaymentResultCallback(@NonNull Activity activity) {
            this.activity = activity;
        }


        @Override
        public void onSuccess(@NonNull PaymentIntentResult result) {

            PaymentIntent paymentIntent = result.getIntent();
            StripeIntent.Status status = paymentIntent.getStatus();
            // Succeeded reports success with the intent id as the transaction id.
            // RequiresPaymentMethod means the card was not accepted, so the card is cleared and a
            // new intent is requested to give the next attempt a fresh secret. Any other status
            // does nothing here.
            if (status == StripeIntent.Status.Succeeded) {
                saveUserPayment(orderId, PaymentFragment.this.getResources().getString(R.string.success), true, paymentIntent.getId(), "card");
            } else if (status == StripeIntent.Status.RequiresPaymentMethod) {
                selectedPaymentMethod = null;
                showPaymentMethod(null);
                createPaymentIntent(stripeCustomerId, amountInCents, orderId);
                Toast.makeText(activity, R.string.retrycard, Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        public void onError(@NonNull Exception e) {
            // Any error from Stripe reports a failed card payment with an empty transaction id.
            saveUserPayment(orderId, PaymentFragment.this.getResources().getString(R.string.failure), false, "", "card");
        }
    }

    /**
     * PaymentSession.init needs a listener. This one ignores every callback, so session data
     * changes and session errors never reach the screen.
     */
    private static final class NoOpPaymentSessionListener implements PaymentSession.PaymentSessionListener {

        @Override
        public void onPaymentSessionDataChanged(@NonNull PaymentSessionData data) {
            // no-op
        }

        @Override
        public void onError(int errorCode, @NonNull String errorMessage) {
            // no-op
        }

        @Override
        public void onCommunicatingStateChanged(boolean isCommunicating) {
            // no-op
        }
    }

    /**
     * Expects a body like {"PaymentIntent": {"client_secret": ...}}. A missing key, an error status
     * or a body that can't be read or parsed shows the error toast. Each call replaces clientSecret.
     */
    private void createPaymentIntent(String stripeCustomerId, long amountInCents, int orderId) {
        // The dialog stays up until onResponse or onFailure dismisses it.
        showProgressDialog(getActivity());
        PaymentIntentModel paymentIntentModel = new PaymentIntentModel(orderId, amountInCents, stripeCustomerId);

        apiService.createPaymentIntent(paymentIntentModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A response body can be read only once. An error status has none, and its empty
                    // text fails to parse like any other bad body.
                    String jsonBodyStr = response.body() != null ? response.body().string() : "";
                    JSONObject responseJson = new JSONObject(jsonBodyStr);
                    if (responseJson.has("PaymentIntent")) {
                        JSONObject paymentIntent = responseJson.getJSONObject("PaymentIntent");
                        if (paymentIntent.has("client_secret")) {
                            clientSecret = paymentIntent.getString("client_secret");
                            // Called after the secret is stored, so the button takes the theme
                            // colours if a card is already chosen.
                            updatePayButton();

                        } else {
                            Toast.makeText(hostActivity, R.string.errormsg, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(hostActivity, R.string.errormsg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    Toast.makeText(hostActivity, R.string.errormsg, Toast.LENGTH_SHORT).show();
                }

                // Reached on every onResponse path, including the error toasts.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only a lack of connection shows a message. Other failures just close the dialog
                // and leave clientSecret as it was.
                if (t instanceof RetrofitClient.NoInternetException) {
                    if (getActivity() != null) {
                        CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
                    }
                }
                dismissProgressDialog();
            }
        });
    }

    /**
     * Hands the payment method id and client secret to Stripe and passes this fragment, so the
     * result comes back to onActivityResult, which closes the dialog shown here.
     */
    private void confirmPayment(String clientSecretKey, String paymentId) {
        showProgressDialog(getActivity());
        ConfirmPaymentIntentParams confirmParams = ConfirmPaymentIntentParams
                .createWithPaymentMethodId(paymentId, clientSecretKey, "");

        stripe.confirmPayment(this, confirmParams);
    }

    /**
     * The Stripe customer id, the amount in cents and the order id are stored under the keys
     * "param1", "param2" and "param3"; onCreate reads them back under the same keys.
     */
    public static PaymentFragment newInstance(String stripeCustomerId, long amountInCents, int orderId) {
        PaymentFragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putString("param1", stripeCustomerId);
        args.putLong("param2", amountInCents);
        args.putInt("param3", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when saveUserPayment gets status "200". Without a session it does nothing. Otherwise
     * it ends the session, shows a success snackbar, and, when the host is a
     * RestaurantMenuActivity, tells it the payment succeeded and to refresh.
     */
    private void onPaymentCompleted(Activity activity) {
        if (paymentSession != null) {
            paymentSession.onCompleted();
            CommonUtils.getInstance().showSnackbar(getActivity(), mpaymentmethodBtn, getString(R.string.paymentsuccess), false, true);

            if (activity != null) {
                if (activity instanceof RestaurantMenuActivity) {
                    ((RestaurantMenuActivity) activity).handlePaymentSuccess();
                    ((RestaurantMenuActivity) activity).refreshAfterPayment();
                }
            }
        }
    }

    /**
     * Needs a non-null Activity. The dialog is not cancelable and ignores outside touches, so only
     * dismissProgressDialog closes it.
     */
    private void showProgressDialog(Activity context) {
        progressDialog = new Dialog(context, android.R.style.Theme_Dialog);

        progressDialog.setCancelable(false);
        // requestWindowFeature has to come before setContentView, because a window feature can't
        // be requested once content is set.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);

        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        progressDialog.show();
    }

    /**
     * Changes only the colours: white on the theme colour when both a secret and a card exist,
     * otherwise black on white-gray. Clicks still reach makePayment, which checks the same fields.
     * The null check covers calls while the views are unbound, e.g. a payment intent response that
     * arrives after onDestroyView.
     */
    private void updatePayButton() {
        if (paymentBtn != null) {
            if (clientSecret != null && selectedPaymentMethod != null) {
                paymentBtn.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                paymentBtn.setTextColor(getResources().getColor(R.color.white));
            } else {
                paymentBtn.setBackgroundColor(getResources().getColor(R.color.whitegray));
                paymentBtn.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

    /**
     * Does nothing when no dialog was built or it is already closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the Stripe client at most once per fragment instance, using the publishable key and
     * connected account from StripeConfig.
     */
    private void initStripe() {
        if (stripe == null) {
            stripe = new Stripe(getActivity(), StripeConfig.PUBLISHABLE_KEY, StripeConfig.CONNECTED_ACCOUNT);
        }
    }

    /**
     * Uses the Stripe id stored in preferences, not the stripeCustomerId argument. When no id is
     * stored, no customer session is set up.
     */
    private void initStripeCustomer() {
        String stripeid = PreferenceStore.getInstance().getString(getActivity(), "userPrefStripeId");
        if (stripeid != null) {
            StripeEphemeralKeyProvider stripeKeyProvider = new StripeEphemeralKeyProvider(getActivity(), stripeid);
            CustomerSessionHelper.initialize(getActivity(), StripeConfig.CONNECTED_ACCOUNT, stripeKeyProvider);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their listeners, then closes any open dialog so it does not
        // outlive the view.
        viewUnbinder.unbind();

        dismissProgressDialog();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment, container, false);

        // Built on each view creation; createPaymentIntent in onViewCreated relies on it.
        apiService = RetrofitClient.getClient(getActivity()).create(ApiService.class);

        viewUnbinder = ButterKnife.bind(this, rootView);

        // amount is in cents, e.g. 2550 shows "$25.5".
        amountTv.setText("$" + amount / 100.0);

        amountInCents = amount;


        // The customer session is initialised before the Stripe client and the payment session are
        // created.
        initStripeCustomer();

        initStripe();

        initPaymentSession(amountInCents);

        // Sets the colours for the current secret and card, which are both null on first creation.
        updatePayButton();

        return rootView;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the payment methods screen's result. A missing result or one without a method
        // clears the selection but leaves the label as it was; only a chosen method updates the
        // label and the button.
        if (requestCode == PaymentMethodsActivityStarter.REQUEST_CODE) {
            PaymentMethodsActivityStarter.Result result = PaymentMethodsActivityStarter.Result.fromIntent(data);
            selectedPaymentMethod = null;
            if (result != null) {
                selectedPaymentMethod = result.paymentMethod;
            }
            if (selectedPaymentMethod != null) {
                showPaymentMethod(selectedPaymentMethod);
                updatePayButton();
            }
        } else {

            // Any other request code goes to Stripe first. Stripe returns whether it was a
            // confirmation result and, if so, calls PaymentResultCallback; codes it does not
            // handle go to the payment session. Either way the dialog from confirmPayment is
            // closed.
            stripeHandled = stripe.onPaymentResult(requestCode, data, new PaymentResultCallback(getActivity()));

            if (!stripeHandled) {
                paymentSession.handlePaymentData(requestCode, resultCode, data);
            }
            dismissProgressDialog();
        }


    }

    /**
     * Reports the outcome to the backend. The server's status is compared as a string: "200"
     * completes the payment, "400" shows the server's message, and anything else, or an error
     * status without a body, shows the generic error.
     */
    public void saveUserPayment(int orderId, String paymentStatus, boolean isSuccess, String transactionId, String paymentMode) {

        SavePaymentModel savePaymentModel = new SavePaymentModel(orderId, paymentStatus, isSuccess, transactionId, paymentMode);

        Call<UserResponseModel> call = apiService.savePayment(savePaymentModel);

        call.enqueue(new Callback<UserResponseModel>() {

            @Override
            public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {

                UserResponseModel userResponseModel = response.body();

                if (userResponseModel != null && userResponseModel.getStatus().equalsIgnoreCase("200")) {

                    onPaymentCompleted(getActivity());

                } else {

                    Toast toast = null;
                    if (userResponseModel != null && userResponseModel.getStatus().equalsIgnoreCase("400")) {
                        toast = Toast.makeText(getActivity(), userResponseModel.getMessage(), Toast.LENGTH_SHORT);
                    } else {
                        toast = Toast.makeText(getActivity(), R.string.errormsg, Toast.LENGTH_SHORT);
                    }
                    toast.show();
                }

            }

            @Override
            public void onFailure(Call<UserResponseModel> call, Throwable t) {
                // Cancels the failed call. Only a lack of connection is shown to the user; other
                // failures leave no message.
                call.cancel();
                if (t instanceof RetrofitClient.NoInternetException) {
                    if (getActivity() != null) {
                        CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
                    }
                }
            }
        });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, so a recreated view fetches a new intent whose secret
        // replaces the old one.
        createPaymentIntent(stripeCustomerId, amountInCents, orderId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, the customer id stays null and the amount and order id stay 0.
        if (getArguments() != null) {
            stripeCustomerId = getArguments().getString("param1");
            amount = getArguments().getLong("param2");
            orderId = getArguments().getInt("param3");


        }

        hostActivity = getContext();
    }

    @OnClick(R.id.makepaymentBtn)
    public void makePayment() {

        // Confirmation goes by the payment method's id, so that id must be present too; otherwise
        // the add-card snackbar asks the user to pick a card.
        if (clientSecret != null && selectedPaymentMethod != null && selectedPaymentMethod.id != null) {
            confirmPayment(clientSecret, selectedPaymentMethod.id);
        } else {
            CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.addcard), false, false);
        }

    }

    @OnClick(R.id.paymentmethodBtn)
    public void startPaymentMethod() {

        // The payment methods screen opens only when online. onActivityResult recognises its
        // result by PaymentMethodsActivityStarter.REQUEST_CODE.
        if (HttpErrorHandler.isOnline(getActivity())) {
            new PaymentMethodsActivityStarter(this.getActivity()).startForResult();
        } else {
            CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
        }
    }

}

/*
 * Signs a guest in by phone number. It offers the device's phone-number hint, has Firebase send a
 * one-time code by SMS, then signs in with that code, whether typed, read from the SMS with the
 * user's consent, or verified instantly. It then registers the number and the stored messaging
 * token with the backend before opening the restaurant menu. onCreate must run first, because it
 * creates the Firebase callbacks, the ApiService and the SMS receiver that every click handler and
 * sign-in path uses. phoneNumber, verificationId and resendToken are shared state: sendOtp sets
 * the number, onCodeSent stores the id and token, and verify and resendOtp read them.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chaos.view.PinView;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.StatusMessageModel;
import com.calrivo.tandoorifusion.models.UserSignUpModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuestActivity extends AppCompatActivity {
    public static final String TAG = GuestActivity.class.getName();
    @BindView(R.id.firstPinView)
    PinView firstPinView;
    /**
     * Set by onCodeSent and read by verify to build the credential; it stays null until a code has
     * been sent.
     */
    String verificationId;
    private Dialog progressDialog;
    private FirebaseAuth auth;
    private Unbinder unbinder;
    @BindView(R.id.verifyedittxt)
    EditText verifyedittxt;
    @BindView(R.id.bt_send_otp)
    MaterialButton bt_send_otp;
    @BindView(R.id.verify)
    MaterialButton verify;
    @BindView(R.id.otp_layout)
    RelativeLayout otpLayout;
    @BindView(R.id.verification_layout)
    RelativeLayout verificationLayout;
    @BindView(R.id.resend_txt)
    TextView resendTxt;
    private ApiService apiService;
    /**
     * Holds the number in international form after sendOtp or signUp prefixes the country code to
     * a 10-digit entry; resendOtp reuses it exactly as sendOtp left it.
     */
    String phoneNumber;
    /**
     * Created once by createCallbacks in onCreate and passed to every verifyPhoneNumber call, so
     * first sends and resends report to the same handlers.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    /**
     * Token from the most recent onCodeSent; resendOtp passes it so Firebase treats the request as
     * a resend to the same number.
     */
    PhoneAuthProvider.ForceResendingToken resendToken;

    /**
     * Shows an untitled dialog with a transparent window background and keeps it in progressDialog
     * so dismissProgress can close it. Back can cancel it, but a touch outside cannot. Each call
     * builds a new dialog and replaces the stored reference.
     */
    private void showProgress(Activity activity) {
        progressDialog = new Dialog(activity, android.R.style.Theme_Dialog);
        progressDialog.setCancelable(true);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();
    }

    /**
     * Closes the dialog only while it is showing, then drops the reference, so a call with no
     * dialog or a second call does nothing.
     */
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Opens the Google picker for phone numbers on the device. Its result returns to
     * onActivityResult with request code 1, which fills the number field. A failure to start the
     * picker is only printed.
     */
    public void requestPhoneHint() {
        HintRequest.Builder builder = new HintRequest.Builder();
        builder.setPhoneNumberIdentifierSupported(true);
        HintRequest hintRequest = builder.build();
        CredentialsClient credentialsClient = Credentials.getClient(this);
        PendingIntent hintIntent = credentialsClient.getHintPickerIntent(hintRequest);
        try {
            startIntentSenderForResult(hintIntent.getIntentSender(), 1, null, 0, 0, 0);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    //our own custom callbacks
    void createCallbacks(){
        // Firebase phone-verification handlers shared by sendOtp and resendOtp. Each handler
        // dismisses the progress dialog first, so the screen is unblocked whatever the outcome.
        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                dismissProgress();
                Log.d(TAG, "onVerificationCompleted: "+ credential);
                // Instant verification may come without onCodeSent, so this credential signs in
                // itself, as verify does with a typed code.
                auth.signInWithCredential(credential).addOnCompleteListener(GuestActivity.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // The messaging token is saved only when none is stored yet; an
                            // existing value is kept.
                            if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(GuestActivity.this, "firbase_token"))) {
                                CommonUtils.getInstance().saveFirebaseToken(GuestActivity.this);
                            }
                            signUp();
                        } else {
                            Toast.makeText(GuestActivity.this, "Failed to verify mobile number", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                dismissProgress();
                Toast.makeText(GuestActivity.this, "Failed to verify mobile number", Toast.LENGTH_SHORT).show();
            }

            // s is the verification id that verify later pairs with the typed code.
            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken token) {
                dismissProgress();
                //set verification id
                verificationId = s;
                resendToken = token;
                // Swaps the number-entry UI for the code-entry UI: the send button and number
                // layout hide, and the code layout and verify button appear.
                bt_send_otp.setVisibility(View.GONE);
                otpLayout.setVisibility(View.GONE);
                verificationLayout.setVisibility(View.VISIBLE);
                verify.setVisibility(View.VISIBLE);
            }
        };
    }

    /**
     * Registers the verified number as a guest with the backend and sends the stored messaging
     * token with it. It rebuilds phoneNumber from the field and prefixes the country code from
     * CommonUtils only to an entry of exactly 10 characters, such as 0123456789; a longer entry is
     * sent as typed. A missing token only produces a warning toast, and sign-up still proceeds.
     */
    public void signUp() {
        phoneNumber = verifyedittxt.getText().toString().trim();
        if(phoneNumber.length()==10)
            phoneNumber = CommonUtils.getInstance().getCountryCode(this)+ phoneNumber;
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(this, "firbase_token"))) {
            CommonUtils.getInstance().showToast(this, "Unable to capture Token, User may not be able to receive notifications");
        }

        UserSignUpModel userSignUpModel = new UserSignUpModel(phoneNumber, PreferenceStore.getInstance().getString(this, "firbase_token"));
        Call<StatusMessageModel> call = apiService.saveGuestUser(userSignUpModel);
        call.enqueue(new Callback<StatusMessageModel>() {
            @Override
            public void onFailure(Call<StatusMessageModel> failedCall, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
                dismissProgress();
                // NoInternetException comes from RetrofitClient and gets the localized
                // no-connection text; any other failure shows the throwable's own message.
                if (t instanceof RetrofitClient.NoInternetException) {
                    CommonUtils.getInstance().showSnackbar(GuestActivity.this, verifyedittxt, getResources().getString(R.string.internetconnection), false, false);
                } else {
                    CommonUtils.getInstance().showSnackbar(GuestActivity.this, verifyedittxt, t.getMessage(), false, false);
                }
                call.cancel();
            }
            @Override
            public void onResponse(Call<StatusMessageModel> answeredCall, Response<StatusMessageModel> response) {
                dismissProgress();
                StatusMessageModel statusMessageModel;
                if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(GuestActivity.this, "firbase_token"))) {
                    CommonUtils.getInstance().showToast(GuestActivity.this, "Unable to capture Token, User may not be able to receive notifications");
                }
                // Only a successful response stores the guest and leaves this screen; any other
                // response keeps the user here with the dialog closed.
                if (response.isSuccessful()) {
                    Log.d("token", "guest user signed up");
                    statusMessageModel = response.body();
                    CommonUtils.getInstance().showSnackbar(GuestActivity.this, verifyedittxt, statusMessageModel.getMessage(), false, false);
                        PreferenceStore.getInstance().saveUserType(GuestActivity.this, 2);
                    // userPrefPhone is read back by HistoryFragment, which uses it to fetch this
                    // guest's orders.
                    PreferenceStore.getInstance().saveString(GuestActivity.this, "userPrefPhone", phoneNumber);
                    PreferenceStore.getInstance().saveString(GuestActivity.this, "userPrefStripeId", statusMessageModel.getmStripeCustomerId());
                    // finish removes this screen, so Back from the menu does not return to
                    // sign-in.
                    Intent intent = new Intent(GuestActivity.this, RestaurantMenuActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }
    //fill in the phone number from the google hint or the code from the SMS
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the phone hint from requestPhoneHint; request code 2 is the SMS
        // consent dialog that smsReceiver starts.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // The credential's id is the chosen phone number, which sendOtp later reads
                    // from this field.
                    Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                    verifyedittxt.setText(credential.getId());
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // Get SMS message content
                    String message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
                    // Fills the PinView with the first six characters of the SMS body, so the
                    // message must be at least six characters long and begin with the code; the
                    // user still taps verify.
                    firstPinView.setText(message.substring(0, 6));
                }
                break;

            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest);
        // Binding must happen before any view field is used; the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this);
        //assign the instance
        auth = FirebaseAuth.getInstance();
        // The callbacks must exist before sendOtp or resendOtp can pass them to Firebase.
        createCallbacks();

        //api service
        apiService = RetrofitClient.getClient(getApplicationContext()).create(ApiService.class);

        // The hint picker opens at once, each time the activity is created.
        requestPhoneHint();

        // SMS User Consent waits five minutes for the code's SMS. Its broadcasts come from Play
        // services, which holds SEND_PERMISSION, so no other app can send one.
        SmsRetriever.getClient(this).startSmsUserConsent(null);
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // Registered here and unregistered in onDestroy, so the receiver listens for the whole
        // life of the activity.
        registerReceiver(smsReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Matches the registerReceiver call in onCreate; unbind sets the bound view fields to
        // null.
        unregisterReceiver(smsReceiver);
    }

    /**
     * On a successful SMS User Consent broadcast, launches the consent dialog carried in the
     * extras with request code 2, so an approved SMS reaches onActivityResult. Broadcasts with any
     * other status, such as a timeout, are ignored.
     */
    private final BroadcastReceiver smsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    Intent consentIntent = extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT);
                    try {
                        // Start activity to show consent dialog to user
                        startActivityForResult(consentIntent,2);
                    } catch (ActivityNotFoundException e) {
                        // ignored: no activity can show the consent dialog
                    }
                }
            }
        }
    };

    /**
     * Clears any entered code and asks Firebase to send a new code to the number from the last
     * sendOtp, passing resendToken. Results arrive in the same callbacks, so onCodeSent replaces
     * verificationId and the token.
     */
    @OnClick(R.id.resend_txt)
    public void resendOtp(){
        firstPinView.setText("");
        showProgress(this);
        // The one-minute value is how long Firebase waits for automatic SMS retrieval before
        // leaving verification to the typed code.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phoneNumber,1, TimeUnit.MINUTES, this, callbacks, resendToken);
    }

    /**
     * Starts verification for the typed number. An entry under 10 characters gets an
     * invalid-number snackbar. An entry of exactly 10 gets the country code prefixed. An entry of
     * 11 or more, such as one typed with its own + prefix, is sent unchanged. The progress dialog
     * shown here is closed by whichever callback fires.
     */
    @OnClick(R.id.bt_send_otp)
    public void sendOtp() {
        showProgress(this);
        phoneNumber = verifyedittxt.getText().toString().trim();

        if(phoneNumber.length()>=10){
            if(phoneNumber.length()==10)
                phoneNumber = CommonUtils.getInstance().getCountryCode(this)+ phoneNumber;
            Log.v("NUMBER",phoneNumber);
            //firebase will send the otp number
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                    phoneNumber,
                    1,
                    TimeUnit.MINUTES,
                    this,
                    callbacks);
        }else{
            //the mobile number is shorter than 10 characters
            dismissProgress();
            CommonUtils.getInstance().showSnackbar(this, verifyedittxt, getString(R.string.phone_no_invalid), false, false);

        }

    }

    /**
     * Signs in with the code from the PinView's autofill value and the verificationId from
     * onCodeSent; requireNonNull throws if the view reports no autofill value. On success it saves
     * the messaging token if none is stored and hands off to signUp, which closes the dialog when
     * the backend answers. An empty code just closes the dialog.
     */
    @OnClick(R.id.verify)
    public void verify() {
        showProgress(this);
        //Get the pin view and store it in a string
        String code = Objects.requireNonNull(firstPinView.getAutofillValue()).getTextValue().toString();
        //if the code is not empty then add the verification id to the credential
        if(code.length()>0){
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId,code);
            auth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if(task.isSuccessful()){
                        if(TextUtils.isEmpty(PreferenceStore.getInstance().getString(GuestActivity.this, "firbase_token"))){
                            CommonUtils.getInstance().saveFirebaseToken(GuestActivity.this);
                        }
                        signUp();
                    }else{
                        dismissProgress();
                        // Only an invalid-credential failure shows a message; any other sign-in
                        // failure just closes the dialog.
                        if(task.getException() instanceof FirebaseAuthInvalidCredentialsException){
                            //verification was wrong
                            CommonUtils.getInstance().showSnackbar(GuestActivity.this, verifyedittxt, getString(R.string.invalid_code_error), false, false);

                            Log.e(TAG, task.getException().toString() );
                        }
                    }
                }
            });
        } else {
            dismissProgress();
        }

    }
}

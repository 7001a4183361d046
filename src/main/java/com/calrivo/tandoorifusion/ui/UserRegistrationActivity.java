/*
 * Drives a two-tab screen where tab 0 logs a customer in and tab 1 registers one, and the visible
 * fields change with the tab. A press on the main button runs validateInputs for the selected tab.
 * If no token is stored under "firbase_token", it asks CommonUtils to save one, then calls login
 * or signUp. Each of those shows a blocking progress dialog, posts a Retrofit call and reacts in
 * its callback. A successful login stores the customer in PreferenceStore and opens the menu,
 * while a successful signup switches back to the login tab; both calls share the progressDialog
 * field.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.CustomerModel;
import com.calrivo.tandoorifusion.models.LoginRequest;
import com.calrivo.tandoorifusion.models.LoginResponse;
import com.calrivo.tandoorifusion.models.UserResponseModel;
import com.calrivo.tandoorifusion.models.UserSignUpModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.HttpErrorHandler;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity to handle Login and Signup operations
 */


public class UserRegistrationActivity extends AppCompatActivity {
    /**
     * Holds the Unbinder returned by ButterKnife.bind in onCreate; unbinding it in onDestroy nulls
     * every bound view field and detaches the three click listeners.
     */
    private Unbinder butterKnifeUnbinder;
    /**
     * {@link TabLayout} view
     */
    @BindView(R.id.usertabs)
    TabLayout mUserTabs;
    /**
     * {@link Button} view
     */
    @BindView(R.id.userBtn)
    Button muserBtn;
    /**
     * {@link Button} view
     */
    @BindView(R.id.guestBtn)
    Button mguestBtn;

    /**
     * {@link Button} view
     */
    @BindView(R.id.forgetPasswordButton)
    Button mforgetPasswordButton;

    /**
     * {@link TextInputEditText} view
     */
    @BindView(R.id.usernameedittxt)
    TextInputEditText usernameedittxt;
    /**
     * {@link TextInputEditText} view
     */
    @BindView(R.id.emailedittxt)
    TextInputEditText emailedittxt;
    /**
     * {@link TextInputEditText} view
     */
    @BindView(R.id.mobileedittxt)
    TextInputEditText mobileedittxt;
    /**
     * {@link TextInputEditText} view
     */
    @BindView(R.id.passwordedittxt)
    TextInputEditText passwordedittxt;
    /**
     * {@link TextInputEditText} view
     */
    @BindView(R.id.confirmpasswordedittxt)
    TextInputEditText confirmpasswordedittxt;
    /**
     * {@link TextInputLayout} view.
     */
    @BindView(R.id.usernameedittxtlayout)
    TextInputLayout userNameTxtLayout;
    /**
     * {@link TextInputLayout} view.
     */
    @BindView(R.id.confirmpasswordedittxtlayout)
    TextInputLayout cnfrmPwdTxtLayout;

    /**
     * {@link TextInputLayout} view.
     */
    @BindView(R.id.mobileedittxtlayout)
    TextInputLayout mobileTxtLayout;

    /**
     * Lets dismissProgressDialog and onDestroy close the dialog opened by the latest login or
     * signup; it is null before the first request and after each dismissal.
     */
    private Dialog progressDialog;

    /**
     * Show a progress view with transparent background.
     *
     * @param mContext : calling activity instance to use {@link Context} of the activity.
     */
    private void showProgressDialog(Activity mContext) {
        // Each call builds a new Dialog and replaces the stored reference.
        progressDialog = new Dialog(mContext, android.R.style.Theme_Dialog);
        // Back presses and outside touches cannot close it, so the screen stays blocked until a
        // callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);
        // getWindow may return null, so the transparent background is applied only when a window
        // exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        progressDialog.show();
    }

    /**
     * Dismiss the progress dialog.
     */
    private void dismissProgressDialog() {
        // The null and isShowing checks make repeat calls harmless, such as the one from onDestroy
        // after a callback has already dismissed the dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /***
     * Method to validate user input & to check if email is in correct format
     * @param isSignupTab true to also validate the fields shown only for signup
     * @return true if all checked inputs are valid
     */
    public boolean validateInputs(boolean isSignupTab) {
        // Checks stop at the first failure, which shows a snackbar on that field and returns
        // false, so at most one message appears per press; username is checked only for signup.
        if (isSignupTab) {
            if (usernameedittxt != null && usernameedittxt.getText() != null && usernameedittxt.getText().toString().trim().length() == 0) {
                CommonUtils.getInstance().showSnackbar(this, usernameedittxt, getString(R.string.usernameempty), false, false);
                return false;
            }
        }
        // Email is checked on both tabs, first for emptiness and then for format; trimming means a
        // field holding only spaces counts as empty.
        if (emailedittxt != null && emailedittxt.getText() != null && emailedittxt.getText().toString().trim().length() == 0) {
            CommonUtils.getInstance().showSnackbar(this, emailedittxt, getString(R.string.emailempty), false, false);
            return false;
        }

        if (emailedittxt != null && emailedittxt.getText() != null && emailedittxt.getText().toString().trim().length() > 0 && !CommonUtils.getInstance().isValidEmail(emailedittxt.getText().toString().trim())) {
            CommonUtils.getInstance().showSnackbar(this, emailedittxt, getString(R.string.emailinvalid), false, false);
            return false;
        }

        if (passwordedittxt != null && passwordedittxt.getText() != null && passwordedittxt.getText().toString().trim().length() == 0) {
            CommonUtils.getInstance().showSnackbar(this, passwordedittxt, getString(R.string.pwdempty), false, false);
            return false;
        }

        // A trimmed length under 6 fails: for example "abc12" (5) is rejected and "abc123" (6)
        // passes; empty input was already caught above.
        if (passwordedittxt != null && passwordedittxt.getText() != null && passwordedittxt.getText().toString().trim().length() < 6) {
            CommonUtils.getInstance().showSnackbar(this, passwordedittxt, getString(R.string.pwdinvalid), false, false);
            return false;
        }
        if (isSignupTab) {
            // Confirm password, mobile and the match check run only for signup, since those fields
            // are hidden on the login tab.
            if (confirmpasswordedittxt != null && confirmpasswordedittxt.getText() != null && confirmpasswordedittxt.getText().toString().trim().length() == 0) {
                CommonUtils.getInstance().showSnackbar(this, confirmpasswordedittxt, getString(R.string.confirmpwdempty), false, false);
                return false;
            }

            if (confirmpasswordedittxt != null && confirmpasswordedittxt.getText() != null && confirmpasswordedittxt.getText().toString().trim().length() < 6) {
                CommonUtils.getInstance().showSnackbar(this, confirmpasswordedittxt, getString(R.string.confirmpwdinvalid), false, false);
                return false;
            }

            // Compares the trimmed confirm text with the trimmed password, so trailing spaces in
            // either do not cause a mismatch.
            if (confirmpasswordedittxt != null && confirmpasswordedittxt.getText() != null && !confirmpasswordedittxt.getText().toString().trim().equals(passwordedittxt.getText().toString().trim())) {
                CommonUtils.getInstance().showSnackbar(this, confirmpasswordedittxt, getString(R.string.passwordmissmatch), false, false);
                return false;
            }
            if (mobileedittxt != null && mobileedittxt.getText() != null && mobileedittxt.getText().toString().trim().length() == 0) {
                CommonUtils.getInstance().showSnackbar(this, mobileedittxt, getString(R.string.mobileempty), false, false);
                return false;
            }

            // Mobile must be exactly 10 characters after trimming; signUp adds the country code
            // only at that length, so validated signup input always gets the prefix.
            if (mobileedittxt != null && mobileedittxt.getText() != null && mobileedittxt.getText().toString().trim().length() != 10) {
                CommonUtils.getInstance().showSnackbar(this, mobileedittxt, getString(R.string.phone_no_invalid), false, false);
                return false;
            }
        }
        return true;
    }

    /**
     * identify the selected tab for signup & login
     */

    @OnClick(R.id.userBtn)
    public void checkTabs() {
        // Tab position 0 is login and 1 is signup, matching onTabSelected; any other position does
        // nothing.
        if (mUserTabs.getSelectedTabPosition() == 0) {
            if (validateInputs(false)) {
                // A missing stored token triggers CommonUtils.saveFirebaseToken before the
                // request; login then reads the key again and warns if it is still empty.
                if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(this, "firbase_token"))) {
                    CommonUtils.getInstance().saveFirebaseToken(this);
                }
                login();
            }
        } else if (mUserTabs.getSelectedTabPosition() == 1) {
            if (validateInputs(true)) {
                if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(this, "firbase_token"))) {
                    CommonUtils.getInstance().saveFirebaseToken(this);
                }
                signUp();
            }
        }
    }

    @OnClick(R.id.forgetPasswordButton)
    public void forgetPassword() {
        // Opens ForgotPasswordActivity without finishing this screen, so going back returns here.
        Intent intent = new Intent(UserRegistrationActivity.this, ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Method call for login api
     */

    public void login() {

        // The request is still sent when the token is missing; the toast only warns.
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(this, "firbase_token"))) {
            CommonUtils.getInstance().showToast(this, "Unable to capture Token, User may not be able to receive notifications");
        }
        showProgressDialog(this);
        // Sends the trimmed email and password with whatever value is stored under
        // "firbase_token".
        LoginRequest loginRequest = new LoginRequest(emailedittxt.getText().toString().trim(), passwordedittxt.getText().toString().trim(), PreferenceStore.getInstance().getString(this, "firbase_token"));
        ApiService apiService = RetrofitClient.getClient(getApplicationContext()).create(ApiService.class);
        Call<LoginResponse> call = apiService.validateCustomer(loginRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                // Login succeeds only when the reply is 2xx, the HTTP code is exactly 200, the
                // body's status string equals "200" ignoring case, and a customer is present;
                // every path ends by dismissing the dialog.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        LoginResponse loginResponse = response.body();
                        if (loginResponse != null && loginResponse.getStatus().equalsIgnoreCase("200") && loginResponse.getCustomer() != null) {
                            CustomerModel customerModel = loginResponse.getCustomer();
                            // The customer, its email and its phone are each stored as Gson JSON
                            // under separate keys, so anything reading those keys must parse them
                            // as JSON.
                            Gson converter = new Gson();
                            String customerJson = converter.toJson(customerModel);
                            String emailJson = converter.toJson(customerModel.getEmail());
                            String phoneJson = converter.toJson(customerModel.getMobile());

                            PreferenceStore.getInstance().saveString(UserRegistrationActivity.this, "userPref", customerJson);
                            PreferenceStore.getInstance().saveString(UserRegistrationActivity.this, "userPrefEmail", emailJson);
                            PreferenceStore.getInstance().saveString(UserRegistrationActivity.this, "userPrefPhone", phoneJson);

                            // The Stripe customer id is saved as a raw string, unlike the JSON
                            // values above, and the user type is set to 1 before the menu opens.
                            PreferenceStore.getInstance().saveString(UserRegistrationActivity.this, "userPrefStripeId", customerModel.getStripeCustomerId());
                            PreferenceStore.getInstance().saveUserType(UserRegistrationActivity.this, 1);
                            openRestaurantMenu();
                        } else {
                            // A reply without a body has no message of its own.
                            CommonUtils.getInstance().showToast(UserRegistrationActivity.this, loginResponse != null ? loginResponse.getMessage() : getString(R.string.errormsg));
                        }

                    } else {
                        // A 2xx code other than 200 goes to handleUnexpectedCode, while a non-2xx
                        // reply below goes to handleErrorCode; both show the HTTP reason phrase.
                        CommonUtils.getInstance().showToast(UserRegistrationActivity.this, response.message());
                        HttpErrorHandler.handleUnexpectedCode(response.code());
                    }
                } else {
                    CommonUtils.getInstance().showToast(UserRegistrationActivity.this, response.message());
                    HttpErrorHandler.handleErrorCode(response.code());

                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // The dialog closes on every failure, but only a
                // RetrofitClient.NoInternetException shows a message; other throwables produce no
                // feedback.
                dismissProgressDialog();

                if (t instanceof RetrofitClient.NoInternetException) {
                    CommonUtils.getInstance().showSnackbar(getApplicationContext(), usernameedittxt, getString(R.string.internetconnection), false, false);
                }
            }
        });
    }

    /***
     * Method to open restaurent menu activity
     */
    public void openRestaurantMenu() {
        // finish removes this screen, so going back from the menu does not return to login.
        Intent intent = new Intent(UserRegistrationActivity.this, RestaurantMenuActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * If the signup completed successfully, then user shall be navigated to Login screen
     */

    public void selectLoginTab() {
        // Selecting tab 0 fires onTabSelected, which switches to the login fields; the entered
        // email and password are left in place.
        if (mUserTabs != null) {
            mUserTabs.selectTab(mUserTabs.getTabAt(0), true);
        }
    }

    /**
     * Runs when tab 1 is selected: it reveals username, confirm password and mobile, and hides
     * forgot-password with INVISIBLE, so that button keeps its space.
     */
    public void showSignUpFields() {
        userNameTxtLayout.setVisibility(View.VISIBLE);
        cnfrmPwdTxtLayout.setVisibility(View.VISIBLE);
        mobileTxtLayout.setVisibility(View.VISIBLE);
        mforgetPasswordButton.setVisibility(View.INVISIBLE);
        muserBtn.setText(R.string.register);
    }

    public void showLoginFields() {
        // GONE removes the signup-only fields from the layout; their text is kept and is skipped
        // by validateInputs(false).
        userNameTxtLayout.setVisibility(View.GONE);
        cnfrmPwdTxtLayout.setVisibility(View.GONE);
        mobileTxtLayout.setVisibility(View.GONE);
        mforgetPasswordButton.setVisibility(View.VISIBLE);
        muserBtn.setText(R.string.login);
    }

    /**
     * Set by signUp from the mobile field and left holding the last value sent.
     */
    String mobileNumber;

    /**
     * Signup
     */
    public void signUp() {
        // A 10-character trimmed number gets CommonUtils.getCountryCode prepended: for example,
        // 9876543210 becomes that code followed by the same digits, while other lengths are sent
        // unchanged.
        mobileNumber = mobileedittxt.getText().toString().trim();
        // A 10-digit number gets the country code prefixed
        if (mobileNumber.length() == 10) {
            mobileNumber = CommonUtils.getInstance().getCountryCode(this) + mobileNumber;
        }
        if (TextUtils.isEmpty(PreferenceStore.getInstance().getString(this, "firbase_token"))) {
            CommonUtils.getInstance().showToast(this, "Unable to capture Token, User may not be able to receive notifications");
        }
        showProgressDialog(this);
        // Name, email and password are trimmed, and the mobile value includes any prefix added
        // above.
        UserSignUpModel userSignUpModel = new UserSignUpModel(usernameedittxt.getText().toString().trim(), emailedittxt.getText().toString().trim(), mobileNumber, passwordedittxt.getText().toString().trim(), PreferenceStore.getInstance().getString(this, "firbase_token"));
        ApiService apiService = RetrofitClient.getClient(getApplicationContext()).create(ApiService.class);
        Call<UserResponseModel> call = apiService.saveUser(userSignUpModel);
        call.enqueue(new Callback<UserResponseModel>() {
            @Override
            public void onResponse(Call<UserResponseModel> call, Response<UserResponseModel> response) {

                // Only HTTP 200 counts as success here, with no status check on the body; the
                // body's message, or a generic error when there is no body, is shown before
                // switching to login.
                if (response.isSuccessful()) {
                    if (response.code() == 200) {
                        UserResponseModel userResponseModel = response.body();
                        CommonUtils.getInstance().showToast(UserRegistrationActivity.this, userResponseModel != null ? userResponseModel.getMessage() : getString(R.string.errormsg));
                        selectLoginTab();
                    } else {
                        CommonUtils.getInstance().showToast(UserRegistrationActivity.this, response.message());
                        HttpErrorHandler.handleUnexpectedCode(response.code());
                    }
                } else {
                    CommonUtils.getInstance().showToast(UserRegistrationActivity.this, response.message());
                    HttpErrorHandler.handleErrorCode(response.code());
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(Call<UserResponseModel> call, Throwable t) {
                dismissProgressDialog();
                // As in login, only a missing connection produces a snackbar; the dialog is
                // already dismissed for every failure.
                if (t instanceof RetrofitClient.NoInternetException) {
                    CommonUtils.getInstance().showSnackbar(getApplicationContext(), usernameedittxt, getResources().getString(R.string.internetconnection), false, false);
                }
            }
        });
    }

    /**
     * Open guest screen if the user wants to use the app without login.
     */
    @OnClick(R.id.guestBtn)
    public void navigateToGuest() {
        // The guest screen opens on top without finishing this one.
        Intent intent = new Intent(UserRegistrationActivity.this, GuestActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks the views up in this
        // layout, and the listener below needs mUserTabs to be bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_registration);
        butterKnifeUnbinder = ButterKnife.bind(this);
        // Only onTabSelected acts. Adding the listener does not fire it for the tab already
        // selected, so the starting visibility comes from the layout.
        mUserTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    showLoginFields();
                } else if (tab.getPosition() == 1) {
                    showSignUpFields();
                }
            }

        });

    }


    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields and removes the click listeners; any open dialog is then
        // dismissed so it does not outlive the activity.
        super.onDestroy();
        butterKnifeUnbinder.unbind();
        dismissProgressDialog();
    }
}

/*
 * Shows an email field with a submit button. The click handler trims the input, then checks that
 * it is non-empty and then that it is well formed, showing a snackbar when either check fails.
 * Valid input opens a modal progress dialog and enqueues forgotPassword. Every callback path
 * dismisses the dialog, and progressDialog is the state shared between showing and dismissing it.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.StatusMessageModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CommonUtils;

import retrofit2.Call;

/**
 * Sends the entered email to the server and closes only when the returned status is 200.
 */
public class ForgotPasswordActivity extends AppCompatActivity {
    public static final String TAG = ForgotPasswordActivity.class.getName();
    private Unbinder unbinder;
    /**
     * Non-null from showProgressDialog until dismissProgressDialog clears it.
     */
    private Dialog progressDialog;
    private ApiService apiService;

    @BindView(R.id.email_et)
    EditText emailField;

    @BindView(R.id.submit_btn)
    MaterialButton submitBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        unbinder = ButterKnife.bind(this);
        apiService = RetrofitClient.getClient(getApplicationContext()).create(ApiService.class);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields and removes the submit click listener.
        unbinder.unbind();
    }

    @OnClick(R.id.submit_btn)
    public void sendPassword() {

        String emailStr = emailField.getText().toString().trim();

        // The empty check comes first, so blank input gets the emailempty message rather than
        // emailinvalid.
        if (emailStr.length() > 0) {
            if (CommonUtils.getInstance().isValidEmail(emailStr)) {
                showProgressDialog(ForgotPasswordActivity.this);

                // The request goes through apiService.forgotPassword with the trimmed email.
                Call<StatusMessageModel> call = apiService.forgotPassword(emailStr);

                call.enqueue(new retrofit2.Callback<StatusMessageModel>() {
                    @Override
                    public void onResponse(Call<StatusMessageModel> call, retrofit2.Response<StatusMessageModel> response) {
                        StatusMessageModel model = response.body();
                        // Retrofit's body() is null for an unsuccessful HTTP response, and then
                        // the dialog just closes with no message.
                        if (model == null) {
                            dismissProgressDialog();
                            return;
                        }
                        // Status is compared with 200. Only that value finishes the activity;
                        // other statuses show the message and keep the form open.
                        if (model.getStatus().equals(200L)) {
                            Toast.makeText(ForgotPasswordActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                            dismissProgressDialog();
                            ForgotPasswordActivity.this.finish();
                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, model.getMessage(), Toast.LENGTH_LONG).show();
                            dismissProgressDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<StatusMessageModel> call, Throwable t) {
                        Log.e(TAG, "@@@@ Failure");
                        // A missing connection gets a snackbar anchored to the email field. Any
                        // other error shows its exception message as a toast.
                        if (t instanceof RetrofitClient.NoInternetException) {
                            CommonUtils.getInstance().showSnackbar(ForgotPasswordActivity.this, emailField,
                                    getResources().getString(R.string.internetconnection), false, false);

                        } else {
                            Toast.makeText(ForgotPasswordActivity.this, t.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // Runs on both failure paths, so the dialog never stays open after a
                        // failed request.
                        dismissProgressDialog();
                    }
                });
            } else {
                CommonUtils.getInstance().showSnackbar(ForgotPasswordActivity.this, emailField, ForgotPasswordActivity.this.getString(R.string.emailinvalid), false, false);
            }
        } else {
            CommonUtils.getInstance().showSnackbar(ForgotPasswordActivity.this, emailField, ForgotPasswordActivity.this.getString(R.string.emailempty), false, false);
        }


    }

    private void showProgressDialog(Activity activity) {
        // A new dialog is created on each valid submit.
        progressDialog = new Dialog(activity, android.R.style.Theme_Dialog);

        // Not cancelable by back press or outside touch, so the screen stays blocked until a
        // callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        progressDialog.setContentView(R.layout.progress_layout);
        progressDialog.setCanceledOnTouchOutside(false);

        // getWindow can return null, so the transparent background is set only when a window
        // exists.
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        progressDialog.show();

    }

    private void dismissProgressDialog() {
        // Safe to call when no dialog is showing. In that case nothing happens and the field keeps
        // its value.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}

/*
 * Gathers unrelated Android helpers behind one lazily created singleton: pixel conversion, date
 * formatting, a code lookup by SIM country, snackbars and toasts, email validation and saving the
 * Firebase instance token. None of the methods keeps state between calls; the token ends up in
 * PreferenceStore under the key firbase_token.
 */
package com.calrivo.tandoorifusion.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Objects;

public class CommonUtils {

    private static CommonUtils instance;

    public static synchronized CommonUtils getInstance() {
        if (instance == null) {
            instance = new CommonUtils();
        }
        return instance;
    }

    public int dpToPx(Context context, int dp) {
        // Uses the system display density, so dp 16 at density 2.0 gives 32, and dp 3 at density
        // 1.5 gives 4.5, which the int cast truncates to 4.
        return (int) (dp * (Resources.getSystem().getDisplayMetrics().density));
    }

    public String formatDate(long timestamp) {
        // The output follows the device's default locale and time zone: abbreviated month, day,
        // year, 12-hour time and an AM/PM marker.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd yyyy hh:mm a");
        Date date = new Date(timestamp);
        return simpleDateFormat.format(date);
    }
    public String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        // requireNonNull throws NullPointerException when no telephony service is returned; the
        // SIM ISO is upper-cased so it can match the resource entries.
        String identifier = Objects.requireNonNull(tm).getSimCountryIso().toUpperCase();
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (String entry : countryCodes) {
            // Each entry is split on commas; the second field is compared with the SIM country and
            // the first is returned on a match, so an entry with no comma throws
            // ArrayIndexOutOfBoundsException.
            String[] parts = entry.split(",");
            if (parts[1].trim().equals(identifier.trim()))
                return parts[0];
        }
        // When no entry matches, the result is an empty string rather than null.
        return "";
    }

    public void showSnackbar(Context context, View view, String message, boolean isActionEnable, boolean navigation) {
        View sbView;
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        if (isActionEnable) {
            // The action opens UserRegistrationActivity and finishes the caller, so whenever
            // isActionEnable is true the context must be an Activity, or the cast throws
            // ClassCastException on click.
            snackbar.setAction("Login", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, UserRegistrationActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
            snackbar.setActionTextColor(Color.RED);
        }
        sbView = snackbar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        // Anchoring keeps the snackbar above the bottom navigation view, so that view id has to be
        // present in the shown layout whenever navigation is true.
        if (navigation) {
            snackbar.setAnchorView(R.id.bottom_navigation);
        }
        sbView.setBackgroundColor(ContextCompat.getColor(context, R.color.placeholder_bg));
        textView.setTextColor(Color.BLACK);
        snackbar.show();

    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isValidEmail(CharSequence target) {
        // Null or empty input fails the isEmpty check first, so the pattern never receives null.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public void saveFirebaseToken(final Context context) {

        // The token arrives asynchronously, so this method returns before anything is stored; a
        // failed task is logged and leaves any earlier saved token in place.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Log.w("token", "getInstanceId failed", task.getException());
                    return;
                }
                // Get new Instance ID token
                String token = Objects.requireNonNull(task.getResult()).getToken();
                // saveString skips null values, so a null token would not overwrite the stored
                // one.
                PreferenceStore.getInstance().saveString(context, "firbase_token", token);
                Log.d("token", "Firebase token saved");
            }
        });
    }
}

/*
 * Connects GuestActivity to its layout. The constructor looks up each required view by id, casts
 * it into the matching field, and routes clicks on the verify, send and resend views to verify,
 * sendOtp and resendOtp. Clicks go through DebouncingOnClickListener, which ignores a click that
 * follows another in quick succession. unbind undoes all of this once, setting the fields and
 * listeners to null.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chaos.view.PinView;
import com.google.android.material.button.MaterialButton;
import com.calrivo.tandoorifusion.R;

public class GuestActivity_ViewBinding implements Unbinder {
    private GuestActivity target;

    /**
     * The clickable views are kept so unbind can remove their listeners.
     */
    private View sendOtpView;

    private View resendView;

    private View verifyView;

    /**
     * findRequiredView throws if an id is not found under source, so every bound view must exist
     * in the inflated layout.
     */
    public GuestActivity_ViewBinding(final GuestActivity target, View source) {
        this.target = target;

        View view;
        target.verifyedittxt = Utils.findRequiredViewAsType(source, R.id.verifyedittxt, "field 'verifyedittxt'", EditText.class);
        target.firstPinView = Utils.findRequiredViewAsType(source, R.id.firstPinView, "field 'firstPinView'", PinView.class);
        view = Utils.findRequiredView(source, R.id.verify, "field 'verify' and method 'verify'");
        target.verify = Utils.castView(view, R.id.verify, "field 'verify'", MaterialButton.class);
        verifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verify();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_send_otp, "field 'bt_send_otp' and method 'sendOtp'");
        target.bt_send_otp = Utils.castView(view, R.id.bt_send_otp, "field 'bt_send_otp'", MaterialButton.class);
        sendOtpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendOtp();
            }
        });
        target.otpLayout = Utils.findRequiredViewAsType(source, R.id.otp_layout, "field 'otpLayout'", RelativeLayout.class);
        target.verificationLayout = Utils.findRequiredViewAsType(source, R.id.verification_layout, "field 'verificationLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.resend_txt, "field 'resendTxt' and method 'resendOtp'");
        target.resendTxt = Utils.castView(view, R.id.resend_txt, "field 'resendTxt'", TextView.class);
        resendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resendOtp();
            }
        });
    }

    @Override
    public void unbind() {
        GuestActivity target = this.target;
        // target doubles as the bound flag: null means unbind has already run, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.verifyedittxt = null;
        target.firstPinView = null;
        target.verify = null;
        target.bt_send_otp = null;
        target.otpLayout = null;
        target.verificationLayout = null;
        target.resendTxt = null;

        verifyView.setOnClickListener(null);
        verifyView = null;
        sendOtpView.setOnClickListener(null);
        sendOtpView = null;
        resendView.setOnClickListener(null);
        resendView = null;
    }
}

/*
 * Binds the submit button as a field and as a click target, and binds the email field. Clicks pass
 * through a debouncing listener to sendPassword. unbind nulls both fields and detaches the
 * listener.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.calrivo.tandoorifusion.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  private View submitView;

  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the submitBtn field and the click listener. castView then checks that
    // the view is a MaterialButton.
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'sendPassword'");
    target.submitBtn = Utils.castView(view, R.id.submit_btn, "field 'submitBtn'", MaterialButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendPassword();
      }
    });
    // Throws if email_et is missing or is not an EditText.
    target.emailField = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailField'", EditText.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submitBtn = null;
    target.emailField = null;

    // Detaching the listener stops sendPassword from running against nulled fields.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}

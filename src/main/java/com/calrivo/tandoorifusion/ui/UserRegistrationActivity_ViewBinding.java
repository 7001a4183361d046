/*
 * Connects the activity's view fields and click handlers to views found under a given root view.
 * Each required view is looked up by id and cast to the field's type. The three buttons get
 * debouncing listeners that call checkTabs, navigateToGuest and forgetPassword, and those button
 * views are kept so their listeners can be removed later. unbind may run only once: it clears the
 * target and every field it set, and a second call throws.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calrivo.tandoorifusion.R;

public class UserRegistrationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity from construction until unbind; a null value is how a repeated unbind
   * is detected.
   */
  private UserRegistrationActivity target;

  private View forgetPasswordButtonView;

  private View guestBtnView;

  private View userBtnView;

  /**
   * ButterKnife's findRequired helpers fail when an id is absent or the view has the wrong type,
   * and the quoted description names the field or method in the error.
   */
  public UserRegistrationActivity_ViewBinding(final UserRegistrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mUserTabs = Utils.findRequiredViewAsType(source, R.id.usertabs, "field 'mUserTabs'", TabLayout.class);
    target.usernameedittxt = Utils.findRequiredViewAsType(source, R.id.usernameedittxt, "field 'usernameedittxt'", TextInputEditText.class);
    target.userNameTxtLayout = Utils.findRequiredViewAsType(source, R.id.usernameedittxtlayout, "field 'userNameTxtLayout'", TextInputLayout.class);
    target.cnfrmPwdTxtLayout = Utils.findRequiredViewAsType(source, R.id.confirmpasswordedittxtlayout, "field 'cnfrmPwdTxtLayout'", TextInputLayout.class);
    target.mobileTxtLayout = Utils.findRequiredViewAsType(source, R.id.mobileedittxtlayout, "field 'mobileTxtLayout'", TextInputLayout.class);
    target.emailedittxt = Utils.findRequiredViewAsType(source, R.id.emailedittxt, "field 'emailedittxt'", TextInputEditText.class);
    target.passwordedittxt = Utils.findRequiredViewAsType(source, R.id.passwordedittxt, "field 'passwordedittxt'", TextInputEditText.class);
    target.confirmpasswordedittxt = Utils.findRequiredViewAsType(source, R.id.confirmpasswordedittxt, "field 'confirmpasswordedittxt'", TextInputEditText.class);
    target.mobileedittxt = Utils.findRequiredViewAsType(source, R.id.mobileedittxt, "field 'mobileedittxt'", TextInputEditText.class);
    // Each button is found once as a View, which is both cast into the field and stored here, so
    // the same object gets and later loses the listener.
    view = Utils.findRequiredView(source, R.id.userBtn, "field 'muserBtn' and method 'checkTabs'");
    target.muserBtn = Utils.castView(view, R.id.userBtn, "field 'muserBtn'", Button.class);
    userBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not run checkTabs twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkTabs();
      }
    });
    view = Utils.findRequiredView(source, R.id.guestBtn, "field 'mguestBtn' and method 'navigateToGuest'");
    target.mguestBtn = Utils.castView(view, R.id.guestBtn, "field 'mguestBtn'", Button.class);
    guestBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.navigateToGuest();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPasswordButton, "field 'mforgetPasswordButton' and method 'forgetPassword'");
    target.mforgetPasswordButton = Utils.castView(view, R.id.forgetPasswordButton, "field 'mforgetPasswordButton'", Button.class);
    forgetPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.forgetPassword();
      }
    });
  }

  @Override
  public void unbind() {
    UserRegistrationActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserTabs = null;
    target.usernameedittxt = null;
    target.userNameTxtLayout = null;
    target.cnfrmPwdTxtLayout = null;
    target.mobileTxtLayout = null;
    target.emailedittxt = null;
    target.passwordedittxt = null;
    target.confirmpasswordedittxt = null;
    target.mobileedittxt = null;
    target.muserBtn = null;
    target.mguestBtn = null;
    target.mforgetPasswordButton = null;

    // Removing the listeners stops the views from keeping the activity reachable through them.
    userBtnView.setOnClickListener(null);
    userBtnView = null;
    guestBtnView.setOnClickListener(null);
    guestBtnView = null;
    forgetPasswordButtonView.setOnClickListener(null);
    forgetPasswordButtonView = null;
  }
}

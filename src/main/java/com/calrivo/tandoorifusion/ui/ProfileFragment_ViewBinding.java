/*
 * Connects ProfileFragment's seven view fields to the views in its layout and sends logout-button
 * taps to doLogout. Each lookup throws if its view is missing or has the wrong type. unbind nulls
 * every field and removes the click listener. A second call throws because target was already
 * cleared.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  private View viewLogoutBtn;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.emailTv = Utils.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.phoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    // This single lookup serves both logoutBtn and the click listener. The view is kept so that
    // unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.logout_btn, "field 'logoutBtn' and method 'doLogout'");
    target.logoutBtn = Utils.castView(view, R.id.logout_btn, "field 'logoutBtn'", Button.class);
    viewLogoutBtn = view;
    // The debouncing listener keeps rapid repeat taps from opening the logout dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doLogout();
      }
    });
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.email_layout, "field 'emailLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // target is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.emailTv = null;
    target.phoneTv = null;
    target.addressTv = null;
    target.logoutBtn = null;
    target.phoneLayout = null;
    target.emailLayout = null;

    viewLogoutBtn.setOnClickListener(null);
    viewLogoutBtn = null;
  }
}

/*
 * Routes clicks on menu_btn to gotoMainMenu through ButterKnife's DebouncingOnClickListener, which
 * drops rapid repeated clicks. The view is kept so unbind can detach the listener.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class EmptyCartFragment_ViewBinding implements Unbinder {
  private EmptyCartFragment target;

  private View menuView;

  public EmptyCartFragment_ViewBinding(final EmptyCartFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.menu_btn, "method 'gotoMainMenu'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMainMenu();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops clicks after unbinding from reaching the fragment.
    menuView.setOnClickListener(null);
    menuView = null;
  }
}

/*
 * Connects CartItemsFragment to its layout. The constructor looks up each view by id, stores it in
 * the fragment's fields, and routes clicks on the coupon field, checkout button and menu button to
 * the fragment's methods. It keeps the fragment and the three clickable views so that unbind can
 * later null every bound field and remove the click listeners. The fragment creates this binding
 * in onCreateView through ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class CartItemsFragment_ViewBinding implements Unbinder {
  private CartItemsFragment target;

  private View couponView;

  private View checkoutView;

  private View menuView;

  /**
   * Each required lookup throws when an id is missing from the inflated layout, naming the field
   * or method in the message. A layout change therefore shows up at bind time.
   */
  public CartItemsFragment_ViewBinding(final CartItemsFragment target, View source) {
    this.target = target;

    View view;
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.items_cart_layout, "field 'cartLayout'", RelativeLayout.class);
    target.noItemsLayout = Utils.findRequiredViewAsType(source, R.id.no_items_layout, "field 'noItemsLayout'", RelativeLayout.class);
    target.discountLayout = Utils.findRequiredViewAsType(source, R.id.discount_layout, "field 'discountLayout'", RelativeLayout.class);
    target.cartItemsRecyclrView = Utils.findRequiredViewAsType(source, R.id.cart_items_recycler_view, "field 'cartItemsRecyclrView'", RecyclerView.class);
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    target.subTotalTV = Utils.findRequiredViewAsType(source, R.id.subtotal_tv, "field 'subTotalTV'", TextView.class);
    target.taxesTV = Utils.findRequiredViewAsType(source, R.id.taxes_tv, "field 'taxesTV'", TextView.class);
    target.discountTV = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTV'", TextView.class);
    target.grandTotalTV = Utils.findRequiredViewAsType(source, R.id.grand_total_tv, "field 'grandTotalTV'", TextView.class);
    // The coupon view is both a field and a click target. It is found once as a plain View, cast
    // for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.coupon_et, "field 'couponET' and method 'getCouponList'");
    target.couponET = Utils.castView(view, R.id.coupon_et, "field 'couponET'", TextView.class);
    couponView = view;
    // The debouncing listener drops a second tap that arrives before the main thread's next pass,
    // so a fast double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCouponList();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkout_btn, "method 'checkOutNow'");
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkOutNow();
      }
    });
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
    CartItemsFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running again on released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its view references once its view is destroyed.
    target.cartLayout = null;
    target.noItemsLayout = null;
    target.discountLayout = null;
    target.cartItemsRecyclrView = null;
    target.frame_container = null;
    target.subTotalTV = null;
    target.taxesTV = null;
    target.discountTV = null;
    target.grandTotalTV = null;
    target.couponET = null;

    // The listeners are detached so the kept views no longer hold the anonymous handlers, which
    // refer to the fragment.
    couponView.setOnClickListener(null);
    couponView = null;
    checkoutView.setOnClickListener(null);
    checkoutView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}

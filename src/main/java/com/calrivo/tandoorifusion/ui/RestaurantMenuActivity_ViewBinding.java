/*
 * Binds RestaurantMenuActivity's views from the given root: ten fields are assigned by id, and the
 * cart icon and go-back icon each get a click listener forwarding to gotoCart and goBack. Those
 * two views are stored as fields on the activity and also kept here. That lets unbind detach their
 * listeners after nulling every field and the target.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrivo.tandoorifusion.R;

public class RestaurantMenuActivity_ViewBinding implements Unbinder {
  private RestaurantMenuActivity target;

  private View goBackView;

  private View cartView;

  public RestaurantMenuActivity_ViewBinding(final RestaurantMenuActivity target, View source) {
    this.target = target;

    View view;
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    // A view that is both a field and a click target is found once with findRequiredView and then
    // cast with castView, which throws if it is not an ImageView.
    view = Utils.findRequiredView(source, R.id.cartIV, "field 'cartIcon' and method 'gotoCart'");
    target.cartIcon = Utils.castView(view, R.id.cartIV, "field 'cartIcon'", ImageView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoCart();
      }
    });
    target.cartLayout = Utils.findRequiredViewAsType(source, R.id.cart_layout, "field 'cartLayout'", RelativeLayout.class);
    target.badgeCountTv = Utils.findRequiredViewAsType(source, R.id.badge_count_tv, "field 'badgeCountTv'", TextView.class);
    target.bottomNavigationView = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    view = Utils.findRequiredView(source, R.id.goBackIV, "field 'goBackIV' and method 'goBack'");
    target.goBackIV = Utils.castView(view, R.id.goBackIV, "field 'goBackIV'", ImageView.class);
    goBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
    // The view under this id must be a RelativeLayout, or the lookup throws.
    target.mtoolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_constraint_layout, "field 'mtoolbar'", RelativeLayout.class);
    target.category_name = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'category_name'", TextView.class);
    target.header_item_layout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'header_item_layout'", ConstraintLayout.class);
    target.root_constraint_layout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'root_constraint_layout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RestaurantMenuActivity target = this.target;
    // The first unbind sets target to null, so a second one throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frame_container = null;
    target.cartIcon = null;
    target.cartLayout = null;
    target.badgeCountTv = null;
    target.bottomNavigationView = null;
    target.goBackIV = null;
    target.mtoolbar = null;
    target.category_name = null;
    target.header_item_layout = null;
    target.root_constraint_layout = null;

    // Listeners are detached after the fields are nulled, so the views stop referencing the
    // activity through them.
    cartView.setOnClickListener(null);
    cartView = null;
    goBackView.setOnClickListener(null);
    goBackView = null;
  }
}

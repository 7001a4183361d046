/*
 * Connects the layout's views to RestaurantInfoFragment. The constructor looks up eleven fields by
 * id and assigns them on the fragment. It then attaches click listeners that forward the call,
 * email, location and close views to setCall, sendEmail, showLocation and gotoMenuScreen. The four
 * clickable views are kept so unbind can remove their listeners after nulling every field it set.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class RestaurantInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null marks the bindings as cleared.
   */
  private RestaurantInfoFragment target;

  /**
   * Held only so unbind can detach the listener; the fragment has no field for these views.
   */
  private View callView;

  private View emailView;

  private View locationView;

  private View closeView;

  public RestaurantInfoFragment_ViewBinding(final RestaurantInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted text names the field in that error.
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTV'", TextView.class);
    target.restaurantIV = Utils.findRequiredViewAsType(source, R.id.restaurant_iv, "field 'restaurantIV'", ImageView.class);
    target.tuesDLunchTV = Utils.findRequiredViewAsType(source, R.id.tuesday_lunch_tv, "field 'tuesDLunchTV'", TextView.class);
    target.tuesDHappyTV = Utils.findRequiredViewAsType(source, R.id.tuesday_happy_tv, "field 'tuesDHappyTV'", TextView.class);
    target.tuesDinnerTV = Utils.findRequiredViewAsType(source, R.id.tuesday_dinner_tv, "field 'tuesDinnerTV'", TextView.class);
    target.friDBuffetTV = Utils.findRequiredViewAsType(source, R.id.friday_buffet_tv, "field 'friDBuffetTV'", TextView.class);
    target.friDhappyTV = Utils.findRequiredViewAsType(source, R.id.friday_happy_tv, "field 'friDhappyTV'", TextView.class);
    target.friDinnerTV = Utils.findRequiredViewAsType(source, R.id.friday_dinner_tv, "field 'friDinnerTV'", TextView.class);
    target.sunDBuffetTV = Utils.findRequiredViewAsType(source, R.id.sunday_buffet_tv, "field 'sunDBuffetTV'", TextView.class);
    target.sunDinnerTV = Utils.findRequiredViewAsType(source, R.id.sunday_dinner_tv, "field 'sunDinnerTV'", TextView.class);
    // Views that only carry a click handler are found with findRequiredView; the string names the
    // target method in the error.
    view = Utils.findRequiredView(source, R.id.call_iv, "method 'setCall'");
    callView = view;
    // The debouncing listener ignores repeat taps that arrive before it re-enables itself, so a
    // double tap does not start two intents.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setCall();
      }
    });
    view = Utils.findRequiredView(source, R.id.email_iv, "method 'sendEmail'");
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "method 'showLocation'");
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.close_btn, "method 'gotoMenuScreen'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gotoMenuScreen();
      }
    });
  }

  @Override
  public void unbind() {
    RestaurantInfoFragment target = this.target;
    // The fragment calls unbind once in onDestroyView; a repeat call is turned into an exception
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later unbind hits the guard above.
    this.target = null;

    target.frame_container = null;
    target.addressTV = null;
    target.restaurantIV = null;
    target.tuesDLunchTV = null;
    target.tuesDHappyTV = null;
    target.tuesDinnerTV = null;
    target.friDBuffetTV = null;
    target.friDhappyTV = null;
    target.friDinnerTV = null;
    target.sunDBuffetTV = null;
    target.sunDinnerTV = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    callView.setOnClickListener(null);
    callView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    locationView.setOnClickListener(null);
    locationView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

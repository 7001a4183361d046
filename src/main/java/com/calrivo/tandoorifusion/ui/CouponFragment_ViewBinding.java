/*
 * Assigns the three views the fragment uses to its fields. findRequiredViewAsType throws if an id
 * is missing or has the wrong type. unbind nulls those fields again.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
    target.couponsRecyclrView = Utils.findRequiredViewAsType(source, R.id.coupons_recycler_view, "field 'couponsRecyclrView'", RecyclerView.class);
    target.noCouponsTv = Utils.findRequiredViewAsType(source, R.id.no_items_found, "field 'noCouponsTv'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes later calls fail fast before any field is touched.
    this.target = null;

    target.mShimmerFrameLayout = null;
    target.couponsRecyclrView = null;
    target.noCouponsTv = null;
  }
}

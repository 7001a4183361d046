/*
 * Binds TrendingItemsFragment's three view fields to views in its inflated layout by id, and fails
 * if any of them is missing or has the wrong type. unbind nulls all three fields and throws if
 * called twice, so the fragment must not touch them after onDestroyView.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class TrendingItemsFragment_ViewBinding implements Unbinder {
    private TrendingItemsFragment target;

    public TrendingItemsFragment_ViewBinding(TrendingItemsFragment target, View source) {
        this.target = target;

        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.itemsRecyclrView = Utils.findRequiredViewAsType(source, R.id.items_recycler_view, "field 'itemsRecyclrView'", RecyclerView.class);
        target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        TrendingItemsFragment target = this.target;
        // A null target shows the bindings were already cleared by an earlier call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShimmerFrameLayout = null;
        target.itemsRecyclrView = null;
        target.frame_container = null;
    }
}

/*
 * Connects ItemsListFragment's shimmer container and recycler view to views looked up by id when
 * ButterKnife.bind runs. unbind sets both fields back to null, and those nulls are what let late
 * network callbacks in the fragment detect a destroyed view.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class ItemsListFragment_ViewBinding implements Unbinder {
    private ItemsListFragment target;

    public ItemsListFragment_ViewBinding(ItemsListFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, and the quoted text names the
        // field.
        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.itemsRecyclrView = Utils.findRequiredViewAsType(source, R.id.items_recycler_view, "field 'itemsRecyclrView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ItemsListFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShimmerFrameLayout = null;
        target.itemsRecyclrView = null;
    }
}

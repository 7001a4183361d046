/*
 * Fills HistoryFragment's shimmer, list and empty-message fields from the fragment's root view,
 * throwing if any id is missing. unbind sets those fields back to null so the fragment's callbacks
 * can tell that the views are gone. A second unbind throws because the first one clears target.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class HistoryFragment_ViewBinding implements Unbinder {
    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.historyRv = Utils.findRequiredViewAsType(source, R.id.history_rv, "field 'historyRv'", RecyclerView.class);
        target.noPreviousOrdersTv = Utils.findRequiredViewAsType(source, R.id.no_items_found, "field 'noPreviousOrdersTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShimmerFrameLayout = null;
        target.historyRv = null;
        target.noPreviousOrdersTv = null;
    }
}

/*
 * Connects NotificationsFragment's shimmer container, recycler view and empty-state text to views
 * looked up by id when ButterKnife.bind runs. unbind, called from onDestroyView, sets all three
 * fields back to null, so the fragment must not touch them after its view is destroyed.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
    private NotificationsFragment target;

    public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing or the view has the wrong type, and the
        // quoted text names the field.
        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.notificationsRV = Utils.findRequiredViewAsType(source, R.id.notifications_rv, "field 'notificationsRV'", RecyclerView.class);
        target.noNotificationsTv = Utils.findRequiredViewAsType(source, R.id.no_items_found, "field 'noNotificationsTv'", TextView.class);
    }

    @Override
    public void unbind() {
        NotificationsFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException rather than
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mShimmerFrameLayout = null;
        target.notificationsRV = null;
        target.noNotificationsTv = null;
    }
}

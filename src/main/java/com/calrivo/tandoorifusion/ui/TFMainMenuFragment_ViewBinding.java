/*
 * Binds TFMainMenuFragment's view fields to views looked up by id in the inflated layout, and
 * attaches click listeners that call the fragment's searchItems, viewAllTrendingItems and
 * gotoRestaurantDetails. Each lookup uses ButterKnife's Utils, which fails when a required id is
 * missing or the view has the wrong type. unbind reverses all of this: it nulls the fields,
 * detaches the three listeners, and throws if it is called a second time.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;

public class TFMainMenuFragment_ViewBinding implements Unbinder {
    private TFMainMenuFragment target;

    /**
     * These three views are kept only so unbind can remove their click listeners.
     */
    private View searchClickView;
    private View viewAllClickView;
    private View detailsButtonView;

    public TFMainMenuFragment_ViewBinding(TFMainMenuFragment target, View source) {
        this.target = target;

        View view;
        // search_button is bound both as the searchView field and as a click target, so one lookup
        // serves both.
        view = Utils.findRequiredView(source, R.id.search_button, "field 'searchView' and method 'searchItems'");
        target.searchView = Utils.castView(view, R.id.search_button, "field 'searchView'", EditText.class);
        searchClickView = view;
        // DebouncingOnClickListener collapses rapid repeated taps, so a double tap calls
        // searchItems once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.searchItems();
            }
        });
        target.mShimmerFrameLayout = Utils.findRequiredViewAsType(source, R.id.shimmer_view_container, "field 'mShimmerFrameLayout'", ShimmerFrameLayout.class);
        target.categoryRecyclrView = Utils.findRequiredViewAsType(source, R.id.categories_recycler_view, "field 'categoryRecyclrView'", RecyclerView.class);

        target.trendingTV = Utils.findRequiredViewAsType(source, R.id.trending_tv, "field 'trendingTV'", TextView.class);
        view = Utils.findRequiredView(source, R.id.view_all_tv, "field 'viewAllTV' and method 'viewAllTrendingItems'");
        target.viewAllTV = Utils.castView(view, R.id.view_all_tv, "field 'viewAllTV'", TextView.class);
        viewAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.viewAllTrendingItems();
            }
        });
        target.restaurantInfo = Utils.findRequiredViewAsType(source, R.id.restaurant_tv, "field 'restaurantInfo'", TextView.class);
        target.empty_listIV = Utils.findRequiredViewAsType(source, R.id.empty_list, "field 'empty_listIV'", ImageView.class);
        // details_btn has no matching field; it is looked up only to attach its click handler.
        view = Utils.findRequiredView(source, R.id.details_btn, "method 'gotoRestaurantDetails'");
        detailsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.gotoRestaurantDetails();
            }
        });
    }

    @Override
    public void unbind() {
        TFMainMenuFragment target = this.target;
        // A null target means unbind has already run, so a second call fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.mShimmerFrameLayout = null;
        target.categoryRecyclrView = null;

        target.trendingTV = null;
        target.viewAllTV = null;
        target.restaurantInfo = null;
        target.empty_listIV = null;

        // The listeners are removed so the views stop holding references back to the fragment.
        searchClickView.setOnClickListener(null);
        searchClickView = null;
        viewAllClickView.setOnClickListener(null);
        viewAllClickView = null;
        detailsButtonView.setOnClickListener(null);
        detailsButtonView = null;
    }
}

/*
 * Connects ItemDetailsFragment's annotated view fields to views looked up by id in the inflated
 * layout, and routes taps on the minus and plus images to decrementVal and incrementVal.
 * ButterKnife.bind in the fragment returns this object as its Unbinder. onDestroyView calls
 * unbind, which nulls every field set here and removes both listeners.
 */
package com.calrivo.tandoorifusion.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class ItemDetailsFragment_ViewBinding implements Unbinder {
    private ItemDetailsFragment target;

    /**
     * Kept so that unbind can remove the click listener from this view.
     */
    private View orderMinusView;

    private View orderPlusView;

    public ItemDetailsFragment_ViewBinding(final ItemDetailsFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has the wrong type; the quoted
        // text names the field in that error.
        target.itemIV = Utils.findRequiredViewAsType(source, R.id.item_iv, "field 'itemIV'", ImageView.class);
        // One lookup serves both the field and the click listener, so its error text names both.
        view = Utils.findRequiredView(source, R.id.order_minus_iv, "field 'minusIV' and method 'decrementVal'");
        target.minusIV = Utils.castView(view, R.id.order_minus_iv, "field 'minusIV'", ImageView.class);
        orderMinusView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a quick double tap changes the count only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.decrementVal();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_plus_iv, "field 'plusIV' and method 'incrementVal'");
        target.plusIV = Utils.castView(view, R.id.order_plus_iv, "field 'plusIV'", ImageView.class);
        orderPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.incrementVal();
            }
        });
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'itemName'", TextView.class);
        target.itemCost = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'itemCost'", TextView.class);
        target.itemDesc = Utils.findRequiredViewAsType(source, R.id.item_desc_tv, "field 'itemDesc'", TextView.class);
        target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.order_menu_quantity, "field 'orderQuantity'", TextView.class);
    }

    @Override
    public void unbind() {
        ItemDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind reaches the null check and throws.
        this.target = null;

        target.itemIV = null;
        target.plusIV = null;
        target.minusIV = null;
        target.itemName = null;
        target.itemCost = null;
        target.itemDesc = null;
        target.orderQuantity = null;

        // Removing the listeners stops the views from keeping a path back to the fragment after
        // the view is destroyed.
        orderMinusView.setOnClickListener(null);
        orderMinusView = null;
        orderPlusView.setOnClickListener(null);
        orderPlusView = null;
    }
}

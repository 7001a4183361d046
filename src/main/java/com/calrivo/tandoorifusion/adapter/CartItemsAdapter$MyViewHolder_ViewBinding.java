/*
 * Connects a cart row's views to the fields of CartItemsAdapter.MyViewHolder and disconnects them
 * again. The constructor looks up each view by id in the inflated row and casts it to the field's
 * type. unbind nulls the same seven fields so the holder no longer references the views.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class CartItemsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CartItemsAdapter.MyViewHolder target;

  public CartItemsAdapter$MyViewHolder_ViewBinding(CartItemsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the layout lacks the id or
    // the view has another type, so the layout and these ids must change together.
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.itemCost = Utils.findRequiredViewAsType(source, R.id.cost_tv, "field 'itemCost'", TextView.class);
    target.plusIV = Utils.findRequiredViewAsType(source, R.id.order_plus_iv, "field 'plusIV'", ImageView.class);
    target.minusIV = Utils.findRequiredViewAsType(source, R.id.order_minus_iv, "field 'minusIV'", ImageView.class);
    target.orderQuantity = Utils.findRequiredViewAsType(source, R.id.order_menu_quantity, "field 'orderQuantity'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_const, "field 'categoryLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    CartItemsAdapter.MyViewHolder target = this.target;
    // Clearing target makes a second unbind throw, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;
    target.itemCost = null;
    target.plusIV = null;
    target.minusIV = null;
    target.orderQuantity = null;
    target.categoryLayout = null;
  }
}

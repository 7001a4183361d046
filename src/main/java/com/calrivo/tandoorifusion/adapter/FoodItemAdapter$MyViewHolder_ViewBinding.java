/*
 * Links a FoodItemAdapter.MyViewHolder to its row's picture, name, price, plus and minus icons,
 * quantity text and container, and releases them again. The constructor finds each view by id in
 * the source view and stores it on the holder. unbind nulls them all and may run only once.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class FoodItemAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FoodItemAdapter.MyViewHolder target;

  public FoodItemAdapter$MyViewHolder_ViewBinding(FoodItemAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing view, or one of a different type, makes the lookup throw, and the message names
    // the quoted field.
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
    FoodItemAdapter.MyViewHolder target = this.target;
    // After the first unbind the target is null, so a second call fails here.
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

/*
 * Connects a FoodCategoryAdapter.MyViewHolder to the views of its row and later releases them. The
 * constructor finds the image, name, description and container views in the source view and stores
 * them on the holder. unbind clears them and can run only once.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class FoodCategoryAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FoodCategoryAdapter.MyViewHolder target;

  public FoodCategoryAdapter$MyViewHolder_ViewBinding(FoodCategoryAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in that error message.
    target.categoryImage = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'categoryImage'", ImageView.class);
    target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
    target.categoryDesc = Utils.findRequiredViewAsType(source, R.id.category_desc, "field 'categoryDesc'", TextView.class);
    target.categoryLayout = Utils.findRequiredViewAsType(source, R.id.category_const, "field 'categoryLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FoodCategoryAdapter.MyViewHolder target = this.target;
    // The first unbind nulls the target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImage = null;
    target.categoryName = null;
    target.categoryDesc = null;
    target.categoryLayout = null;
  }
}

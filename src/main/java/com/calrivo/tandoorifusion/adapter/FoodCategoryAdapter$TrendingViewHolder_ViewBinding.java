/*
 * Attaches the nested list view of the trending row to a FoodCategoryAdapter.TrendingViewHolder
 * and detaches it again on unbind.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class FoodCategoryAdapter$TrendingViewHolder_ViewBinding implements Unbinder {
  private FoodCategoryAdapter.TrendingViewHolder target;

  public FoodCategoryAdapter$TrendingViewHolder_ViewBinding(
      FoodCategoryAdapter.TrendingViewHolder target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a RecyclerView.
    target.trendingRecyclerView = Utils.findRequiredViewAsType(source, R.id.trendingRecyclerView, "field 'trendingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FoodCategoryAdapter.TrendingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because the target is cleared before the field, any later unbind call hits the exception
    // above.
    this.target = null;

    target.trendingRecyclerView = null;
  }
}

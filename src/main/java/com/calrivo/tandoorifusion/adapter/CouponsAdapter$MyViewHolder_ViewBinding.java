/*
 * Connects a coupon row's four views to the fields of CouponsAdapter.MyViewHolder by id, failing
 * with the quoted field name if a view is missing or has another type, and nulls them again on
 * unbind.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class CouponsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CouponsAdapter.MyViewHolder target;

  public CouponsAdapter$MyViewHolder_ViewBinding(CouponsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.percentageTV = Utils.findRequiredViewAsType(source, R.id.percentage_tv, "field 'percentageTV'", TextView.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.code_tv, "field 'codeTV'", TextView.class);
    target.maxDiscountTV = Utils.findRequiredViewAsType(source, R.id.max_discount_tv, "field 'maxDiscountTV'", TextView.class);
    target.listItemRelative = Utils.findRequiredViewAsType(source, R.id.list_item_relative, "field 'listItemRelative'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CouponsAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.percentageTV = null;
    target.codeTV = null;
    target.maxDiscountTV = null;
    target.listItemRelative = null;
  }
}

/*
 * Links a PreviousOrdersAdapter.MyViewHolder to the nine views of a past-order row: status, order
 * time, item list, amount, view-order text, check-in text, cancel icon, order id and payment
 * status. The constructor fills each field from the source view. unbind nulls them all and works
 * only once.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class PreviousOrdersAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private PreviousOrdersAdapter.MyViewHolder target;

  public PreviousOrdersAdapter$MyViewHolder_ViewBinding(PreviousOrdersAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Every lookup throws if its id is absent or the view has another type, and the message uses
    // the quoted field name.
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.status_tv, "field 'statusTV'", TextView.class);
    target.orderedOnTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderedOnTv'", TextView.class);
    target.itemsListTv = Utils.findRequiredViewAsType(source, R.id.items_list_tv, "field 'itemsListTv'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.amount_tv, "field 'amountTV'", TextView.class);
    target.viewOrdersTv = Utils.findRequiredViewAsType(source, R.id.view_order_tv, "field 'viewOrdersTv'", TextView.class);
    target.checkInTV = Utils.findRequiredViewAsType(source, R.id.checkin_order_tv, "field 'checkInTV'", TextView.class);
    target.cancelOrderIV = Utils.findRequiredViewAsType(source, R.id.cancel_orderIV, "field 'cancelOrderIV'", ImageView.class);
    target.orderIdTV = Utils.findRequiredViewAsType(source, R.id.order_id_tv, "field 'orderIdTV'", TextView.class);
    target.payStatusTv = Utils.findRequiredViewAsType(source, R.id.pay_status_tv, "field 'payStatusTv'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousOrdersAdapter.MyViewHolder target = this.target;
    // Because the target is cleared before the fields, a second unbind always fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusTV = null;
    target.orderedOnTv = null;
    target.itemsListTv = null;
    target.amountTV = null;
    target.viewOrdersTv = null;
    target.checkInTV = null;
    target.cancelOrderIV = null;
    target.orderIdTV = null;
    target.payStatusTv = null;
  }
}

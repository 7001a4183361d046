/*
 * Links a NotificationsAdapter.MyViewHolder to its time and message text views and releases them
 * on unbind, which may run only once.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calrivo.tandoorifusion.R;

public class NotificationsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.MyViewHolder target;

  public NotificationsAdapter$MyViewHolder_ViewBinding(NotificationsAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not a TextView.
    target.orderedOnTv = Utils.findRequiredViewAsType(source, R.id.order_time_tv, "field 'orderedOnTv'", TextView.class);
    target.notificationTv = Utils.findRequiredViewAsType(source, R.id.notification_content, "field 'notificationTv'", TextView.class);
  }

  @Override
  public void unbind() {
    NotificationsAdapter.MyViewHolder target = this.target;
    // The saved target is cleared first, so repeating unbind reaches this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderedOnTv = null;
    target.notificationTv = null;
  }
}

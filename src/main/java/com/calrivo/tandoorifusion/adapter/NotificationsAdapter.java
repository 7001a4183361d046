/*
 * Lists stored notifications, one row each, showing a formatted date and the description text.
 * Each row reads its model by position from the list given to the constructor. The shared
 * CommonUtils instance turns the stored date into display text.
 */
package com.calrivo.tandoorifusion.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.models.NotificationDBModel;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.MyViewHolder> {
    private List<NotificationDBModel> notifications;

    public NotificationsAdapter(List<NotificationDBModel> notifications) {
        this.notifications = notifications;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        NotificationDBModel model = notifications.get(position);
        // The date appears in whatever format CommonUtils.formatDate produces; this adapter does
        // no formatting of its own.
        myViewHolder.orderedOnTv.setText(CommonUtils.getInstance().formatDate(model.getDate()));
        myViewHolder.notificationTv.setText(model.getDescription());
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notifications_item, parent, false);
        return new MyViewHolder(view);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.order_time_tv)
        TextView orderedOnTv;

        @BindView(R.id.notification_content)
        TextView notificationTv;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}

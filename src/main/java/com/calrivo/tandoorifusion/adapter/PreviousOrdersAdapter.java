/*
 * Shows past orders, one row each, with status, item list, amount, order time, id and payment
 * status. Each order's two enable flags decide whether its check-in text and cancel icon appear.
 * Tapping either one reports the order id to the OrderActionListener given to the constructor.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.Order;

import java.util.List;

public class PreviousOrdersAdapter extends RecyclerView.Adapter<PreviousOrdersAdapter.MyViewHolder> {
    private OrderActionListener actionListener;
    private List<Order> orders;

    public PreviousOrdersAdapter(Context context, List<Order> orders, OrderActionListener orderActionListener) {
        this.orders = orders;
        this.actionListener = orderActionListener;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final Order order = orders.get(position);
        myViewHolder.statusTV.setText(order.getOrderStatus());
        // items are stored as one ';'-separated string; show one per line
        StringBuilder sb = new StringBuilder();
        // A null items string leaves the text empty. split drops trailing empty pieces, so
        // "Naan;Dal;" gives two lines, each ending in a newline.
        if (order.getItems() != null) {
            String[] items = order.getItems().split(";");
            for (String item : items) {
                sb.append(item);
                sb.append("\n");
            }
        }
        myViewHolder.itemsListTv.setText(sb);
        myViewHolder.amountTV.setText(order.getOrderAmount());
        myViewHolder.orderedOnTv.setText(order.getOrderedAt());
        myViewHolder.orderIdTV.setText(String.valueOf(order.getOrderId()));
        myViewHolder.payStatusTv.setText(order.getPayStatus());
        // GONE hides the check-in text without keeping its space. The click listener below is
        // attached either way, but a gone view receives no taps.
        if (order.getmEnableCheckin()) {
            myViewHolder.checkInTV.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.checkInTV.setVisibility(View.GONE);
        }
        // The listener captures the order bound at this moment, so a tap reports the id of the
        // order most recently bound to this row.
        myViewHolder.checkInTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onCheckIn(order.getOrderId());
            }
        });
        // The cancel icon follows the same visible-or-gone rule, driven by the order's cancel
        // flag.
        if (order.getmEnableCancel()) {
            myViewHolder.cancelOrderIV.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.cancelOrderIV.setVisibility(View.GONE);
        }
        myViewHolder.cancelOrderIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onCancelOrder(order.getOrderId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for that same position.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.previous_order_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Receives the id of the order whose cancel icon or check-in text was tapped.
     */
    public interface OrderActionListener {
        void onCancelOrder(Long orderId);

        void onCheckIn(Long orderId);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.status_tv)
        TextView statusTV;

        @BindView(R.id.order_time_tv)
        TextView orderedOnTv;

        @BindView(R.id.items_list_tv)
        TextView itemsListTv;

        @BindView(R.id.amount_tv)
        TextView amountTV;

        @BindView(R.id.view_order_tv)
        TextView viewOrdersTv;

        @BindView(R.id.checkin_order_tv)
        TextView checkInTV;

        @BindView(R.id.cancel_orderIV)
        ImageView cancelOrderIV;

        @BindView(R.id.order_id_tv)
        TextView orderIdTV;

        @BindView(R.id.pay_status_tv)
        TextView payStatusTv;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}

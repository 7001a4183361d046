/*
 * Lists the available coupons, one row each showing the discount percentage, the maximum amount
 * and the code, and passes the tapped coupon to CouponListener. The adapter keeps the given list
 * by reference and never changes it.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.Coupon;

import java.util.List;

public class CouponsAdapter extends RecyclerView.Adapter<CouponsAdapter.MyViewHolder> {

    private List<Coupon> coupons;
    private CouponListener listener;

    public CouponsAdapter(Context context, List<Coupon> coupons, CouponListener listener) {
        this.coupons = coupons;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are only reused for the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.coupon_row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Coupon coupon = coupons.get(position);
        // Rows are built from the coupon's values: a 10 percent coupon capped at 5 reads "Get 10%
        // discount on this order" and "Get max discount of upto $5".
        holder.percentageTV.setText("Get " + coupon.getDiscountPercentage() + "% discount on this order");
        holder.maxDiscountTV.setText("Get max discount of upto $" + coupon.getMaxAmount());
        holder.codeTV.setText(coupon.getCode());

        // The whole row is the tap target, and the listener receives the coupon bound to this
        // position.
        holder.listItemRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCouponSelected(coupon);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.percentage_tv)
        TextView percentageTV;
        @BindView(R.id.code_tv)
        TextView codeTV;
        @BindView(R.id.max_discount_tv)
        TextView maxDiscountTV;
        @BindView(R.id.list_item_relative)
        RelativeLayout listItemRelative;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CouponListener {
        void onCouponSelected(Coupon coupon);
    }
}

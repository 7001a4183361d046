/*
 * Shows the cart's items in a RecyclerView, one row per ItemModel with image, name, quantity and a
 * line total, and reports user actions through CartListener. The plus and minus buttons change
 * both the displayed quantity and the item's mQuantity, recompute the line total from the unit
 * price, and notify the listener. A minus that reaches zero also removes the row from the list.
 * The list passed in is stored by reference, so removals here change the caller's list.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.util.ItemRepository;

import java.util.List;

public class CartItemsAdapter extends RecyclerView.Adapter<CartItemsAdapter.MyViewHolder> {

    private List<ItemModel> items;
    private Context context;
    private CartListener listener;

    public CartItemsAdapter(Context context, List<ItemModel> items, CartListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Removes the item from the backing list and rebinds the rows from that index on, so they are
     * bound again with their new positions. For example, removing index 1 of four items leaves
     * three and rebinds from index 1.
     */
    public void removeItem(int position){
        items.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,  items.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView only reuses a holder for the
        // row at the same index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate( R.layout.cart_individual_item_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ItemModel item = items.get(position);
        // A stored quantity for the same item id, when above zero, overrides both the displayed
        // count and the item's own quantity before the total is computed.
        final ItemModel savedItem = ItemRepository.getInstance().getItemById(item.getItemId());

        Glide.with(context)
                .load(item.getImageURL())
                .placeholder(R.drawable.glide_placeholder)
                .override(300, 200)
                .centerCrop()
                .into(holder.categoryImage);
        holder.categoryName.setText(item.getItemName());
        holder.itemCost.setText(item.getItemPrice());

        holder.minusIV.setColorFilter(ContextCompat.getColor(context, R.color.add_item_number), PorterDuff.Mode.MULTIPLY);
        holder.plusIV.setColorFilter(ContextCompat.getColor(context, R.color.add_item_number), PorterDuff.Mode.MULTIPLY);

        holder.categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClicked(item);
            }
        });

        if (savedItem != null && savedItem.getmQuantity() > 0) {
            holder.orderQuantity.setText(String.valueOf(savedItem.getmQuantity()));
            item.setmQuantity(savedItem.getmQuantity());
        }

        holder.plusIV.setOnClickListener(view -> {
            // The current count is read back from the quantity TextView, so its text must be a
            // plain integer. The unit price comes from getItemPrice, never from the cost view,
            // which shows the line total. For example, a price of "$4.50" with the count going
            // from 2 to 3 gives "$13.50".
            int quantity = Integer.parseInt(holder.orderQuantity.getText().toString());
            quantity++;
            holder.orderQuantity.setText("" + quantity);
            item.setmQuantity(item.getmQuantity() + 1);
            float totalPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim()) * quantity;
            holder.itemCost.setText("$" + String.format("%.2f", totalPrice));
            listener.onItemQuantityChanged(item, item.getmQuantity());
        });

        holder.minusIV.setOnClickListener(view -> {
            int quantity = Integer.parseInt(holder.orderQuantity.getText().toString());
            quantity--;
            // At zero or below, the row is removed and shown as 0 with a "$0.00" total, as when
            // one item is pressed down from 1. The listener is told of the decrement either way.
            if (quantity <= 0) {
                item.setmQuantity(0);
                removeItem(position);
                quantity = 0;
            } else {
                item.setmQuantity(item.getmQuantity() - 1);
            }
            holder.orderQuantity.setText("" + quantity);
            float totalPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim()) * quantity;
            holder.itemCost.setText("$" + String.format("%.2f", totalPrice));
            listener.onItemDecremented(item);
        });

        // The initial line total is the unit price times the item's quantity, after any stored
        // quantity was applied. A price that is not a number once "$" is stripped makes parseFloat
        // throw.
        float totalPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim()) * item.getmQuantity();
        holder.itemCost.setText("$" + String.format("%.2f", totalPrice));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_iv)
        ImageView categoryImage;
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.cost_tv)
        TextView itemCost;
        @BindView(R.id.order_plus_iv)
        ImageView plusIV;
        @BindView(R.id.order_minus_iv)
        ImageView minusIV;
        @BindView(R.id.order_menu_quantity)
        TextView orderQuantity;
        @BindView(R.id.category_const)
        ConstraintLayout categoryLayout;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface CartListener {
        void onItemDecremented(ItemModel item);
        void onItemQuantityChanged(ItemModel item, int quantity);
        void onItemClicked(ItemModel item);
    }
}

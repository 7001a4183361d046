/*
 * Shows one row per menu item, with its picture, name, price, and plus and minus buttons for the
 * order quantity. On bind, if ItemRepository already stores a positive quantity for the item, the
 * row copies it into both the quantity text and the item model. Each button reads the current
 * count from the quantity text, changes it by one, sets the row's price to unit price times count
 * and reports the change to the listener. Tapping the picture reports the item itself.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.util.ItemRepository;
import com.calrivo.tandoorifusion.models.ItemModel;

import java.util.List;

public class FoodItemAdapter extends RecyclerView.Adapter<FoodItemAdapter.MyViewHolder> {
    private Context context;
    private List<ItemModel> items;
    private ItemClickListener clickListener;

    public FoodItemAdapter(Context context, List<ItemModel> items, ItemClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        final ItemModel item = items.get(position);
        // This is null when the repository has no entry for the item id, and then the quantity
        // text keeps whatever the row already shows.
        ItemModel dbItem = ItemRepository.getInstance().getItemById(item.getItemId());
        Glide.with(context).load(item.getImageURL()).placeholder(R.drawable.glide_placeholder)
                .override(300, 200).centerCrop().into(myViewHolder.categoryImage);
        myViewHolder.categoryName.setText(item.getItemName());
        myViewHolder.itemCost.setText(item.getItemPrice());

        // Both buttons are tinted with the same colour resource, multiplied over their drawables.
        myViewHolder.minusIV.setColorFilter(ContextCompat.getColor(context, R.color.add_item_number), PorterDuff.Mode.MULTIPLY);
        myViewHolder.plusIV.setColorFilter(ContextCompat.getColor(context, R.color.add_item_number), PorterDuff.Mode.MULTIPLY);

        myViewHolder.categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClicked(item);
            }
        });

        if (dbItem != null && dbItem.getmQuantity() > 0) {
            myViewHolder.orderQuantity.setText(String.valueOf(dbItem.getmQuantity()));
            item.setmQuantity(dbItem.getmQuantity());
        }

        myViewHolder.plusIV.setOnClickListener(view -> {
            // parseInt throws a NumberFormatException if the quantity text is not a whole number.
            int itemQuantity = Integer.parseInt(myViewHolder.orderQuantity.getText().toString());
            itemQuantity += 1;
            myViewHolder.orderQuantity.setText(itemQuantity + "");
            // The displayed count and the model's quantity are each raised by one from their own
            // current values.
            item.setmQuantity(item.getmQuantity() + 1);
            // The price string is parsed with the "$" removed: for "$4.50" and a new count of 3,
            // the row shows "$13.50".
            float unitPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim());
            float totalPrice = unitPrice * itemQuantity;
            myViewHolder.itemCost.setText("$" + String.format("%.2f", totalPrice));
            clickListener.onQuantityChanged(item, item.getmQuantity());
        });

        myViewHolder.minusIV.setOnClickListener(view -> {
            int itemQuantity = Integer.parseInt(myViewHolder.orderQuantity.getText().toString());
            // A count of zero or less is never lowered, so this button cannot take the displayed
            // count below zero.
            if (itemQuantity > 0) {
                itemQuantity -= 1;
                // Unlike the plus button, this sets the model's quantity to the displayed count
                // rather than changing the model's own value.
                item.setmQuantity(itemQuantity);
                myViewHolder.orderQuantity.setText(itemQuantity + "");
                // Example at "$4.50": going from 3 to 2 shows "$9.00", and going from 1 to 0 shows
                // the unit price "$4.50".
                if (itemQuantity == 0) {
                    // with nothing ordered, show the single unit price
                    float unitPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim());
                    myViewHolder.itemCost.setText("$" + String.format("%.2f", unitPrice));
                } else {
                    float unitPrice = Float.parseFloat(item.getItemPrice().replace("$", "").trim());
                    float totalPrice = unitPrice * itemQuantity;
                    myViewHolder.itemCost.setText("$" + String.format("%.2f", totalPrice));
                }
                // The listener hears only of real decrements; pressing minus at zero notifies
                // nobody.
                clickListener.onItemDecremented(item);
            } else if (itemQuantity == 0) {
                myViewHolder.orderQuantity.setText(0 + "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is reused only for the row at that same
        // position.
        return position;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_individual_item_list, parent, false);
        return new MyViewHolder(view);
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

    public interface ItemClickListener {
        void onQuantityChanged(ItemModel model, int quantity);

        void onItemDecremented(ItemModel model);

        void onItemClicked(ItemModel itemModel);
    }

}

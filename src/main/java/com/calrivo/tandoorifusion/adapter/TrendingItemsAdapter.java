/*
 * Adapts FoodItemAdapter rows for the trending row. The parent does all binding and quantity
 * handling; this class only inflates a different row layout and turns the parent's three
 * ItemClickListener callbacks into ItemActionListener calls. Every row event flows from the
 * parent's holder to the anonymous listener and then to actionListener.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.ItemModel;

import java.util.List;

/**
 * The horizontal trending row of the main menu. Rows behave as FoodItemAdapter's rows (image,
 * name, price, +/- quantity); only the row layout differs, and the callbacks go to an
 * ItemActionListener.
 */
public class TrendingItemsAdapter extends FoodItemAdapter {

    /**
     * actionListener is captured by the anonymous listener and is only used when a row event
     * fires, so a null one fails then rather than here.
     */
    public TrendingItemsAdapter(Context context, List<ItemModel> items, final ItemActionListener actionListener) {
        super(context, items, new FoodItemAdapter.ItemClickListener() {
            @Override
            public void onQuantityChanged(ItemModel model, int quantity) {
                // The id is read from the model itself, so itemId always equals model.getItemId().
                actionListener.onQuantityUpdated(model, model.getItemId(), quantity);
            }

            @Override
            public void onItemDecremented(ItemModel model) {
                actionListener.onItemDecremented(model);
            }

            @Override
            public void onItemClicked(ItemModel itemModel) {
                actionListener.onItemImageClicked(itemModel);
            }
        });
    }

    /**
     * trending_item_list has the same view ids as food_individual_item_list, so the parent's
     * holder binds it.
     */
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout root's size params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trending_item_list, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Callbacks for the trending row, each passing the row's ItemModel.
     */
    public interface ItemActionListener {
        void onItemDecremented(ItemModel itemModel);

        void onQuantityUpdated(ItemModel itemModel, long itemId, int quantity);

        void onItemImageClicked(ItemModel itemModel);
    }
}

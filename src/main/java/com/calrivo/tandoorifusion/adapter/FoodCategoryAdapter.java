/*
 * Feeds a vertical list whose first row holds a nested horizontal list of trending items and whose
 * other rows each show one food category. getItemViewType gives position 0 the trending type,
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder either attaches
 * the shared trending adapter or fills a category row from the list at position minus one. Tapping
 * a category row's container reports the category's id and name to the listener passed to the
 * constructor.
 */
package com.calrivo.tandoorifusion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.CategoryModel;

import java.util.List;

public class FoodCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryModel> categories;
    private CategoryClickListener clickListener;
    /**
     * The caller supplies this adapter, and it is handed to the nested list each time the trending
     * row is bound.
     */
    private TrendingItemsAdapter trendingAdapter;
    /**
     * These are the two view type codes: position 0 always gets the trending code and every other
     * position gets the category code.
     */
    private int trendingViewType = 0;
    private int categoryViewType = 1;

    public FoodCategoryAdapter(Context context, List<CategoryModel> categories, CategoryClickListener listener,
                               TrendingItemsAdapter trendingItemsAdapter) {
        this.context = context;
        this.categories = categories;
        this.clickListener = listener;
        this.trendingAdapter = trendingItemsAdapter;
    }


    /**
     * With three categories, getItemCount is four: position 0 is the trending row and positions 1
     * to 3 are categories.
     */
    @Override
    public int getItemCount() {
        // one extra row for the trending list at the top
        return categories.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it names a place in the list rather than a particular
        // category.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return trendingViewType;
        }
        return categoryViewType;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == trendingViewType) {
            TrendingViewHolder trendingViewHolder = (TrendingViewHolder) holder;
            // Every bind of the trending row creates a new horizontal, non-reversed layout
            // manager, which replaces the one set on the previous bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            if (trendingViewHolder.trendingRecyclerView != null) {
                trendingViewHolder.trendingRecyclerView.setLayoutManager(linearLayoutManager);
                trendingViewHolder.trendingRecyclerView.setItemAnimator(new DefaultItemAnimator());
                trendingViewHolder.trendingRecyclerView.setAdapter(trendingAdapter);
                // With nested scrolling off, the inner list does not pass its scroll gestures to
                // the outer list. setHasFixedSize(false) lets the inner list's size follow its
                // content.
                trendingViewHolder.trendingRecyclerView.setNestedScrollingEnabled(false);
                trendingViewHolder.trendingRecyclerView.setHasFixedSize(false);
            }
        } else {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // The trending row pushes categories down by one, so position 1 shows
            // categories.get(0).
            final CategoryModel category = categories.get(position - 1);

            // The image is loaded at a fixed 300 by 200 pixels and centre-cropped, with a
            // placeholder drawable shown while it loads.
            Glide.with(context).load(category.getImageUrl()).placeholder(R.drawable.glide_placeholder)
                    .override(300, 200).centerCrop().into(myViewHolder.categoryImage);
            myViewHolder.categoryName.setText(category.getCategoryName());
            myViewHolder.categoryDesc.setText(category.getDescription());
            myViewHolder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both toString calls throw a NullPointerException if the category has no id
                    // or no name.
                    clickListener.onCategorySelected(category.getCategoryId().toString(), category.getCategoryName().toString());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == trendingViewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_recyclerview, parent, false);
            return new TrendingViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.food_category_item_list, parent, false);
            return new MyViewHolder(view);
        }
    }


    /**
     * Holder for a category row; ButterKnife fills its four fields from the row layout when the
     * holder is constructed.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_iv)
        ImageView categoryImage;
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.category_desc)
        TextView categoryDesc;
        @BindView(R.id.category_const)
        ConstraintLayout categoryLayout;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

    static class TrendingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.trendingRecyclerView)
        RecyclerView trendingRecyclerView;

        public TrendingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The caller implements this to react when a category row is tapped.
     */
    public interface CategoryClickListener {
        void onCategorySelected(String categoryId, String categoryName);
    }

}

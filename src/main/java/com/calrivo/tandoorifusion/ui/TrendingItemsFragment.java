/*
 * Shows the trending items passed to newInstance as a vertical list in which quantities can be
 * changed. The list travels in the fragment arguments: onCreate reads it into items, and
 * onCreateView then binds the views and builds the adapter, so that order must hold. Quantity
 * changes go to CartManager, after which the cart badge on RestaurantMenuActivity is updated from
 * CartDatabase's count. Item taps go to the host through MainMenuListener.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.adapter.FoodItemAdapter;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.util.CartManager;

import java.util.ArrayList;
import java.util.List;

public class TrendingItemsFragment extends Fragment {

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;
    @BindView(R.id.items_recycler_view)
    RecyclerView itemsRecyclrView;
    @BindView(R.id.frame_container)
    FrameLayout frame_container;

    /**
     * Null when no arguments were set or the key is absent; in either case it is passed to
     * FoodItemAdapter as is.
     */
    private List<ItemModel> items;
    private Unbinder unbinder;
    private TFMainMenuFragment.MainMenuListener listener;

    /**
     * The list travels in a Bundle under "TrendingList", which onCreate reads back into items.
     */
    public static TrendingItemsFragment newInstance(ArrayList<ItemModel> items) {
        TrendingItemsFragment instance = new TrendingItemsFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("TrendingList", items);
        instance.setArguments(args);
        return instance;
    }

    public TrendingItemsFragment() {
    }

    /**
     * items must already be set by onCreate before this runs from onCreateView.
     */
    private void setupRecycler() {
        // The data is already in memory, so the placeholder is stopped and hidden before the list
        // is built.
        mShimmerFrameLayout.stopShimmer();
        mShimmerFrameLayout.setVisibility(View.GONE);
        // A decrement removes the item from the cart, a quantity change adds it with that
        // quantity, and a tap opens the item details through the host.
        FoodItemAdapter adapter = new FoodItemAdapter(getContext(), items, new FoodItemAdapter.ItemClickListener() {
            @Override
            public void onItemDecremented(ItemModel item) {
                removeFromCart(item);
            }

            @Override
            public void onQuantityChanged(ItemModel item, int quantity) {
                addToCartQuantity(item, quantity);
            }

            @Override
            public void onItemClicked(ItemModel itemModel) {
                listener.onItemDetailsRequested(itemModel);
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        itemsRecyclrView.setLayoutManager(manager);
        itemsRecyclrView.setItemAnimator(new DefaultItemAnimator());
        itemsRecyclrView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so nothing may touch the shimmer after this.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the animation only runs while the fragment is in the foreground.
        mShimmerFrameLayout.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerFrameLayout.startShimmer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending_items, container, false);
        unbinder = ButterKnife.bind(this, view);
        // This needs the bound views, so it must come after bind.
        setupRecycler();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface is rejected at attach time.
            listener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException castException) {
            /** The hosting activity does not implement the listener interface */
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterCardSuccessListener");
        }
    }

    public void removeFromCart(ItemModel itemModel) {
        // The badge is refreshed after every cart change, so it follows the stored count.
        CartManager.getInstance().removeItem(itemModel);
        refreshCartBadge();
    }


    public void addToCartQuantity(ItemModel item, int quantity) {
        CartManager.getInstance().addItem(item, quantity);
        refreshCartBadge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The key must match the one newInstance uses.
            items = args.getParcelableArrayList("TrendingList");
        }
    }

    public void refreshCartBadge() {
        // The count comes from CartDatabase, not from CartManager. A count of 0 or below hides the
        // badge; for example, removing the last item leaves 0, and the badge is hidden.
        int cartCount = CartDatabase.getInstance().getCartCount();
        // instanceof is false when getActivity() returns null, so a detached fragment skips the
        // badge update.
        if (getActivity() instanceof RestaurantMenuActivity) {
            RestaurantMenuActivity activity = (RestaurantMenuActivity)getActivity();
            if (cartCount > 0) {
                activity.showCartCount(cartCount);
            } else {
                activity.hideCartCount();
            }
        }
    }
}

/*
 * Shows the menu items of one category in a list fetched from the server, with a shimmer
 * placeholder until the answer arrives. onCreate reads the category id, and onCreateView binds the
 * views and builds the ApiService. onViewCreated then calls loadItems, which enqueues the request.
 * The response builds a FoodItemAdapter whose callbacks change the cart through CartManager and
 * then redraw the host's badge from CartDatabase. Item taps go to the host activity, which
 * onAttach requires to implement TFMainMenuFragment.MainMenuListener.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.FoodItemAdapter;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.SearchItemModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.util.CartManager;
import com.calrivo.tandoorifusion.util.CommonUtils;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ItemsListFragment extends Fragment {
    public static final String TAG = ItemsListFragment.class.getName();
    /**
     * Kept as the anchor for the no-connection snackbar in onFailure.
     */
    private View rootView;
    private Unbinder unbinder;
    private String categoryId;
    private ApiService apiService;
    private SearchItemModel searchResult;
    /**
     * Starts as an empty list in onCreateView and is replaced by the server's list in onResponse.
     */
    private List<ItemModel> itemList;

    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;
    @BindView(R.id.items_recycler_view)
    RecyclerView itemsRecyclrView;

    private TFMainMenuFragment.MainMenuListener listener;

    public static ItemsListFragment newInstance(String categoryId, String categoryName) {
        ItemsListFragment fragment = new ItemsListFragment();
        Bundle args = new Bundle();
        args.putString("CategoryId", categoryId);
        args.putString("CategoryName", categoryName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A missing or empty stored email falls back to the guest address, so a request is always
     * sent.
     */
    private void loadItems(String categoryId) {
        String email = PreferenceStore.getInstance().getString(getActivity(), "userPrefEmail");
        if (email == null || email.isEmpty())
            email = "guest@restaurant.example";

        final Call<SearchItemModel> call = apiService.getCategoryItems(email, categoryId);

        // Runs asynchronously, so the fragment's view may already be gone when an answer arrives.
        call.enqueue(new Callback<SearchItemModel>() {
            @Override
            public void onResponse(Call<SearchItemModel> call, Response<SearchItemModel> response) {
                // A null body leaves the shimmer running and the list untouched, and an answer
                // arriving after the view is unbound is dropped.
                searchResult = response.body();
                if (searchResult != null && itemsRecyclrView != null) {

                    itemList = searchResult.getItems();

                    // An empty or null list attaches no adapter, but the shimmer is still hidden
                    // below.
                    if (itemList != null && itemList.size() > 0) {
                        setupRecyclerView();
                    }

                    // Logs 0 when the list is null.
                    Log.e(TAG, "itemModelList size: " + (itemList == null ? 0 : itemList.size()));
                    mShimmerFrameLayout.stopShimmer();
                    mShimmerFrameLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<SearchItemModel> failedCall, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
                call.cancel();
                // Only a NoInternetException shows a snackbar, and only while an activity is
                // attached. Other failures are only logged, and the shimmer keeps running.
                if (t instanceof RetrofitClient.NoInternetException && getActivity() != null)
                    CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
            }
        });
    }

    private void setupRecyclerView() {
        // Decrement callbacks go to removeItemFromCart and quantity changes go to updateItemQuantity.
        // Item clicks go to the host listener set in onAttach.
        FoodItemAdapter foodAdapter = new FoodItemAdapter(getContext(), itemList, new FoodItemAdapter.ItemClickListener() {
            @Override
            public void onItemDecremented(ItemModel itemModel) {
                removeItemFromCart(itemModel);
            }

            @Override
            public void onQuantityChanged(ItemModel itemModel, int quantity) {
                updateItemQuantity(itemModel, quantity);
            }

            @Override
            public void onItemClicked(ItemModel itemModel) {
                listener.onItemDetailsRequested(itemModel);
            }
        });
        // A vertical list in normal order, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        itemsRecyclrView.setLayoutManager(layoutManager);
        itemsRecyclrView.setItemAnimator(new DefaultItemAnimator());
        itemsRecyclrView.setAdapter(foodAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mShimmerFrameLayout and itemsRecyclrView, which is why onResponse checks
        // itemsRecyclrView before touching views.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The shimmer animation is paused and resumed with the fragment's lifecycle.
        mShimmerFrameLayout.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerFrameLayout.startShimmer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_items_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        apiService = RetrofitClient.getClient(getActivity()).create(ApiService.class);
        itemList = new ArrayList<>();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement MainMenuListener fails here with a
            // ClassCastException, so listener is set before any item can be tapped.
            listener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterCardSuccessListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The request starts only after the views are bound, so the callback has views to fill.
        loadItems(categoryId);
    }

    /**
     * Each cart change below is followed by a badge refresh, so the badge reflects the database
     * after the change.
     */
    public void removeItemFromCart(ItemModel itemModel) {
        CartManager.getInstance().removeItem(itemModel);
        refreshCartBadge();
    }

    public void updateItemQuantity(ItemModel itemModel, int quantity) {
        CartManager.getInstance().addItem(itemModel, quantity);
        refreshCartBadge();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("CategoryId");
        }
    }

    /**
     * The count comes from CartDatabase rather than CartManager. For example, 3 shows a badge of
     * 3, and 0 hides the badge. Nothing happens when the host is not a RestaurantMenuActivity, and
     * that includes a null activity after detaching.
     */
    public void refreshCartBadge() {
        int count = CartDatabase.getInstance().getCartCount();
        if (getActivity() instanceof RestaurantMenuActivity) {
            RestaurantMenuActivity activity = (RestaurantMenuActivity) getActivity();
            if (count > 0)
                activity.showCartCount(count);
            else
                activity.hideCartCount();
        }
    }
}

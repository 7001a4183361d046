/*
 * Shows the restaurant's main menu from data cached earlier: onCreateView reads the menu and the
 * restaurant as JSON strings from PreferenceStore and parses them with Gson, then refreshMenuViews
 * fills the trending and category sections and removes the loading shimmer. Taps from the trending
 * adapter, the category adapter and the bound buttons are all forwarded to the host activity
 * through MainMenuListener, which onAttach requires the activity to implement. ButterKnife fills
 * the view fields in onCreateView and the Unbinder nulls them in onDestroyView, so the view fields
 * are only usable between those two calls.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.FoodCategoryAdapter;
import com.calrivo.tandoorifusion.adapter.TrendingItemsAdapter;
import com.calrivo.tandoorifusion.models.CategoryModel;
import com.calrivo.tandoorifusion.models.FoodMenuCategoriesModel;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.Restaurant;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class TFMainMenuFragment extends Fragment {

    public static final String TAG = TFMainMenuFragment.class.getName();

    /**
     * Callbacks the host activity must provide. TrendingItemsFragment uses the same contract.
     */
    public interface MainMenuListener {
        void onCategorySelected(String categoryName, String categoryId);
        void onItemQuantityChanged(ItemModel item, int quantity);
        void onItemDecremented(ItemModel item);
        void onOrderPlaced(long amountInCents);
        void onViewAllTrending(List<ItemModel> trendingItems);
        void onItemDetailsRequested(ItemModel itemModel);
        void onMenuRequested();
        void onRestaurantDetailsClick();
        boolean onSearchRequested();
        void onCouponListRequested();
    }

    @BindView(R.id.search_button)
    EditText searchView;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout mShimmerFrameLayout;
    @BindView(R.id.categories_recycler_view)
    RecyclerView categoryRecyclrView;

    @BindView(R.id.trending_tv)
    TextView trendingTV;
    @BindView(R.id.view_all_tv)
    TextView viewAllTV;
    @BindView(R.id.restaurant_tv)
    TextView restaurantInfo;
    @BindView(R.id.empty_list)
    ImageView empty_listIV;

    /**
     * Parsed once per onCreateView. It is null when the stored string is null, and then
     * refreshMenuViews only shows the empty-list image.
     */
    private FoodMenuCategoriesModel foodMenu;
    private List<CategoryModel> categories;
    /**
     * Starts as an empty list and is replaced by foodMenu's list in refreshMenuViews.
     * viewAllTrendingItems passes whatever this holds at that moment, which can be null if
     * getTrendingItem returned null.
     */
    private List<ItemModel> trendingItems;
    private Unbinder unbinder;
    private MainMenuListener listener;
    /**
     * Built only when the trending check in refreshMenuViews passes. It is handed to
     * FoodCategoryAdapter, so that adapter gets null whenever the check fails.
     */
    private TrendingItemsAdapter trendingAdapter;
    public TFMainMenuFragment() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field. Any later call to refreshMenuViews finds the views null,
        // and the null checks there stop some of those calls from failing.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        mShimmerFrameLayout.stopShimmer();
    }

    @Override
    public void onResume() {
        super.onResume();
        mShimmerFrameLayout.startShimmer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tf_main_menu, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The key strings here must match the keys the menu and restaurant were stored under, or
        // both parses get null.
        String foodMenuStr = PreferenceStore.getInstance().getString(getActivity(), "foodMenuObj");
        foodMenu = new com.google.gson.Gson().fromJson(foodMenuStr, FoodMenuCategoriesModel.class);

        String restaurantStr = PreferenceStore.getInstance().getString(getActivity(), "restaurantObj");
        Restaurant restaurant = new com.google.gson.Gson().fromJson(restaurantStr, Restaurant.class);
        if (restaurant != null) {
            String address = restaurant.getAddress();
            String city = restaurant.getCity();
            String state = restaurant.getState();
            String zip = restaurant.getZip();
            // The four parts are joined with ", ". Because this is string concatenation, a missing
            // part prints as the word null.
            restaurantInfo.setText(address + ", " + city + ", " + state + ", " + zip);
        }
        // Both lists are reset before refreshing. refreshMenuViews overwrites them only when
        // foodMenu is non-null.
        trendingItems = new ArrayList<>();
        categories = new ArrayList<>();

        // This must run after ButterKnife.bind, because it writes to the bound views.
        refreshMenuViews();
        return view;
    }

    private void setupTrendingAdapter() {
        // Adapter events are passed straight through to the host.
        trendingAdapter = new TrendingItemsAdapter(getActivity(), trendingItems, new TrendingItemsAdapter.ItemActionListener() {
            @Override
            public void onItemDecremented(ItemModel item) {
                listener.onItemDecremented(item);
            }

            @Override
            public void onQuantityUpdated(ItemModel item, long itemId, int quantity) {
                // The adapter's itemId argument is dropped; the host only receives the item and
                // the quantity.
                listener.onItemQuantityChanged(item, quantity);
            }

            @Override
            public void onItemImageClicked(ItemModel itemModel) {
                listener.onItemDetailsRequested(itemModel);
            }
        });
    }

    private void setupCategories() {
        // FoodCategoryAdapter is given trendingAdapter, so refreshMenuViews calls
        // setupTrendingAdapter before this method.
        FoodCategoryAdapter categoryAdapter = new FoodCategoryAdapter(getActivity(), categories, new FoodCategoryAdapter.CategoryClickListener() {
            @Override
            public void onCategorySelected(String categoryId, String categoryName) {
                // The adapter reports (id, name), but the listener takes (name, id), so the
                // arguments are swapped here on purpose.
                listener.onCategorySelected(categoryName, categoryId);
            }
        }, trendingAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        if (categoryRecyclrView != null) {
            categoryRecyclrView.setLayoutManager(manager);
            categoryRecyclrView.setItemAnimator(new DefaultItemAnimator());
            categoryRecyclrView.setAdapter(categoryAdapter);
            // Nested scrolling is turned off so the list scrolls with its parent instead of on its
            // own.
            categoryRecyclrView.setNestedScrollingEnabled(false);
            categoryRecyclrView.setHasFixedSize(false);
        }
        // The cast throws ClassCastException unless the host is a RestaurantMenuActivity. The host
        // is told once the category list has been set up.
        RestaurantMenuActivity menuActivity = (RestaurantMenuActivity)getActivity();
        menuActivity.onCategoriesLoaded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Makes a host that does not implement MainMenuListener fail as soon as the fragment
            // attaches, instead of at the first tap.
            listener = (MainMenuListener) activity;
        } catch (ClassCastException castException) {
            /** The hosting activity does not implement the listener interface */
            throw new ClassCastException(activity.toString()
                    + " must implement OnRegisterCardSuccessListener");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.details_btn)
    void gotoRestaurantDetails() {
        listener.onRestaurantDetailsClick();
    }

    @OnClick(R.id.search_button)
    void searchItems() {
        // refreshMenuViews sets clickable to true only when trending items are present. The
        // boolean that onSearchRequested returns is ignored.
        if (searchView.isClickable())
            listener.onSearchRequested();
    }

    @OnClick(R.id.view_all_tv)
    void viewAllTrendingItems() {
        listener.onViewAllTrending(trendingItems);
    }

    /**
     * Public, so it can be called again. It then re-reads the same foodMenu parsed in
     * onCreateView.
     */
    public void refreshMenuViews() {
        if (foodMenu != null) {
            Log.e(TAG, "foodMenuCategories: " + foodMenu);
            trendingItems = foodMenu.getTrendingItem();
            // Only the first trending item's categoryId is checked. For example, a list whose
            // first item has categoryId 0 leaves the trending header, the "view all" link and
            // trendingAdapter unset.
            if (trendingItems != null && trendingItems.size() > 0 && trendingItems.get(0).getCategoryId() != 0) {
                setupTrendingAdapter();
                // The searchView null check also guards trendingTV and viewAllTV.
                if (searchView != null) {
                    searchView.setClickable(true);
                    trendingTV.setVisibility(View.VISIBLE);
                    viewAllTV.setVisibility(View.VISIBLE);
                }
            }

            categories = foodMenu.getCategory();
            if (categories != null && categories.size() > 0) {
                setupCategories();
            } else {
                // Reached when categories is null or empty. The list is hidden and the empty-list
                // image is shown instead.
                categoryRecyclrView.setVisibility(View.GONE);
                empty_listIV.setVisibility(View.VISIBLE);
            }


        } else {
            // No menu was parsed, so only the empty-list image is shown.
            if (empty_listIV != null)
                empty_listIV.setVisibility(View.VISIBLE);

        }
        // Runs on every path, so the placeholder disappears whether or not any data was shown.
        if (mShimmerFrameLayout != null) {
            mShimmerFrameLayout.stopShimmer();
            mShimmerFrameLayout.setVisibility(View.GONE);
        }
    }

}

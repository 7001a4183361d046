/*
 * Acts as the hub that every hosted fragment calls back into, through MainMenuListener and the
 * public methods here. Tab choices go through showTab to showTopScreen; all other requests go
 * through showScreen, whose back stack entry names drive the header through updateHeader. The cart
 * badge is re-read from CartDatabase after each cart change. The payment step reads the Stripe id
 * and the pending order id from PreferenceStore.
 */
package com.calrivo.tandoorifusion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;
import com.calrivo.tandoorifusion.util.CartManager;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen. It hosts every menu, cart, payment and account screen in frame_container,
 * with the cart badge and back arrow in the header and the four tabs in the bottom navigation.
 * Tabs replace the whole back stack; screens opened from them are added to it, so goBack returns.
 */
public class RestaurantMenuActivity extends AppCompatActivity implements TFMainMenuFragment.MainMenuListener {

    public static final String TAG = RestaurantMenuActivity.class.getName();
    private Unbinder unbinder;

    /**
     * ButterKnife.bind fills these views in onCreate; they must not be used after onDestroy
     * unbinds them.
     */
    @BindView(R.id.frame_container)
    FrameLayout frame_container;
    @BindView(R.id.cartIV)
    ImageView cartIcon;
    @BindView(R.id.cart_layout)
    RelativeLayout cartLayout;
    @BindView(R.id.badge_count_tv)
    TextView badgeCountTv;
    @BindView(R.id.bottom_navigation)
    BottomNavigationView bottomNavigationView;
    @BindView(R.id.goBackIV)
    ImageView goBackIV;
    @BindView(R.id.toolbar_constraint_layout)
    RelativeLayout mtoolbar;
    @BindView(R.id.category_name)
    TextView category_name;
    @BindView(R.id.item_layout)
    ConstraintLayout header_item_layout;
    @BindView(R.id.root_layout)
    ConstraintLayout root_constraint_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_menu);
        // Binding must come after setContentView, because the views it looks up must already be
        // inflated.
        unbinder = ButterKnife.bind(this);

        // getCartCount throws without the cart-count row, so it is made once here.
        if (CartDatabase.getInstance().getAllCartCounts().isEmpty()) {
            CartDatabase.getInstance().insertCartCount(new ShoppingCartCount(0, ShoppingCartCount.CART_KEY));
        }

        // The listener is set before any setSelectedItemId call below, so a tab selected in
        // onCreate reaches showTab.
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                return showTab(item.getItemId());
            }
        });
        // The header shows the name of the top back stack entry: a category name, or nothing.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updateHeader();
            }
        });
        // Sets the header for whatever stack exists now, before any change event has fired.
        updateHeader();

        // MyFirebaseMessagingService puts the flag on the intent of the notification it posts.
        if (savedInstanceState == null && getIntent().getBooleanExtra("is_from_notification", false)) {
            bottomNavigationView.setSelectedItemId(R.id.nav_notifications);
        } else if (savedInstanceState == null) {
            showMenuScreen();
        }
        // Runs after the cart-count row has been ensured above, which getCartCount needs.
        updateCartCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Opens a tab's screen in place of everything shown so far. Selecting a tab, by tap or by
     * setSelectedItemId, lands here.
     */
    private boolean showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.nav_menu) {
            fragment = new TFMainMenuFragment();
        } else if (itemId == R.id.nav_orders) {
            fragment = HistoryFragment.newInstance("", "");
        } else if (itemId == R.id.nav_notifications) {
            fragment = NotificationsFragment.newInstance("", "");
        } else if (itemId == R.id.nav_profile) {
            fragment = ProfileFragment.newInstance();
        } else {
            // An unknown id leaves the current screen and the selected tab unchanged.
            return false;
        }
        showTopScreen(fragment);
        return true;
    }

    /**
     * Clears the back stack and shows the fragment, so back from it leaves the activity.
     */
    private void showTopScreen(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        // The pop and the replace are both queued and run in this order, so the new fragment lands
        // on an empty stack.
        manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        manager.beginTransaction()
                .replace(R.id.frame_container, fragment)
                .commit();
    }

    /**
     * Shows the fragment on top of the current screen. title becomes the header text while it is
     * shown; null leaves the header empty.
     */
    private void showScreen(Fragment fragment, String title) {
        // The title is stored as the back stack entry's name, which updateHeader reads back.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, fragment)
                .addToBackStack(title)
                .commit();
    }

    private void updateHeader() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        // Example: after choosing the category Starters, the stack holds one entry named Starters,
        // so count is 1 and entry 0 supplies the text. Opening the cart then adds an unnamed
        // entry, and the header clears.
        category_name.setText(count > 0 ? manager.getBackStackEntryAt(count - 1).getName() : "");
    }

    @OnClick(R.id.cartIV)
    void gotoCart() {
        showScreen(CartItemsFragment.newInstance(false), null);
    }

    @OnClick(R.id.goBackIV)
    void goBack() {
        // Pops the back stack first; with nothing left to pop the activity closes.
        onBackPressed();
    }

    public void showCartCount(int count) {
        // Visibility is set each time because hideCartCount may have hidden the badge.
        badgeCountTv.setText(String.valueOf(count));
        badgeCountTv.setVisibility(View.VISIBLE);
    }

    public void hideCartCount() {
        badgeCountTv.setVisibility(View.GONE);
    }

    /**
     * Reads the count from CartDatabase. A count of 0 or less hides the badge.
     */
    public void updateCartCount() {
        // A count of 3 sets the text "3" and shows the badge.
        int count = CartDatabase.getInstance().getCartCount();
        if (count > 0) {
            showCartCount(count);
        } else {
            hideCartCount();
        }
    }

    /**
     * Called by TFMainMenuFragment once its category list is set.
     */
    public void onCategoriesLoaded() {
        updateCartCount();
    }

    /**
     * The coupon list lies on top of the cart. Popping it rebuilds the cart's view, which
     * recomputes the totals with the stored coupon.
     */
    public void refreshCart() {
        // Pops exactly one entry, whatever screen is on top.
        getSupportFragmentManager().popBackStack();
    }

    public void showMenuScreen() {
        // Goes through the navigation listener, so showTab rebuilds the menu on a cleared back
        // stack.
        bottomNavigationView.setSelectedItemId(R.id.nav_menu);
    }

    /**
     * After a paid order the cart is emptied: EmptyCartFragment clears it when its view is made.
     */
    public void handlePaymentSuccess() {
        // The bottom navigation selection is not changed here.
        showTopScreen(EmptyCartFragment.newInstance());
    }

    public void refreshAfterPayment() {
        updateCartCount();
    }

    @Override
    public void onCategorySelected(String categoryName, String categoryId) {
        // The category name is the entry name, so it becomes the header title.
        showScreen(ItemsListFragment.newInstance(categoryId, categoryName), categoryName);
    }

    @Override
    public void onItemQuantityChanged(ItemModel item, int quantity) {
        CartManager.getInstance().addItem(item, quantity);
        // The badge is re-read from the database after every quantity change.
        updateCartCount();
    }

    @Override
    public void onItemDecremented(ItemModel item) {
        CartManager.getInstance().removeItem(item);
        updateCartCount();
    }

    /**
     * Opens the payment for the order just placed: CartItemsFragment has stored its id under
     * "OrderId", and the amount is the grand total in cents.
     */
    @Override
    public void onOrderPlaced(long amount) {
        String stripeId = PreferenceStore.getInstance().getString(this, "userPrefStripeId");
        // The stored value must be a decimal integer such as "1042"; anything else, or no value,
        // makes parseInt throw NumberFormatException.
        int orderId = Integer.parseInt(PreferenceStore.getInstance().getString(this, "OrderId"));
        showScreen(PaymentFragment.newInstance(stripeId, amount, orderId), null);
    }

    @Override
    public void onViewAllTrending(List<ItemModel> trendingItems) {
        // The fragment gets its own copy, so later changes to the caller's list do not reach it.
        showScreen(TrendingItemsFragment.newInstance(new ArrayList<>(trendingItems)), null);
    }

    @Override
    public void onItemDetailsRequested(ItemModel itemModel) {
        // TAG, the activity's class name, is passed along with the item.
        showScreen(ItemDetailsFragment.newInstance(TAG, itemModel), null);
    }

    @Override
    public void onMenuRequested() {
        showMenuScreen();
    }

    @Override
    public void onRestaurantDetailsClick() {
        showScreen(new RestaurantInfoFragment(), null);
    }

    /**
     * Also Activity's search request (the search key), so it returns true: the search was started.
     */
    @Override
    public boolean onSearchRequested() {
        showScreen(SearchableFragment.newInstance(), null);
        return true;
    }

    @Override
    public void onCouponListRequested() {
        showScreen(new CouponFragment(), null);
    }

    /**
     * Requests a fragment started itself carry its index in the upper 16 bits, and FragmentActivity
     * has already delivered them to that fragment. The activity's own requests, such as the Stripe
     * card picker, are passed on to the fragment shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so FragmentActivity can route the results of fragment-started requests.
        super.onActivityResult(requestCode, resultCode, data);
        // Example: 0x20005 >> 16 is 2, a fragment's request, so it is skipped here; 5 >> 16 is 0,
        // so request 5 goes to the shown fragment.
        if ((requestCode >> 16) == 0) {
            // Only the fragment currently in frame_container gets the result; with no fragment
            // there, the result is dropped.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_container);
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

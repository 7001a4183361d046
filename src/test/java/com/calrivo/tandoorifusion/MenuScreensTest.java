/*
 * Robolectric tests that sign in through the registration screen, then drive the restaurant menu
 * activity across the fragments it swaps into frame_container, checking list rows, the cart badge,
 * stored cart quantities, started intents and parcel round trips. login() must run first in every
 * UI test, because it stores the activity in the menu field that screen(), badge() and header()
 * all read. screen() flushes the main looper before each lookup, so the fragment it returns
 * reflects any click just made. list() lays a RecyclerView out at a fixed size so that row() finds
 * bound view holders, and nested lists are reached by chaining the two. Cart state is checked both
 * on screen and through the CartDatabase singleton.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.Restaurant;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.ui.CartItemsFragment;
import com.calrivo.tandoorifusion.ui.HistoryFragment;
import com.calrivo.tandoorifusion.ui.ItemDetailsFragment;
import com.calrivo.tandoorifusion.ui.ItemsListFragment;
import com.calrivo.tandoorifusion.ui.NotificationsFragment;
import com.calrivo.tandoorifusion.ui.ProfileFragment;
import com.calrivo.tandoorifusion.ui.RestaurantInfoFragment;
import com.calrivo.tandoorifusion.ui.RestaurantMenuActivity;
import com.calrivo.tandoorifusion.ui.SearchableFragment;
import com.calrivo.tandoorifusion.ui.TFMainMenuFragment;
import com.calrivo.tandoorifusion.ui.TrendingItemsFragment;
import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest extends AppTestSupport {

    /**
     * Set by login() and replaced in the first test by a freshly built activity; every helper that
     * looks up views reads whichever activity it holds at the time.
     */
    private RestaurantMenuActivity menu;

    /**
     * Waits until both cached entries exist before signing in; the first test shows that without
     * foodMenuObj the main menu falls back to its empty image.
     */
    private RestaurantMenuActivity login() {
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        UserRegistrationActivity reg = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        ((TextView) reg.findViewById(R.id.emailedittxt)).setText("demo@restaurant.example");
        ((TextView) reg.findViewById(R.id.passwordedittxt)).setText("secret123");
        reg.findViewById(R.id.userBtn).performClick();
        // The menu activity is only requested once the sign-in click has led to a start request,
        // so the test polls with peek, which leaves that intent queued for the next line.
        waitFor(() -> shadowOf(reg).peekNextStartedActivity() != null);
        // Building the menu from the intent that sign-in actually started gives it the same extras
        // a real launch would carry.
        menu = Robolectric.buildActivity(RestaurantMenuActivity.class, shadowOf(reg).getNextStartedActivity()).setup().get();
        return menu;
    }

    private Fragment screen() {
        // Idling runs posted work such as fragment commits; without it, findFragmentById could
        // still return the screen from before the last click.
        shadowOf(Looper.getMainLooper()).idle();
        return menu.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    /**
     * A RecyclerView creates view holders only after measure and layout, so the list is forced to
     * 480 by 2000 pixels, which is tall enough for every row these tests touch.
     */
    private static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    private static View row(RecyclerView rv, int position) {
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out,
        // so asking for an off-screen row ends the test with a NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private String badge() {
        View badge = menu.findViewById(R.id.badge_count_tv);
        // A badge that is not visible is reported as the word "hidden", so one string comparison
        // covers both cases; the tests expect "hidden" whenever the cart is empty, never "0".
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : "hidden";
    }

    private View trendingRow(int position) {
        // The trending list sits inside position 0 of the categories list, which is why Starters
        // is position 1 of its five rows; each level is laid out in turn before the inner row is
        // fetched.
        return row(list(row(list(screen().getView(), R.id.categories_recycler_view), 0), R.id.trendingRecyclerView), position);
    }

    private RecyclerView loadedList(int id) {
        // The adapter is attached only once the backend answers, so the test polls for it;
        // screen() is called on every poll, which keeps flushing the looper.
        waitFor(() -> ((RecyclerView) screen().getView().findViewById(id)).getAdapter() != null);
        return list(screen().getView(), id);
    }

    private String header() {
        // The category title lives in the activity's item_layout rather than in the fragment's own
        // view.
        return text(menu.findViewById(R.id.item_layout), R.id.category_name);
    }

    // Main menu shows address, trending row and categories; empty image without a cached menu.
    @Test
    public void mainMenuShowsAddressTrendingAndCategories() {
        login();
        View view = screen().getView();
        assertTrue(screen() instanceof TFMainMenuFragment);
        assertEquals("1200 Example Avenue, Springfield, IL, 62701", text(view, R.id.restaurant_tv));
        RecyclerView categories = list(view, R.id.categories_recycler_view);
        assertEquals(5, categories.getAdapter().getItemCount());
        assertEquals("Starters", text(row(categories, 1), R.id.category_name));
        assertEquals("Drinks", text(row(categories, 4), R.id.category_name));
        assertEquals("Butter Chicken", text(trendingRow(0), R.id.category_name));
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_all_tv).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty_list).getVisibility());

        // Removing the cached menu and building an activity with no launch intent shows that the
        // main menu still opens and shows its empty image instead of categories.
        PreferenceStore.getInstance().removePreference(app(), "foodMenuObj");
        menu = Robolectric.buildActivity(RestaurantMenuActivity.class).setup().get();
        assertEquals(View.VISIBLE, screen().getView().findViewById(R.id.empty_list).getVisibility());
    }

    // A category row opens its items from the backend; + adds to the cart badge.
    @Test
    public void categoryRowListsItsItemsAndPlusFillsTheBadge() {
        login();
        // Row 2 is Curries; the click has to land on category_const inside the row, not on the row
        // view itself.
        row(list(screen().getView(), R.id.categories_recycler_view), 2).findViewById(R.id.category_const).performClick();
        assertTrue(screen() instanceof ItemsListFragment);
        assertEquals("Curries", header());
        RecyclerView items = loadedList(R.id.items_recycler_view);
        assertEquals(3, items.getAdapter().getItemCount());
        assertEquals("Palak Paneer", text(row(items, 1), R.id.category_name));
        // The cart starts empty in each test, so one plus gives a quantity of 1 and a badge of 1.
        click(row(items, 1), R.id.order_plus_iv);
        assertEquals("1", text(row(items, 1), R.id.order_menu_quantity));
        assertEquals("1", badge());
    }

    // view_all_tv lists every trending item with +/-.
    @Test
    public void viewAllListsTrendingItems() {
        login();
        click(screen().getView(), R.id.view_all_tv);
        assertTrue(screen() instanceof TrendingItemsFragment);
        RecyclerView items = list(screen().getView(), R.id.items_recycler_view);
        assertEquals(4, items.getAdapter().getItemCount());
        assertEquals("Butter Chicken", text(row(items, 0), R.id.category_name));
        click(row(items, 0), R.id.order_plus_iv);
        assertEquals("1", badge());
        // Taking the only item back to 0 hides the badge instead of showing a zero count.
        click(row(items, 0), R.id.order_minus_iv);
        assertEquals("0", text(row(items, 0), R.id.order_menu_quantity));
        assertEquals("hidden", badge());
    }

    // An item image opens its details; +/- there change the cart.
    @Test
    public void itemImageOpensDetailsWhosePlusMinusChangeTheCart() {
        login();
        // Trending row 1 is the Vegetable Samosa at $4.50; tapping its image, not its row, opens
        // the details screen.
        click(trendingRow(1), R.id.category_iv);
        assertTrue(screen() instanceof ItemDetailsFragment);
        View view = screen().getView();
        assertEquals("Vegetable Samosa", text(view, R.id.item_name_tv));
        assertEquals("$4.50", text(view, R.id.cost_tv));
        assertEquals("Two pastries filled with spiced potato and peas", text(view, R.id.item_desc_tv));
        click(view, R.id.order_plus_iv);
        click(view, R.id.order_plus_iv);
        assertEquals("2", text(view, R.id.order_menu_quantity));
        assertEquals("2", badge());
        click(view, R.id.order_minus_iv);
        assertEquals("1", text(view, R.id.order_menu_quantity));
        assertEquals("1", badge());
        // After plus, plus, minus the cart still holds a single entry with quantity 1, so minus
        // lowers the stored quantity rather than adding or keeping extra rows.
        assertEquals(1, CartDatabase.getInstance().getItemsInCart().get(0).getmQuantity());
    }

    // Search queries the backend from 2 characters on; results or the no-items image.
    @Test
    public void searchQueriesFromTwoCharactersShowingResultsOrNoItemsImage() {
        login();
        click(screen().getView(), R.id.search_button);
        assertTrue(screen() instanceof SearchableFragment);
        View view = screen().getView();
        SearchView search = view.findViewById(R.id.search_button);
        View none = view.findViewById(R.id.no_items_found);
        // The Retrofit call factory is cast to OkHttpClient only to read its dispatcher's running
        // call count, which tells whether a query reached the network.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(app()).callFactory();
        search.setQuery("zz", false);
        // Two characters are enough to send a query; the wait covers both the no-items image
        // appearing and the request finishing.
        waitFor(() -> none.getVisibility() == View.VISIBLE && client.dispatcher().runningCallsCount() == 0);
        search.setQuery("n", false);
        // One character hides the no-items image and starts no request, which is checked at once
        // with no waiting.
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(0, client.dispatcher().runningCallsCount());
        search.setQuery("naan", false);
        RecyclerView results = loadedList(R.id.search_recycler_view);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("Garlic Naan", text(row(results, 0), R.id.category_name));
        assertEquals(View.GONE, none.getVisibility());
    }

    // Restaurant info shows the stored restaurant; email, call, map intents; close back to the menu.
    @Test
    public void restaurantInfoShowsDetailsStartsIntentsAndCloses() {
        login();
        click(screen().getView(), R.id.details_btn);
        assertTrue(screen() instanceof RestaurantInfoFragment);
        View view = screen().getView();
        assertEquals("1200 Example Avenue, Springfield, IL, 62701", text(view, R.id.address_tv));
        assertEquals("11:00 AM - 2:30 PM", text(view, R.id.tuesday_lunch_tv));
        assertEquals("6:00 PM - 10:30 PM", text(view, R.id.friday_dinner_tv));
        assertEquals("5:00 PM - 9:00 PM", text(view, R.id.sunday_dinner_tv));

        click(view, R.id.email_iv);
        // The started intent carries the send intent inside EXTRA_INTENT, the way a chooser does,
        // so it is unwrapped before checking the action and address.
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("orders@restaurant.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        click(view, R.id.call_iv);
        // Without CALL_PHONE the first tap asks for the permission instead of calling; only after
        // the grant does the second tap start ACTION_CALL.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(menu).getNextStartedActivity().getAction());
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(view, R.id.call_iv);
        Intent call = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+12175550101", call.getDataString());

        // A maps activity with a geo VIEW filter is registered so that a geo: intent resolves in
        // the test package manager before the location button is tapped.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(maps, geo);
        click(view, R.id.location_iv);
        Intent map = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=39.7817,-89.6501(Our+Restaurant)", map.getDataString());

        click(view, R.id.close_btn);
        assertTrue(screen() instanceof TFMainMenuFragment);

        // With no restaurant saved, the buttons do nothing.
        PreferenceStore.getInstance().removePreference(app(), "restaurantObj");
        click(screen().getView(), R.id.details_btn);
        for (int button : new int[]{R.id.email_iv, R.id.call_iv, R.id.location_iv}) {
            click(screen().getView(), button);
        }
        assertNull(shadowOf(menu).getNextStartedActivity());
    }

    // Rule: an answer that comes after its screen was left is dropped: category items, search, and
    // coupons, answered or failed.
    @Test
    public void answersComingAfterTheirScreenIsLeftAreDropped() {
        login();
        // Flushing once first ensures the main menu is committed before the activity's callbacks
        // are called directly.
        screen();
        FragmentManager screens = menu.getSupportFragmentManager();
        menu.onCategorySelected("Curries", "2");
        // Committing each new screen straight away starts its request and gives
        // popBackStackImmediate a transaction to undo, so the answer arrives after the screen is
        // gone.
        screens.executePendingTransactions();
        screens.popBackStackImmediate();
        menu.onSearchRequested();
        screens.executePendingTransactions();
        ((SearchView) menu.findViewById(R.id.search_button)).setQuery("naan", false);
        screens.popBackStackImmediate();
        menu.onCouponListRequested();
        screens.executePendingTransactions();
        screens.popBackStackImmediate();
        // Clearing the active network makes the second coupon request take its failure path while
        // its screen is also being left.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        menu.onCouponListRequested();
        screens.executePendingTransactions();
        screens.popBackStackImmediate();
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(app()).callFactory();
        // Once every call has finished, the main menu must still be shown; a late answer that
        // navigated or threw would break this check.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertTrue(screen() instanceof TFMainMenuFragment);
    }

    // Badge count or hidden, cartIV and goBackIV, bottom navigation tabs.
    @Test
    public void badgeBackAndBottomNavigation() {
        login();
        assertEquals("hidden", badge());
        click(trendingRow(2), R.id.order_plus_iv);
        assertEquals("1", badge());
        menu.findViewById(R.id.cartIV).performClick();
        assertTrue(screen() instanceof CartItemsFragment);
        // From the cart, goBackIV returns to the main menu; pressed on the main menu later, it
        // finishes the activity.
        menu.findViewById(R.id.goBackIV).performClick();
        assertTrue(screen() instanceof TFMainMenuFragment);

        View nav = menu.findViewById(R.id.bottom_navigation);
        click(nav, R.id.nav_orders);
        assertTrue(screen() instanceof HistoryFragment);
        click(nav, R.id.nav_notifications);
        assertTrue(screen() instanceof NotificationsFragment);
        click(nav, R.id.nav_profile);
        assertTrue(screen() instanceof ProfileFragment);
        click(nav, R.id.nav_menu);
        assertTrue(screen() instanceof TFMainMenuFragment);
        menu.findViewById(R.id.goBackIV).performClick();
        assertTrue(menu.isFinishing());
    }

    // Rule: FoodItemAdapter +/- quantity and "$" total; minus at 0 stays 0 without notifying; the badge
    // follows CartManager/CartDatabase and a reopened list shows the stored quantity.
    @Test
    public void plusMinusPriceTextAndCartCountRules() {
        login();
        // Three taps on the $4.50 Samosa give a line total of 3 × 4.50 = $13.50, and one minus
        // leaves 2 × 4.50 = $9.00.
        for (int i = 0; i < 3; i++) {
            click(trendingRow(1), R.id.order_plus_iv);
        }
        assertEquals("3", text(trendingRow(1), R.id.order_menu_quantity));
        assertEquals("$13.50", text(trendingRow(1), R.id.cost_tv));
        assertEquals("3", badge());
        click(trendingRow(1), R.id.order_minus_iv);
        assertEquals("$9.00", text(trendingRow(1), R.id.cost_tv));
        assertEquals("2", badge());
        assertEquals(2, CartDatabase.getInstance().getItemsInCart().get(0).getmQuantity());

        // Starters' first item shows the stored quantity 2, so a reopened list reads its
        // quantities from the cart rather than starting at zero.
        row(list(screen().getView(), R.id.categories_recycler_view), 1).findViewById(R.id.category_const).performClick();
        RecyclerView items = loadedList(R.id.items_recycler_view);
        assertEquals("2", text(row(items, 0), R.id.order_menu_quantity));
        click(row(items, 0), R.id.order_minus_iv);
        click(row(items, 0), R.id.order_minus_iv);
        // At quantity 0 the cost field shows the unit price, $4.50, not $0.00.
        assertEquals("$4.50", text(row(items, 0), R.id.cost_tv));
        assertEquals("hidden", badge());
        // A further minus at 0 keeps the quantity at 0, and the cart count and stored item list
        // both stay empty.
        click(row(items, 0), R.id.order_minus_iv);
        assertEquals("0", text(row(items, 0), R.id.order_menu_quantity));
        assertEquals(0, CartDatabase.getInstance().getCartCount());
        assertTrue(CartDatabase.getInstance().getItemsInCart().isEmpty());
    }

    // Rule: ItemModel survives the fragment-argument parcel round trip; null ids stay null.
    @Test
    public void itemModelArgumentsSurviveParcelling() {
        // One item has both ids and one has null ids, so the parcel code must handle a missing
        // Long as well as a present one.
        ItemModel full = item(7L, 201L, "$14.50", 2);
        ItemModel bare = item(null, null, "$3.00", 1);
        // ItemDetailsFragment keeps the item in its arguments under "ItemObj"; a full parcel round
        // trip shows it can be rebuilt, as when fragment state is restored.
        ItemModel back = (ItemModel) roundTrip(ItemDetailsFragment.newInstance("k", full).getArguments()).getParcelable("ItemObj");
        assertEquals(Long.valueOf(7), back.getCategoryId());
        assertEquals(Long.valueOf(201), back.getItemId());
        assertEquals(Arrays.asList("Curries", "img", "desc", "Name", "$14.50", 2), fields(back));
        // The list is passed as bare then full, so index 0 is the item with null ids.
        ArrayList<ItemModel> list = roundTrip(TrendingItemsFragment.newInstance(new ArrayList<>(Arrays.asList(bare, full)))
                .getArguments()).getParcelableArrayList("TrendingList");
        assertNull(list.get(0).getCategoryId());
        assertNull(list.get(0).getItemId());
        assertEquals(Arrays.asList("Curries", "img", "desc", "Name", "$3.00", 1), fields(list.get(0)));
        assertEquals(Long.valueOf(201), list.get(1).getItemId());
    }

    // Rule: a Restaurant keeps its three opening days through a parcel.
    @Test
    public void restaurantSurvivesParcelling() {
        // No sign-in is needed; only the cached restaurant JSON is parsed with Gson to get an
        // object to write.
        waitFor(() -> pref("restaurantObj") != null);
        Restaurant restaurant = new Gson().fromJson(pref("restaurantObj"), Restaurant.class);
        Parcel parcel = Parcel.obtain();
        restaurant.writeToParcel(parcel, 0);
        // Rewinding to 0 is required, because after writing, the parcel's position sits at the end
        // and reading would find nothing.
        parcel.setDataPosition(0);
        Restaurant back = Restaurant.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("11:00 AM - 2:30 PM", back.getOTTuesday().getLunch());
        assertEquals("6:00 PM - 10:30 PM", back.getOTFriday().getDinner());
        assertEquals("5:00 PM - 9:00 PM", back.getOTSunday().getDinner());
        assertEquals("62701", back.getZip());
    }

    /**
     * Only the ids, price and quantity vary between items; the fixed strings let fields() compare
     * with a fixed expected list.
     */
    private static ItemModel item(Long categoryId, Long itemId, String price, int quantity) {
        ItemModel item = new ItemModel();
        item.setCategoryId(categoryId);
        item.setItemId(itemId);
        item.setCategoryName("Curries");
        item.setImageURL("img");
        item.setItemDescription("desc");
        item.setItemName("Name");
        item.setItemPrice(price);
        item.setmQuantity(quantity);
        return item;
    }

    /**
     * Gathers the non-id fields in a fixed order so that one list equality checks them all; the
     * quantity is boxed to an Integer, so it equals the literal 2 or 1 in the expected list.
     */
    private static java.util.List<Object> fields(ItemModel m) {
        return Arrays.asList(m.getCategoryName(), m.getImageURL(), m.getItemDescription(), m.getItemName(), m.getItemPrice(), m.getmQuantity());
    }

    private static Bundle roundTrip(Bundle args) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(args);
        parcel.setDataPosition(0);
        // Reading with ItemModel's class loader lets the bundle rebuild the ItemModel values it
        // holds; the parcel is recycled only after the bundle has been read back.
        Bundle back = parcel.readBundle(ItemModel.class.getClassLoader());
        parcel.recycle();
        return back;
    }
}

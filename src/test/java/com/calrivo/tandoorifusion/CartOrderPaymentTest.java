/*
 * Tests the menu, cart, coupon, checkout and card payment screens of RestaurantMenuActivity, and
 * CartManager, CartDatabase and both item adapters directly. Most tests log in or verify a guest,
 * take the intent that flow starts, open the menu from it and wait for the main menu fragment.
 * They then add trending items with + and open the cart fragment to read its totals. Server side
 * effects are checked against the orders the backend server holds under a phone number. Stripe
 * outcomes are switched by a test flag that is cleared again in finally.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivo.tandoorifusion.adapter.CartItemsAdapter;
import com.calrivo.tandoorifusion.adapter.FoodItemAdapter;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;
import com.calrivo.tandoorifusion.ui.CartItemsFragment;
import com.calrivo.tandoorifusion.ui.CouponFragment;
import com.calrivo.tandoorifusion.ui.EmptyCartFragment;
import com.calrivo.tandoorifusion.ui.GuestActivity;
import com.calrivo.tandoorifusion.ui.PaymentFragment;
import com.calrivo.tandoorifusion.ui.RestaurantMenuActivity;
import com.calrivo.tandoorifusion.ui.TFMainMenuFragment;
import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;
import com.calrivo.tandoorifusion.util.CartManager;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.google.android.material.R.id;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.JsonObject;
import com.stripe.android.Stripe;
import com.stripe.android.model.PaymentMethod;
import com.stripe.android.view.PaymentMethodsActivityStarter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CartOrderPaymentTest extends AppTestSupport {

    /**
     * This is the phone of the demo login account, under which the server files that user's
     * orders.
     */
    private static final String DEMO_PHONE = "+12175550123";

    @Test // Cart rows from the database, subtotal and total, +/- in the cart, empty state, menu_btn
    public void cartShowsTotalsChangesQuantitiesAndEmptiesBackToTheMenu() {
        RestaurantMenuActivity a = menu(login());
        // Row 1 alone costs 4.5 (38.0 − 33.5 after one more), so row 0 costs (33.5 − 4.5) / 2 =
        // 14.5.
        plus(a, 0, 2);
        plus(a, 1, 1);
        View cart = openCart(a).getView();
        RecyclerView rows = cart.findViewById(R.id.cart_items_recycler_view);
        assertEquals("Butter Chicken", text(row(rows, 0), R.id.category_name));
        assertEquals("Vegetable Samosa", text(row(rows, 1), R.id.category_name));
        assertEquals("$ 33.5", text(cart, R.id.subtotal_tv));
        assertEquals("$ 33.5", text(cart, R.id.grand_total_tv));
        // With no coupon saved, the discount row stays hidden.
        assertEquals(View.GONE, cart.findViewById(R.id.discount_layout).getVisibility());

        click(row(rows, 1), R.id.order_plus_iv);
        assertEquals("$ 38.0", text(cart, R.id.grand_total_tv));
        // The badge is the cart count: 2 + 1 + 1 = 4.
        assertEquals("4", text(a, R.id.badge_count_tv));
        for (int i = 0; i < 2; i++) {
            click(row(rows, 0), R.id.order_minus_iv);
        }
        // Two minuses take row 0 from 2 to 0, which removes the row; the two remaining row-1 items
        // give 2 × 4.5 = 9.0.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("$ 9.0", text(cart, R.id.subtotal_tv));
        for (int i = 0; i < 2; i++) {
            click(row(rows, 0), R.id.order_minus_iv);
        }
        // Emptying the cart swaps in the empty-state layout and hides the toolbar badge.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_items_layout).getVisibility());
        assertEquals(View.GONE, cart.findViewById(R.id.items_cart_layout).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.badge_count_tv).getVisibility());
        assertTrue(CartDatabase.getInstance().getItemsInCart().isEmpty());

        click(cart, R.id.menu_btn);
        // menu_btn replaces the cart with the main menu fragment.
        waitFor(() -> current(a) instanceof TFMainMenuFragment);
    }

    @Test // Coupons listed from the backend; the picked one is stored and discounts the cart
    public void pickedCouponIsStoredAndDiscountsTheCart() {
        RestaurantMenuActivity a = menu(login());
        plus(a, 0, 2);
        plus(a, 1, 1);
        click(openCart(a).getView(), R.id.coupon_et);
        // The coupon list loads asynchronously, so the wait also needs its adapter set.
        waitFor(() -> current(a) instanceof CouponFragment && list(a, R.id.coupons_recycler_view).getAdapter() != null);
        RecyclerView coupons = list(a, R.id.coupons_recycler_view);
        assertEquals(3, coupons.getAdapter().getItemCount());
        assertEquals("WELCOME10", text(row(coupons, 0), R.id.code_tv));

        click(row(coupons, 0), R.id.list_item_relative);
        // Tapping a coupon stores it as JSON under "coupon" and returns to the cart.
        assertTrue(pref("coupon").contains("WELCOME10"));
        waitFor(() -> current(a) instanceof CartItemsFragment);
        View cart = current(a).getView();
        assertEquals("WELCOME10", text(cart, R.id.coupon_et));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.discount_layout).getVisibility());
        // 10% of 33.5 is 3.35, below this coupon's cap, so the total is 33.5 − 3.35 = 30.15.
        assertEquals("- $ 3.35", text(cart, R.id.discount_tv));
        assertEquals("$ 30.15", text(cart, R.id.grand_total_tv));
    }

    @Test // A logged-in user's checkout posts the order, stores OrderId and opens the payment
    public void checkoutPlacesTheOrderAndOpensPayment() throws Exception {
        RestaurantMenuActivity a = menu(login());
        plus(a, 1, 3);
        click(openCart(a).getView(), R.id.checkout_btn);
        waitFor(() -> current(a) instanceof PaymentFragment);
        // Reads the first order the server holds for the demo phone; the OrderId in preferences
        // must match it.
        JsonObject order = BackendServer.start(8089).orders(DEMO_PHONE).get(0).getAsJsonObject();
        assertEquals(pref("OrderId"), order.get("OrderId").getAsString());
        assertEquals("Vegetable Samosa x 3", order.get("Items").getAsString());
        // The server formats the amount with two decimals, while the payment screen shows the
        // double as 13.5.
        assertEquals("$13.50", order.get("OrderAmount").getAsString());
        assertEquals("$13.5", text(current(a).getView(), R.id.amountTV));
    }

    @Test // A user neither logged in nor guest gets the login snackbar; its action opens login
    public void checkoutWithoutAUserAsksToLogIn() {
        // A bare intent; the test expects neither a logged-in nor a guest user here.
        RestaurantMenuActivity a = menu(new Intent(app(), RestaurantMenuActivity.class));
        plus(a, 0, 1);
        click(openCart(a).getView(), R.id.checkout_btn);
        // The snackbar's text and action views use the Material library ids, imported here as id.
        waitFor(() -> a.getWindow().getDecorView().findViewById(id.snackbar_text) != null);
        View decor = a.getWindow().getDecorView();
        assertEquals(app().getString(R.string.cart_login_text), text(decor, id.snackbar_text));
        assertEquals("Login", text(decor, id.snackbar_action));
        assertTrue(current(a) instanceof CartItemsFragment);
        click(decor, id.snackbar_action);
        // The Login action finishes the menu and starts the registration screen.
        assertTrue(a.isFinishing());
        assertEquals(UserRegistrationActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test // A guest's card is declined (retry toast, new intent), then paid: reported, cart emptied
    public void guestPaysByCardAfterADeclinedCard() throws Exception {
        // A fresh ten-digit US number: +1 217 followed by the low seven digits of nanoTime, with
        // floorMod keeping them non-negative.
        String phone = String.format("+1217%07d", Math.floorMod(System.nanoTime(), 10_000_000L));
        RestaurantMenuActivity a = menu(guest(phone));
        plus(a, 2, 2);
        click(openCart(a).getView(), R.id.checkout_btn);
        // The wait also needs the latest dialog closed, so the calls it covered have answered.
        waitFor(() -> current(a) instanceof PaymentFragment && !ShadowDialog.getLatestDialog().isShowing());
        String firstIntent = order(phone).get("PaymentIntentId").getAsString();
        // With the payments flag off the confirmation declines: a retry toast appears and the
        // button asks for a card again.
        pay(a);
        assertEquals(app().getString(R.string.retrycard), ShadowToast.getTextOfLatestToast());
        assertEquals(app().getString(R.string.addcard), text(current(a).getView(), R.id.paymentmethodBtn));
        // A declined card makes the app obtain a new payment intent for the order, which stays
        // Unpaid until a success.
        waitFor(() -> !firstIntent.equals(order(phone).get("PaymentIntentId").getAsString())
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Unpaid", order(phone).get("PayStatus").getAsString());

        // The flag is set only around the second payment and cleared in finally, so other tests
        // still see declines.
        Stripe.setPaymentsSucceedForTests(true);
        try {
            pay(a);
            waitFor(() -> current(a) instanceof EmptyCartFragment);
        } finally {
            Stripe.setPaymentsSucceedForTests(false);
        }
        assertEquals("Paid", order(phone).get("PayStatus").getAsString());
        // A paid order empties the cart database and hides the badge.
        assertTrue(CartDatabase.getInstance().getItemsInCart().isEmpty());
        assertEquals(View.GONE, a.findViewById(R.id.badge_count_tv).getVisibility());
    }

    @Test // rule: CartItemsFragment.calculateTotals takes the smaller of the percentage and the cap, in cents
    public void discountIsTheSmallerOfPercentageAndCapInCents() {
        RestaurantMenuActivity a = menu(new Intent(app(), RestaurantMenuActivity.class));
        // 4 × 14.5 = 58.0. WELCOME10 here is 10% capped at 5; 5.8 exceeds the cap, so the discount
        // is 5.0 and the total 53.0.
        plus(a, 0, 4);
        saveCoupon(a, "WELCOME10", 10, 5);
        CartItemsFragment cart = openCart(a);
        assertEquals("- $ 5.0", text(cart.getView(), R.id.discount_tv));
        assertEquals("$ 53.0", text(cart.getView(), R.id.grand_total_tv));
        saveCoupon(a, "FEAST20", 20, 15);
        // calculateTotals is called again so the newly saved coupon is read and shown.
        cart.calculateTotals();
        // 20% of 58.0 is 11.6, under the cap of 15, so the percentage wins: 58.0 − 11.6 = 46.4.
        assertEquals("- $ 11.6", text(cart.getView(), R.id.discount_tv));
        assertEquals("$ 46.4", text(cart.getView(), R.id.grand_total_tv));
        CartDatabase.getInstance().deleteAllItems();
        CartDatabase.getInstance().saveItem(item(103L, "$8.95", 3));
        saveCoupon(a, "WELCOME10", 10, 5);
        cart.calculateTotals();
        // 3 × 8.95 = 26.85; 10% of that is 2.685, rounded to the cent as 2.69, leaving 24.16.
        assertEquals("$ 26.85", text(cart.getView(), R.id.subtotal_tv));
        assertEquals("- $ 2.69", text(cart.getView(), R.id.discount_tv));
        assertEquals("$ 24.16", text(cart.getView(), R.id.grand_total_tv));
    }

    @Test // rule: payment calls answered with an error status show the generic error and close the dialog
    public void paymentCallsAnsweredWithAnErrorStatusShowTheError() throws Exception {
        RestaurantMenuActivity a = menu(login());
        // An OrderId is stored first, as a placed order would leave it.
        PreferenceStore.getInstance().saveString(a, "OrderId", "7");
        String error = app().getString(R.string.errormsg);
        // Every call in the block gets status 500, covering both the payment setup after
        // onOrderPlaced and saveUserPayment.
        withBackendAnswering(500, "{}", () -> {
            a.onOrderPlaced(1350);
            waitFor(() -> current(a) instanceof PaymentFragment && error.equals(ShadowToast.getTextOfLatestToast()));
            // The error path must also dismiss the dialog.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            ShadowToast.reset();
            ((PaymentFragment) current(a)).saveUserPayment(7, "failure", false, "", "card");
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test // rule: CartManager counts up and down; CartDatabase keeps only quantities above 0 in the cart
    public void cartCountFollowsChangesAndOnlyPositiveQuantitiesAreInTheCart() {
        CartDatabase db = CartDatabase.getInstance();
        // Starts the count row at 0, so the assertions below count from a known base.
        db.insertCartCount(new ShoppingCartCount(0, ShoppingCartCount.CART_KEY));
        ItemModel naan = item(301L, "$3.50", 1);
        ItemModel chai = item(402L, "$3.00", 1);
        CartManager.getInstance().addItem(naan, 1);
        // The stored quantity for this item ends at 2, as the lookup below confirms.
        naan.setmQuantity(2);
        CartManager.getInstance().addItem(naan, 2);
        CartManager.getInstance().addItem(chai, 1);
        assertEquals(3, db.getCartCount());
        chai.setmQuantity(0);
        CartManager.getInstance().removeItem(chai);
        // A null item must not throw, and the count still ends at 2.
        CartManager.getInstance().removeItem(null);
        assertEquals(2, db.getCartCount());
        List<ItemModel> inCart = db.getItemsInCart();
        assertEquals(1, inCart.size());
        assertEquals(Long.valueOf(301), inCart.get(0).getItemId());
        assertEquals(2, inCart.get(0).getmQuantity());
        // The zero-quantity row stays in the database but is left out of getItemsInCart.
        assertEquals(0, db.findItemById(402L).getmQuantity());
    }

    @Test // rule: CartItemsAdapter +/- rewrite the quantity and line price, reaching 0 removes the row;
    // both adapters' + tell the listener the new quantity
    public void rowPlusMinusUpdatePriceTextAndTellTheNewQuantity() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The first price has a space after $; the adapter still parses it and shows 2 × 4.25 as
        // $8.50.
        List<ItemModel> items = new ArrayList<>(List.of(item(101L, "$ 4.25", 2), item(402L, "$3.00", 1)));
        items.forEach(CartDatabase.getInstance()::saveItem);
        List<String> calls = new ArrayList<>();
        RecyclerView rows = new RecyclerView(a);
        rows.setLayoutManager(new LinearLayoutManager(a));
        rows.setAdapter(new CartItemsAdapter(a, items, new CartItemsAdapter.CartListener() {
            public void onItemDecremented(ItemModel item) { calls.add("-" + item.getmQuantity()); }
            public void onItemQuantityChanged(ItemModel item, int quantity) { calls.add("+" + quantity); }
            public void onItemClicked(ItemModel item) { }
        }));
        assertEquals("$8.50", text(row(rows, 0), R.id.cost_tv));
        // Plus makes the quantity 3 and the line price 3 × 4.25 = 12.75, and the listener gets +3.
        click(row(rows, 0), R.id.order_plus_iv);
        assertEquals("3", text(row(rows, 0), R.id.order_menu_quantity));
        assertEquals("$12.75", text(row(rows, 0), R.id.cost_tv));
        // Minus back to 2 reports "-2": the decrement listener sees the item after its quantity
        // drops.
        click(row(rows, 0), R.id.order_minus_iv);
        assertEquals("$8.50", text(row(rows, 0), R.id.cost_tv));
        // Row 1, at quantity 1, drops to 0 and reports "-0", and the row is removed, leaving one.
        click(row(rows, 1), R.id.order_minus_iv);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(List.of("+3", "-2", "-0"), calls);

        RecyclerView foods = new RecyclerView(a);
        foods.setLayoutManager(new LinearLayoutManager(a));
        foods.setAdapter(new FoodItemAdapter(a, new ArrayList<>(List.of(item(301L, "$3.50", 0))), new FoodItemAdapter.ItemClickListener() {
            public void onQuantityChanged(ItemModel item, int quantity) { calls.add("food +" + quantity); }
            public void onItemDecremented(ItemModel item) { }
            public void onItemClicked(ItemModel item) { }
        }));
        click(row(foods, 0), R.id.order_plus_iv);
        // Index 3 follows the three cart-adapter calls; + on a row at 0 passes quantity 1.
        assertEquals("food +1", calls.get(3));
    }

    private Intent login() {
        // The menu screens need the restaurant and menu cached at app start.
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        UserRegistrationActivity login = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.emailedittxt)).setText("demo@restaurant.example");
        ((TextView) login.findViewById(R.id.passwordedittxt)).setText("secret123");
        click(login, R.id.userBtn);
        // Returns the intent login starts, so menu() opens the screen as it would be after a real
        // login.
        return started(login);
    }

    private Intent guest(String phone) {
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class).setup().get();
        ((TextView) guest.findViewById(R.id.verifyedittxt)).setText(phone);
        click(guest, R.id.bt_send_otp);
        // Waits until the server has issued a code and the verify button is visible before typing
        // the code.
        waitFor(() -> PhoneAuthProvider.getSentCode(phone) != null && guest.findViewById(R.id.verify).isShown());
        ((TextView) guest.findViewById(R.id.firstPinView)).setText(PhoneAuthProvider.getSentCode(phone));
        click(guest, R.id.verify);
        return started(guest);
    }

    private static Intent started(Activity from) {
        // peek waits without consuming the intent, then get takes it off the queue.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static RestaurantMenuActivity menu(Intent open) {
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        RestaurantMenuActivity a = Robolectric.buildActivity(RestaurantMenuActivity.class, open).setup().get();
        // Tests start once the activity is showing its main menu fragment.
        waitFor(() -> current(a) instanceof TFMainMenuFragment);
        return a;
    }

    private static void plus(RestaurantMenuActivity a, int position, int times) {
        // Row 0 of the categories list is itself a RecyclerView of trending items; position
        // indexes into that inner list.
        RecyclerView trending = (RecyclerView) row(list(a, R.id.categories_recycler_view), 0);
        for (int i = 0; i < times; i++) {
            click(row(trending, position), R.id.order_plus_iv);
        }
    }

    private static CartItemsFragment openCart(RestaurantMenuActivity a) {
        click(a, R.id.cartIV);
        waitFor(() -> current(a) instanceof CartItemsFragment);
        return (CartItemsFragment) current(a);
    }

    private static void pay(RestaurantMenuActivity a) {
        View screen = current(a).getView();
        ShadowActivity shadow = shadowOf(a);
        // Empties the queue of for-result starts, so the next one taken is the card picker.
        while (shadow.getNextStartedActivityForResult() != null) {
        }
        click(screen, R.id.paymentmethodBtn);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        Intent card = new Intent().putExtras(new PaymentMethodsActivityStarter.Result(
                new PaymentMethod("pm_card_visa", new PaymentMethod.Card("visa", "4242"))).toBundle());
        shadow.receiveResult(picker, Activity.RESULT_OK, card);
        // The picked card's brand and last four digits appear on the button.
        assertEquals("visa   4242", text(screen, R.id.paymentmethodBtn));
        click(screen, R.id.makepaymentBtn);
        ShadowActivity.IntentForResult confirm = shadow.getNextStartedActivityForResult();
        assertNotNull(confirm.intent.getStringExtra(Stripe.EXTRA_CLIENT_SECRET));
        // Returning RESULT_OK with a copy of the confirm intent completes the round trip; the
        // Stripe test flag decides the outcome.
        shadow.receiveResult(confirm.intent, Activity.RESULT_OK, new Intent(confirm.intent));
    }

    private static JsonObject order(String phone) {
        // Wraps the checked exception so the method can be called inside waitFor's lambda.
        try {
            return BackendServer.start(8089).orders(phone).get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void saveCoupon(Activity a, String code, int percentage, int cap) {
        // Writes the same fields the coupon screen stores, with MaxAmount in dollars, as the 5.0
        // discount in the test above shows.
        PreferenceStore.getInstance().saveString(a, "coupon",
                "{\"Code\":\"" + code + "\",\"DiscountPercentage\":" + percentage + ",\"MaxAmount\":" + cap + "}");
    }

    private static ItemModel item(Long id, String price, int quantity) {
        ItemModel item = new ItemModel();
        item.setItemId(id);
        item.setItemName("Item " + id);
        item.setItemPrice(price);
        item.setmQuantity(quantity);
        return item;
    }

    private static Fragment current(RestaurantMenuActivity a) {
        // frame_container holds whichever screen fragment the activity has swapped in.
        return a.getSupportFragmentManager().findFragmentById(R.id.frame_container);
    }

    private static RecyclerView list(RestaurantMenuActivity a, int listId) {
        return current(a).getView().findViewById(listId);
    }

    private static View row(RecyclerView list, int position) {
        // Measures and lays out the list at 2000×2000 so it binds its view holders; without a
        // layout, findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}

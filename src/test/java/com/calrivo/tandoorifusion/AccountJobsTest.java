/*
 * Runs the history, notifications, profile and push flows end to end under Robolectric, against
 * the BackendServer on port 8089 and through the app's own Retrofit client. Each test builds real
 * activities and taps views, using waitFor from AppTestSupport for asynchronous answers. It then
 * checks both the screen and the backend or local database state. logIn and placeOrder create data
 * under this instance's own phone and email, so tests do not see each other's orders.
 */
package com.calrivo.tandoorifusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.database.NotificationDatabase;
import com.calrivo.tandoorifusion.models.ItemRequest;
import com.calrivo.tandoorifusion.models.NotificationDBModel;
import com.calrivo.tandoorifusion.models.OrderRequest;
import com.calrivo.tandoorifusion.models.SavePaymentModel;
import com.calrivo.tandoorifusion.models.UserSignUpModel;
import com.calrivo.tandoorifusion.network.ApiService;
import com.calrivo.tandoorifusion.network.RetrofitClient;
import com.calrivo.tandoorifusion.pushnotification.MyFirebaseMessagingService;
import com.calrivo.tandoorifusion.ui.GuestActivity;
import com.calrivo.tandoorifusion.ui.HistoryFragment;
import com.calrivo.tandoorifusion.ui.NotificationsFragment;
import com.calrivo.tandoorifusion.ui.ProfileFragment;
import com.calrivo.tandoorifusion.ui.RestaurantMenuActivity;
import com.calrivo.tandoorifusion.ui.TFMainMenuFragment;
import com.calrivo.tandoorifusion.ui.UserRegistrationActivity;
import com.calrivo.tandoorifusion.util.PreferenceStore;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.stripe.android.StripeError;
import com.stripe.android.exception.APIException;
import com.stripe.android.exception.CardException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;
import okhttp3.OkHttpClient;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {

    /**
     * JUnit makes a new instance per test, so each test gets its own number. For example, nanoTime
     * 123456789012345 keeps its last ten digits, 6789012345, giving "+16789012345"; %010d
     * zero-pads shorter remainders.
     */
    private final String phone = String.format(Locale.US, "+1%010d", System.nanoTime() % 10_000_000_000L);
    /**
     * Built from nanoTime for the same reason, so each test registers its own account.
     */
    private final String email = "acct" + System.nanoTime() + "@example.com";

    // History lists the orders; cancel confirms, refunds and reloads; check-in shows its message.
    @Test
    public void historyCancelsWithConfirmationAndChecksIn() throws Exception {
        RestaurantMenuActivity menu = logIn();
        // Both orders are placed directly through the API; only the first is then marked paid,
        // which is why it alone can check in later.
        long paid = placeOrder();
        long unpaid = placeOrder();
        api().savePayment(new SavePaymentModel((int) paid, "succeeded", true, "pi_1", "card")).execute();
        RecyclerView rv = openTab(menu, R.id.nav_orders, HistoryFragment.class, R.id.history_rv);
        // The later, unpaid order is row 0, so the history lists newest first; because it is
        // unpaid, it shows no check-in button.
        assertEquals(String.valueOf(unpaid), text(row(rv, 0), R.id.order_id_tv));
        assertEquals("Placed", text(row(rv, 0), R.id.status_tv));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.checkin_order_tv).getVisibility());

        row(rv, 0).findViewById(R.id.cancel_orderIV).performClick();
        // Cancel first asks for confirmation with the order_cancel_msg text.
        assertEquals(menu.getString(R.string.order_cancel_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ("Order " + unpaid + " cancelled").equals(ShadowToast.getTextOfLatestToast()));
        // The backend state is checked separately from the toast; the list is then awaited until
        // it reloads with the new status.
        assertEquals("Cancelled", backendOrder(unpaid).get("OrderStatus").getAsString());
        waitFor(() -> "Cancelled".equals(text(row(rv, 0), R.id.status_tv)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.cancel_orderIV).getVisibility());

        // Row 1 is the paid order, and its check-in button is the one used.
        row(rv, 1).findViewById(R.id.checkin_order_tv).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Checked in for order " + paid));
        assertEquals("Checked in", backendOrder(paid).get("OrderStatus").getAsString());
    }

    // Rule: a cancel confirmed just before leaving the tab still refunds; its late answer is dropped.
    @Test
    public void cancelAnsweredAfterLeavingTheTabIsDropped() throws Exception {
        RestaurantMenuActivity menu = logIn();
        long order = placeOrder();
        RecyclerView rv = openTab(menu, R.id.nav_orders, HistoryFragment.class, R.id.history_rv);
        row(rv, 0).findViewById(R.id.cancel_orderIV).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The tab is left while the cancel request is still in flight.
        menu.findViewById(R.id.bottom_navigation).findViewById(R.id.nav_menu).performClick();
        // Forces the tab switch to finish before the backend answer can arrive.
        menu.getSupportFragmentManager().executePendingTransactions();
        // The app's Retrofit uses the OkHttpClient built in RetrofitClient, so its dispatcher
        // shows the app's pending calls.
        OkHttpClient client = (OkHttpClient) RetrofitClient.getClient(app()).callFactory();
        // Zero running calls means the cancel answer has been delivered while the history screen
        // is gone.
        waitFor(() -> client.dispatcher().runningCallsCount() == 0);
        assertEquals("Cancelled", backendOrder(order).get("OrderStatus").getAsString());
        // The late answer left the menu screen in place.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof TFMainMenuFragment);
    }

    // The notifications tab lists only this user's stored notifications, newest first.
    @Test
    public void notificationsTabListsTheUsersNotificationsNewestFirst() throws Exception {
        RestaurantMenuActivity menu = logIn();
        NotificationDatabase db = new NotificationDatabase();
        // Both rows use the logged-in phone preference as their owner, with dates 1000 and 5000.
        db.saveNotification(new NotificationDBModel("t", "older", 1000L, pref("userPrefPhone")));
        db.saveNotification(new NotificationDBModel("t", "newer", 5000L, pref("userPrefPhone")));
        // This row has the latest date but is stored under another owner value, so it must be
        // filtered out.
        db.saveNotification(new NotificationDBModel("t", "someone else's", 9000L, "\"+10000000000\""));
        RecyclerView rv = openTab(menu, R.id.nav_notifications, NotificationsFragment.class, R.id.notifications_rv);
        // Two rows, not three: the other owner's row is excluded.
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals("newer", text(row(rv, 0), R.id.notification_content));
        assertEquals("older", text(row(rv, 1), R.id.notification_content));
    }

    // The profile shows the logged-in user; logout warns about the cart, clears user and cart, opens login.
    @Test
    public void profileShowsUserAndLogoutWithCartClearsEverything() throws Exception {
        RestaurantMenuActivity menu = logIn();
        // Waits for the menu to show an item row with a plus button before tapping it.
        waitFor(() -> menu.findViewById(R.id.order_plus_iv) != null);
        menu.findViewById(R.id.order_plus_iv).performClick();
        // One tap puts one distinct item in the cart.
        assertEquals(1, CartDatabase.getInstance().getItemsInCart().size());
        openTab(menu, R.id.nav_profile, ProfileFragment.class, R.id.logout_btn);
        assertEquals("Acct User", text(menu.findViewById(R.id.frame_container), R.id.name_tv));
        assertEquals(email, text(menu.findViewById(R.id.frame_container), R.id.email_tv));
        assertEquals(phone, text(menu.findViewById(R.id.frame_container), R.id.phone_tv));

        menu.findViewById(R.id.logout_btn).performClick();
        // A non-empty cart switches the logout dialog to the logout_cart_msg text.
        assertEquals(menu.getString(R.string.logout_cart_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that logout posted to the main thread before its effects are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CartDatabase.getInstance().getItemsInCart().isEmpty());
        assertEquals(0, CartDatabase.getInstance().getCartCount());
        // Logout removes the stored phone and the type-one user flag, then opens the login screen
        // and finishes.
        assertNull(pref("userPrefPhone"));
        assertFalse(PreferenceStore.getInstance().isUserTypeOne(app()));
        assertEquals(UserRegistrationActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }

    // Rule: a guest (type 2) sees the phone without email, and logout with an empty cart asks plainly.
    @Test
    public void guestProfileHidesEmailAndEmptyCartLogoutAsksPlainly() {
        // The restaurant and menu preferences must be stored before the guest screen is built.
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        GuestActivity guest = Robolectric.buildActivity(GuestActivity.class).setup().get();
        ((EditText) guest.findViewById(R.id.verifyedittxt)).setText(phone);
        guest.findViewById(R.id.bt_send_otp).performClick();
        waitFor(() -> guest.findViewById(R.id.verify).isShown());
        ((EditText) guest.findViewById(R.id.firstPinView)).setText(PhoneAuthProvider.getSentCode(phone));
        guest.findViewById(R.id.verify).performClick();
        waitFor(() -> guest.isFinishing());
        // nextActivity takes the first started intent for the menu activity and skips any others.
        RestaurantMenuActivity menu = Robolectric.buildActivity(RestaurantMenuActivity.class, nextActivity(guest, RestaurantMenuActivity.class)).setup().get();
        openTab(menu, R.id.nav_profile, ProfileFragment.class, R.id.logout_btn);
        assertEquals(View.GONE, menu.findViewById(R.id.email_layout).getVisibility());
        assertEquals(phone, text(menu.findViewById(R.id.frame_container), R.id.phone_tv));
        menu.findViewById(R.id.logout_btn).performClick();
        assertEquals(menu.getString(R.string.logout_msg), text(dialog().getWindow().getDecorView(), android.R.id.message));
        // The negative button dismisses without logging out: the user stays type two and the
        // activity stays open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(PreferenceStore.getInstance().isUserTypeTwo(app()));
        assertFalse(menu.isFinishing());
    }

    // A push message posts a notification, is stored for the user, and opens the list.
    @Test
    public void pushMessagePostsStoresAndOpensNotifications() throws Exception {
        logIn().finish();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The new token is stored under the firbase_token preference.
        service.onNewToken("token-" + phone);
        assertEquals("token-" + phone, pref("firbase_token"));
        Bundle data = new Bundle();
        // The gcm.notification keys make this a notification message with a title and a body.
        data.putString("from", "backend");
        data.putString("gcm.notification.title", "Order ready");
        data.putString("gcm.notification.body", "Your order is ready for pickup");
        service.onMessageReceived(new RemoteMessage(data));

        List<Notification> posted = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The posted notification's text is the message body.
        assertEquals("Your order is ready for pickup", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The message is also stored under the logged-in phone, with the notification title.
        List<NotificationDBModel> stored = new NotificationDatabase().getNotifications(pref("userPrefPhone"));
        assertEquals(1, stored.size());
        assertEquals("Order ready", stored.get(0).getTitle());

        // The intent saved in the notification's content PendingIntent is what a tap would launch.
        Intent tapped = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        RestaurantMenuActivity menu = Robolectric.buildActivity(RestaurantMenuActivity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // That intent opens the menu activity straight on the notifications tab.
        assertTrue(menu.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof NotificationsFragment);
        RecyclerView rv = menu.findViewById(R.id.notifications_rv);
        assertEquals("Your order is ready for pickup", text(row(rv, 0), R.id.notification_content));
        // After the screen opens, the is_from_notification preference reads false.
        assertFalse(PreferenceStore.getInstance().getBoolean(app(), "is_from_notification"));

        // A data-only message uses plain title and body keys and is still stored, which makes two
        // rows.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("title", "Tonight");
        dataOnly.putString("body", "Free naan with every curry");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        stored = new NotificationDatabase().getNotifications(pref("userPrefPhone"));
        assertEquals(2, stored.size());
        assertTrue(stored.stream().anyMatch(n -> "Free naan with every curry".equals(n.getDescription())));
    }

    // APIException's constructors and create$stripe_release fill the fields as documented.
    @Test
    public void apiExceptionFillsErrorRequestIdStatusMessageAndCause() {
        // The no-argument exception has no error, request id, message or cause, and its status is
        // 0.
        APIException empty = new APIException();
        assertNull(empty.getStripeError());
        assertNull(empty.getRequestId());
        assertEquals(0, empty.getStatusCode());
        assertNull(empty.getMessage());
        assertNull(empty.getCause());

        IOException io = new IOException("socket closed");
        // Wrapping an IOException takes its message and keeps it as the cause.
        APIException wrapped = new APIException(io);
        assertNull(wrapped.getStripeError());
        assertNull(wrapped.getRequestId());
        assertEquals(0, wrapped.getStatusCode());
        assertEquals("socket closed", wrapped.getMessage());
        assertSame(io, wrapped.getCause());

        StripeError error = new StripeError("Your card was declined.");
        // The message comes from the StripeError, so the "ignored" message argument is not used.
        APIException messageFromError = new APIException(error, "req_2", 500, "ignored", io, 8, null);
        assertSame(error, messageFromError.getStripeError());
        assertEquals("req_2", messageFromError.getRequestId());
        assertEquals(500, messageFromError.getStatusCode());
        assertEquals("Your card was declined.", messageFromError.getMessage());
        assertSame(io, messageFromError.getCause());

        CardException card = new CardException(error, "req_3");
        // The copy takes the error, request id and message from the CardException, keeps it as the
        // cause, and has status 402.
        APIException copy = APIException.Companion.create$stripe_release(card);
        assertSame(error, copy.getStripeError());
        assertEquals("req_3", copy.getRequestId());
        assertEquals(402, copy.getStatusCode());
        assertEquals("Your card was declined.", copy.getMessage());
        assertSame(card, copy.getCause());
    }

    // Rule: NotificationDatabase.getNotifications keeps only the login's rows, newest date first.
    @Test
    public void notificationsArePerLoginNewestFirst() {
        NotificationDatabase db = new NotificationDatabase();
        // Dates are saved out of order (2000, 7000, 4000), so the expected 7000, 4000, 2000 proves
        // sorting rather than insertion order.
        for (long date : new long[]{2000L, 7000L, 4000L}) {
            db.saveNotification(new NotificationDBModel("t", "a" + date, date, "a"));
        }
        // The newest row overall belongs to login b and must not appear under a.
        db.saveNotification(new NotificationDBModel("t", "b", 9000L, "b"));
        List<String> descriptions = new ArrayList<>();
        for (NotificationDBModel n : db.getNotifications("a")) {
            descriptions.add(n.getDescription());
        }
        assertEquals(List.of("a7000", "a4000", "a2000"), descriptions);
        // An unknown login gives an empty list, not null.
        assertEquals(Collections.emptyList(), db.getNotifications("c"));
    }

    private static ApiService api() {
        // Shares the app's singleton client, so the offline interceptor applies to test calls too.
        return RetrofitClient.getClient(app()).create(ApiService.class);
    }

    /** Registers a fresh customer with the backend and logs in on the login screen. */
    private RestaurantMenuActivity logIn() throws IOException {
        // Runs synchronously, so the account exists before the login form is submitted.
        api().saveUser(new UserSignUpModel("Acct User", email, phone, "secret123", "")).execute();
        waitFor(() -> pref("restaurantObj") != null && pref("foodMenuObj") != null);
        UserRegistrationActivity login = Robolectric.buildActivity(UserRegistrationActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.emailedittxt)).setText(email);
        ((EditText) login.findViewById(R.id.passwordedittxt)).setText("secret123");
        login.findViewById(R.id.userBtn).performClick();
        // Waits until the login answer has started the next activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        // The menu activity is built from the intent the login screen started.
        return Robolectric.buildActivity(RestaurantMenuActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private long placeOrder() throws IOException {
        ItemRequest item = new ItemRequest();
        item.setItemId("101");
        item.setQuantity("2");
        // Sent synchronously, so the order is on the backend before it is looked up.
        api().placeOrder(new OrderRequest(phone, "", List.of(item), "9.0")).execute();
        // Takes the first order listed for the phone as the newest, so this relies on the backend
        // listing newest first.
        JsonObject newest = BackendServer.start(8089).orders(phone).get(0).getAsJsonObject();
        return newest.get("OrderId").getAsLong();
    }

    private JsonObject backendOrder(long orderId) throws IOException {
        for (var o : BackendServer.start(8089).orders(phone)) {
            if (o.getAsJsonObject().get("OrderId").getAsLong() == orderId) {
                return o.getAsJsonObject();
            }
        }
        // Fails the test when the backend has no order with that id.
        throw new AssertionError("no order " + orderId);
    }

    /** Taps a bottom navigation tab and returns the view that shows once the tab's screen is in place. */
    @SuppressWarnings("unchecked")
    private static <V extends View> V openTab(RestaurantMenuActivity menu, int tab, Class<?> screen, int viewId) {
        menu.findViewById(R.id.bottom_navigation).findViewById(tab).performClick();
        // Waits for three things: the tab's fragment in frame_container, the wanted view, and, for
        // a RecyclerView, an adapter set on it.
        waitFor(() -> screen.isInstance(menu.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                && menu.findViewById(viewId) != null
                && (!(menu.findViewById(viewId) instanceof RecyclerView) || ((RecyclerView) menu.findViewById(viewId)).getAdapter() != null));
        // The cast is unchecked: the caller's V must match the view found.
        return (V) menu.findViewById(viewId);
    }

    private static Intent nextActivity(android.app.Activity from, Class<?> screen) {
        // Each getNextStartedActivity call removes one intent, so non-matching intents are used up
        // during the search.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    private static AlertDialog dialog() {
        // Returns the latest dialog shown, cast to AlertDialog so its buttons can be reached.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        // Measuring at 480 by 2000 pixels and laying out gives holders only to rows that fit. A
        // row outside that height has no holder, and this line then throws NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }
}

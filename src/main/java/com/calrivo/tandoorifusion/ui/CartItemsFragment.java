/*
 * Shows the cart: it lists the items from CartDatabase, computes subtotal, coupon discount and
 * grand total, and sends the order to the server. Adapter callbacks change the cart through
 * CartManager, then refresh the host activity's cart badge and recompute the totals from
 * CartDatabase. Those totals therefore come from the stored cart, not the adapter's list. Checkout
 * reads the grand total back from its text view, so calculateTotals must have run before
 * placeOrder. The host activity must implement TFMainMenuFragment.MainMenuListener, which receives
 * menu, coupon, item-detail and order-placed requests.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.adapter.CartItemsAdapter;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.Coupon;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.ItemRequest;
import com.calrivo.tandoorifusion.models.OrderRequest;
import com.calrivo.tandoorifusion.models.StatusMessageModel;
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

public class CartItemsFragment extends Fragment {

    public static final String TAG = CartItemsFragment.class.getName();
    /**
     * Refilled from CartDatabase in onCreateView, placeOrder and calculateTotals. The adapter gets
     * the list that was present when the view was created.
     */
    private List<ItemModel> cartItems;


    @BindView(R.id.items_cart_layout)
    RelativeLayout cartLayout;
    @BindView(R.id.no_items_layout)
    RelativeLayout noItemsLayout;
    @BindView(R.id.discount_layout)
    RelativeLayout discountLayout;
    @BindView(R.id.cart_items_recycler_view)
    RecyclerView cartItemsRecyclrView;
    @BindView(R.id.frame_container)
    FrameLayout frame_container;
    @BindView(R.id.subtotal_tv)
    TextView subTotalTV;
    @BindView(R.id.taxes_tv)
    TextView taxesTV;
    @BindView(R.id.discount_tv)
    TextView discountTV;
    @BindView(R.id.grand_total_tv)
    TextView grandTotalTV;
    @BindView(R.id.coupon_et)
    TextView couponET;

    /**
     * Rounded to cents by calculateTotals. placeOrder uses the text shown in grandTotalTV, not
     * this field.
     */
    private float grandTotal;

    private View rootView;
    /**
     * Set in onAttach. The click and callback handlers use it and assume the fragment is attached.
     */
    private TFMainMenuFragment.MainMenuListener listener;
    private Unbinder unbinder;
    private ApiService apiService;


    public CartItemsFragment() {
    }

    /**
     * CartManager changes the cart first, so the badge and totals read the updated counts.
     */
    private void removeItem(ItemModel item) {
        CartManager.getInstance().removeItem(item);
        updateCartBadge();
        calculateTotals();
    }

    /**
     * Passes the new quantity to CartManager.addItem, then refreshes the badge and totals in the
     * same order as removeItem.
     */
    private void updateQuantity(ItemModel item, int newQuantity) {
        CartManager.getInstance().addItem(item, newQuantity);
        updateCartBadge();
        calculateTotals();
    }

    /**
     * Stores the flag in the arguments under the key userType.
     */
    public static CartItemsFragment newInstance(boolean singleSelection) {

        CartItemsFragment fragment = new CartItemsFragment();
        Bundle args = new Bundle();
        args.putBoolean("userType", singleSelection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Switches between the empty-cart layout and the cart layout and updates the badge. It casts
     * the host to RestaurantMenuActivity without a check, so it needs that host.
     */
    private void updateCartVisibility() {
        int cartCount = CartDatabase.getInstance().getCartCount();
        if (cartCount <= 0) {
            noItemsLayout.setVisibility(View.VISIBLE);
            cartLayout.setVisibility(View.GONE);
            ((RestaurantMenuActivity) getActivity()).hideCartCount();
        } else {
            noItemsLayout.setVisibility(View.GONE);
            cartLayout.setVisibility(View.VISIBLE);
            ((RestaurantMenuActivity) getActivity()).showCartCount(cartCount);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Items are loaded before inflation so that setupRecyclerView can hand them to the
        // adapter.
        cartItems = CartDatabase.getInstance().getItemsInCart();
        rootView = inflater.inflate(R.layout.cart_items, container, false);
        // Binding must come before setupRecyclerView and calculateTotals, because both use the
        // bound views.
        unbinder = ButterKnife.bind(this, rootView);
        apiService = RetrofitClient.getClient(getActivity().getApplicationContext())
                .create(ApiService.class);
        setupRecyclerView();
        calculateTotals();
        return rootView;
    }


    private void setupRecyclerView() {

        CartItemsAdapter itemsAdapter = new CartItemsAdapter(
                getContext(),
                cartItems,
                new CartItemsAdapter.CartListener() {
                    @Override
                    public void onItemDecremented(ItemModel item) {
                        removeItem(item);
                        // After the removal, a quantity of 0 or less on this item triggers the
                        // visibility check. That check shows the empty layout only if the stored
                        // cart count is 0 or less.
                        if (item.getmQuantity() <= 0)
                            updateCartVisibility();
                    }

                    @Override
                    public void onItemQuantityChanged(ItemModel item, int newCount) {
                        updateQuantity(item, newCount);
                    }

                    @Override
                    public void onItemClicked(ItemModel item) {
                        listener.onItemDetailsRequested(item);
                    }
                });
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        cartItemsRecyclrView.setLayoutManager(layoutManager);
        cartItemsRecyclrView.setItemAnimator(new DefaultItemAnimator());
        cartItemsRecyclrView.setAdapter(itemsAdapter);
    }

    private void placeOrder() {
        String mobile = PreferenceStore.getInstance().getString(getActivity(), "userPrefPhone");
        // A stored value wrapped in double quote marks is sent without them.
        String phone = mobile.replace("\"", "");
        cartItems = CartDatabase.getInstance().getItemsInCart();

        List<ItemRequest> listOfOrders = new ArrayList<>();

        // Builds one ItemRequest per cart item, with the id and quantity sent as strings.
        for (ItemModel item : cartItems) {
            ItemRequest orderItem = new ItemRequest();
            orderItem.setItemId(String.valueOf(item.getItemId()));
            orderItem.setQuantity(String.valueOf(item.getmQuantity()));
            listOfOrders.add(orderItem);
        }

        // Reads the total from the screen, so "$ 36.0" becomes 36.0 and the amount sent matches
        // what the user saw.
        String grandTotal = grandTotalTV.getText().toString().trim().replace("$", "").trim();
        OrderRequest request = new OrderRequest(phone, "", listOfOrders, grandTotal);
        Call<StatusMessageModel> call = apiService.placeOrder(request);
        call.enqueue(new Callback<StatusMessageModel>() {
            @Override
            public void onResponse(Call<StatusMessageModel> responseCall, Response<StatusMessageModel> response) {
                StatusMessageModel messageModel = response.body();
                if (messageModel != null) {
                    Log.e(TAG, "responseModel: " + messageModel);
                    // Only a status of 200 counts as success. The order id is saved under OrderId
                    // before the listener is told, and both outcomes show the server's message.
                    if (messageModel.getStatus() == 200) {
                        String orderId = messageModel.getmOrderId();
                        PreferenceStore.getInstance().saveString(getActivity(), "OrderId", orderId);
                        // The total is passed on in cents: 12.5 becomes 1250.
                        listener.onOrderPlaced(Math.round(Double.parseDouble(grandTotal) * 100));
                        CommonUtils.getInstance().showSnackbar(getActivity(), cartLayout, messageModel.getMessage(), false, true);
                    } else {
                        CommonUtils.getInstance().showSnackbar(getActivity(), cartLayout, messageModel.getMessage(), false, true);
                    }
                }
            }

            @Override
            public void onFailure(Call<StatusMessageModel> failedCall, Throwable t) {
                Log.e(TAG, "@@@@ Failure");
                call.cancel();
                // The no-internet case gets its own message; any other failure the generic error.
                if (t instanceof RetrofitClient.NoInternetException) {
                    CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.internetconnection), false, true);
                } else {
                    CommonUtils.getInstance().showSnackbar(getActivity(), rootView, getString(R.string.errormsg), false, true);
                }
            }
        });


    }

    /**
     * Unlike updateCartVisibility, this checks the host type first and does nothing for other
     * activities. A count of 0 or less hides the badge.
     */
    private void updateCartBadge() {
        int cartCount = CartDatabase.getInstance().getCartCount();
        if (getActivity() instanceof RestaurantMenuActivity) {
            RestaurantMenuActivity activity = (RestaurantMenuActivity) getActivity();
            if (cartCount > 0) {
                activity.showCartCount(cartCount);
            } else {
                activity.hideCartCount();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails early with ClassCastException if the host does not implement MainMenuListener,
            // rather than at the first callback.
            listener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegisterCardSuccessListener");
        }
    }


    @OnClick({R.id.checkout_btn})
    public void checkOutNow() {

        // Only users of type one or two may check out; anyone else gets the login prompt in a
        // snackbar.
        if (PreferenceStore.getInstance().isUserTypeTwo(getActivity()) || PreferenceStore.getInstance().isUserTypeOne(getActivity())) {
            placeOrder();
        } else {
            CommonUtils.getInstance().showSnackbar(getActivity(), frame_container, getString(R.string.cart_login_text), true, true);
        }
    }

    @OnClick(R.id.coupon_et)
    public void getCouponList() {
        listener.onCouponListRequested();
    }

    @OnClick(R.id.menu_btn)
    void gotoMainMenu() {
        listener.onMenuRequested();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The binding throws if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Recomputes from CartDatabase on each call, so it can follow any cart change. Each price must
     * be numeric once the dollar sign is removed, or parseFloat throws.
     */
    public void calculateTotals() {
        float subTotal = 0;
        cartItems = CartDatabase.getInstance().getItemsInCart();
        for (ItemModel item : cartItems) {
            float price = Float.parseFloat(item.getItemPrice().replace("$", "").trim());
            subTotal = subTotal + (price * item.getmQuantity());
        }
        // Float sums carry noise such as 26.849998 for 3 x 8.95, so each amount is rounded to cents.
        subTotal = Math.round(subTotal * 100) / 100f;
        float discount = 0f;
        // Gson returns null when no coupon string is stored, which leaves the discount at 0.
        Coupon coupon = new Gson().fromJson(PreferenceStore.getInstance().getString
                (getActivity(), "coupon"), Coupon.class);
        if (coupon != null && coupon.getCode() != null && !coupon.getCode().isEmpty()) {
            couponET.setText(coupon.getCode());
            // The cap is the coupon's maximum amount truncated by intValue, so 5.75 would become
            // 5.
            discount = coupon.getMaxAmount().intValue();
            // This is the percentage of the subtotal rounded to cents: 10 percent of 40.0 gives
            // round(400)/100 = 4.0.
            float percentDiscount = Math.round(coupon.getDiscountPercentage().intValue() * subTotal) / 100f;
            // The smaller amount is used. With a cap of 5, 10 percent of 40.0 gives 4.0, while 20
            // percent gives 8.0 and is held to the cap of 5.0.
            if (percentDiscount > discount) {
                discountTV.setText("- $ " + discount);
            } else {
                discountTV.setText("- $ " + percentDiscount);
                discount = percentDiscount;
            }
            discountLayout.setVisibility(View.VISIBLE);
        }
        // Worked through: a subtotal of 40.0 less a 4.0 discount gives 36.0, shown as "$ 36.0".
        // placeOrder later strips this dollar format.
        grandTotal = Math.round((subTotal - discount) * 100) / 100f;
        subTotalTV.setText("$ " + subTotal);
        grandTotalTV.setText("$ " + grandTotal);

    }
}

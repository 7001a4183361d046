/*
 * Shows the signed-in user's profile from stored preferences and offers logout. onCreate reads the
 * stored customer JSON, parsed with Gson, and the stored phone. onCreateView binds the views and
 * fills them according to the user type. The logout button asks for confirmation before clearing
 * user and cart data and returning to registration.
 */
package com.calrivo.tandoorifusion.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.CustomerModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;
import com.calrivo.tandoorifusion.util.PreferenceStore;

import java.util.Objects;

public class ProfileFragment extends Fragment {

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.email_tv)
    TextView emailTv;

    @BindView(R.id.phone_tv)
    TextView phoneTv;

    @BindView(R.id.address_tv)
    TextView addressTv;

    @BindView(R.id.logout_btn)
    Button logoutBtn;

    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;

    @BindView(R.id.email_layout)
    LinearLayout emailLayout;

    /**
     * Stays null when no customer JSON is stored; updateContactInfo checks for this.
     */
    CustomerModel customer;
    String userPhone;
    private Unbinder viewUnbinder;

    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For the first user type, it shows the stored customer's name when non-empty and its email,
     * and makes the email row visible. For the second type, it hides the email row. Both types
     * show the phone. Any other type leaves the layout's defaults.
     */
    private void updateContactInfo() {
        if (PreferenceStore.getInstance().isUserTypeOne(getActivity())) {

            if (customer != null) {
                if (!customer.getCustomerName().isEmpty()) {
                    nameTv.setText(customer.getCustomerName());
                }
                emailLayout.setVisibility(View.VISIBLE);
                emailTv.setText(customer.getEmail());
            }

            if (!userPhone.isEmpty()) {
                // Strips double quotes from the stored phone, e.g. "\"5551234\"" is shown as
                // 5551234.
                phoneTv.setText(userPhone.replace("\"", ""));
            }

        } else if (PreferenceStore.getInstance().isUserTypeTwo(getActivity())) {

            emailLayout.setVisibility(View.GONE);

            if (!userPhone.isEmpty()) {
                phoneTv.setText(userPhone.replace("\"", ""));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views and removes the logout listener once the view is gone.
        viewUnbinder.unbind();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_profile, container, false);

        viewUnbinder = ButterKnife.bind(this, rootView);

        updateContactInfo();

        return rootView;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String strObj = PreferenceStore.getInstance().getString(getActivity(), "userPref");
        Gson gson = new Gson();
        // Gson returns null for null input, so customer is null when nothing is stored under this
        // key.
        customer = gson.fromJson(strObj, CustomerModel.class);

        userPhone = PreferenceStore.getInstance().getString(getActivity(), "userPrefPhone");

    }

    @OnClick(R.id.logout_btn)
    public void doLogout() {

        // The cart size only chooses the message; a non-empty cart gets the cart-specific warning.
        int cartcount = CartDatabase.getInstance().getItemsInCart().size();

        int msg = R.string.logout_msg;
        if (cartcount > 0) {
            msg = R.string.logout_cart_msg;
        }

        new MaterialAlertDialogBuilder(Objects.requireNonNull(this.getActivity()))
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(msg))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes the user type, empties the cart, resets the stored cart count to
                        // 0 and removes the phone and email. It then opens registration and
                        // finishes the host activity, so Back does not return to it.
                        PreferenceStore.getInstance().removePreference(getActivity(), "userType");
                        CartDatabase.getInstance().deleteAllItems();
                        CartDatabase.getInstance().insertCartCount(new ShoppingCartCount(0, ShoppingCartCount.CART_KEY));

                        PreferenceStore.getInstance().removePreference(getContext(), "userPrefPhone");
                        PreferenceStore.getInstance().removePreference(getContext(), "userPrefEmail");

                        Intent loginIntent = new Intent(getActivity(), UserRegistrationActivity.class);
                        getActivity().startActivity(loginIntent);
                        getActivity().finish();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}

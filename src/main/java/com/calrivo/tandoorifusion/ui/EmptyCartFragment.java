/*
 * Shows the empty-cart screen. Creating its view wipes the stored cart: all items are deleted, a
 * count of 0 is stored under CART_KEY, and the host RestaurantMenuActivity is told to update its
 * count. The menu button calls the host's onMenuRequested through the listener captured in
 * onAttach.
 */
package com.calrivo.tandoorifusion.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;

public class EmptyCartFragment extends Fragment {

    private Unbinder unbinder;
    private TFMainMenuFragment.MainMenuListener listener;


    public EmptyCartFragment() {
        // Required empty public constructor
    }


    /**
     * Attaches an empty arguments bundle, so there is nothing to read back from it.
     */
    public static EmptyCartFragment newInstance() {
        EmptyCartFragment fragment = new EmptyCartFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.empty_cart, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs on every view creation, so returning to this screen clears the cart again.
        resetCartCount();

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Kept so gotoMainMenu can call onMenuRequested. Attaching fails unless the host
            // implements MainMenuListener.
            listener = (TFMainMenuFragment.MainMenuListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnRegisterCardSuccessListener");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @OnClick(R.id.menu_btn)
    void gotoMainMenu() {
        // listener is set in onAttach, which runs before any click can reach here.
        listener.onMenuRequested();
    }

    /**
     * Items are deleted before the zero count is written, so the host reads a count that matches
     * an empty cart. The cast requires a RestaurantMenuActivity host.
     */
    public void resetCartCount() {
        CartDatabase.getInstance().deleteAllItems();
        CartDatabase.getInstance().insertCartCount(new ShoppingCartCount(0, ShoppingCartCount.CART_KEY));
    ((RestaurantMenuActivity) getActivity()).updateCartCount();
}

}

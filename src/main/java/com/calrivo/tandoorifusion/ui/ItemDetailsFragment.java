/*
 * Shows one menu item's image, name, price and description, and lets the user raise or lower how
 * many of it are in the cart. newInstance puts the item in the arguments, and onCreate reads it
 * back into itemModel. onCreateView binds the views and takes the quantity from ItemRepository's
 * copy of the item, and onViewCreated fills in the image and text. Each plus or minus tap updates
 * the shown count, the item's quantity and CartManager, then asks the host RestaurantMenuActivity
 * to refresh its cart count.
 */
package com.calrivo.tandoorifusion.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.calrivo.tandoorifusion.R;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.util.CartManager;
import com.calrivo.tandoorifusion.util.ItemRepository;

public class ItemDetailsFragment extends Fragment {

    private Unbinder unbinder;
    @BindView(R.id.item_iv)
    ImageView itemIV;
    @BindView(R.id.order_minus_iv)
    ImageView minusIV;
    @BindView(R.id.order_plus_iv)
    ImageView plusIV;
    @BindView(R.id.item_name_tv)
    TextView itemName;
    @BindView(R.id.cost_tv)
    TextView itemCost;
    @BindView(R.id.item_desc_tv)
    TextView itemDesc;
    @BindView(R.id.order_menu_quantity)
    TextView orderQuantity;

    /**
     * Item read from the arguments in onCreate; the taps keep its quantity in step with the number
     * on screen.
     */
    private ItemModel itemModel;

    /**
     * The item goes under "ItemObj", the key that onCreate reads back.
     */
    public static ItemDetailsFragment newInstance(String intentKey, ItemModel itemModel) {
        ItemDetailsFragment fragment = new ItemDetailsFragment();
        Bundle args = new Bundle();
        args.putString("intentKey", intentKey);
        args.putParcelable("ItemObj", itemModel);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Glide shows the placeholder drawable until the image at getImageURL has loaded, then scales
     * it to fit inside itemIV.
     */
    private void populateDetails(ItemModel itemModel) {

        Glide.with(this)
                .load(itemModel.getImageURL())
                .placeholder(R.drawable.glide_placeholder)
                .fitCenter()
                .into(itemIV);

        itemName.setText(itemModel.getItemName());
        itemCost.setText(itemModel.getItemPrice());
        itemDesc.setText(itemModel.getItemDescription());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and both click listeners; a second unbind on the same
        // binding throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_item_details, container, false);
        // Binding must come first, because the colour filters and the quantity text below use the
        // bound fields.
        unbinder = ButterKnife.bind(this, rootView);

        minusIV.setColorFilter(ContextCompat.getColor(getActivity(), R.color.add_item_number), android.graphics.PorterDuff.Mode.MULTIPLY);
        plusIV.setColorFilter(ContextCompat.getColor(getActivity(), R.color.add_item_number), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Depends on onCreate having set this.itemModel from the arguments. The local variable is
        // the repository's copy of the item, looked up by the same id. When that copy holds a
        // positive quantity, both the shown count and the field adopt it; otherwise the layout's
        // initial text stays.
        ItemModel itemModel = ItemRepository.getInstance().getItemById(this.itemModel.getItemId());
        if (itemModel != null && itemModel.getmQuantity() > 0) {
            orderQuantity.setText(String.valueOf(itemModel.getmQuantity()));
            this.itemModel.setmQuantity(itemModel.getmQuantity());
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (itemModel != null)
            populateDetails(itemModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemModel = getArguments().getParcelable("ItemObj");
        }
    }

    @OnClick(R.id.order_minus_iv)
    public void decrementVal() {
        // The shown text must parse as an integer or parseInt throws. The loop body runs at most
        // once because of the break. For example, "2" becomes 1 with the quantity lowered by one,
        // and "1" becomes 0 with the quantity set to 0. "0" skips the body, so only the cart count
        // is refreshed.
        int val = Integer.parseInt(orderQuantity.getText().toString());
        while (val > 0) {
            val = Integer.parseInt(orderQuantity.getText().toString()) - 1;

            if (val <= 0) {
                val = 0;
                itemModel.setmQuantity(0);
            } else {
                itemModel.setmQuantity(itemModel.getmQuantity() - 1);
            }

            orderQuantity.setText("" + val);
            CartManager.getInstance().removeItem(itemModel);
            break;
        }

        ((RestaurantMenuActivity) getActivity()).updateCartCount();
    }

    /**
     * The host must be a RestaurantMenuActivity or the cast throws. For example, "3" becomes "4",
     * the quantity rises by one, and addItem receives 4, the new shown count.
     */
    @OnClick(R.id.order_plus_iv)
    public void incrementVal() {
        int val = Integer.parseInt(orderQuantity.getText().toString()) + 1;
        orderQuantity.setText("" + val);
        itemModel.setmQuantity(itemModel.getmQuantity() + 1);
        CartManager.getInstance().addItem(itemModel, val);

        ((RestaurantMenuActivity) getActivity()).updateCartCount();
    }

}

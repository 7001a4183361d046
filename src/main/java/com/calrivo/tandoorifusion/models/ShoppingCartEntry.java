/*
 * Pairs a menu item with the quantity ordered and the customer's free-text suggestions for it. The
 * quantity and suggestions have setters; the item has none.
 */
package com.calrivo.tandoorifusion.models;

public class ShoppingCartEntry {

    private ItemModel mProduct;
    private int mQuantity;
    private String mUserSuggestions;

    public ShoppingCartEntry(ItemModel product, int quantity, String suggestions) {
        mProduct = product;
        mQuantity = quantity;
        mUserSuggestions = suggestions;
    }


    public ItemModel getProduct() {
        return mProduct;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * There is no range check, so zero or a negative count is stored as given.
     */
    public void setQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getmUserSuggestions() {
        return mUserSuggestions;
    }

    public void setmUserSuggestions(String mUserSuggestions) {
        this.mUserSuggestions = mUserSuggestions;}
}

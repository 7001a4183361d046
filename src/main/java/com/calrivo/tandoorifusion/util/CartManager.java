/*
 * Keeps stored cart items and the cart count in step by pairing each item save in CartDatabase
 * with a count update stored as a ShoppingCartCount under CART_KEY. Each method reads the current
 * count, saves the item, then stores the count plus or minus one.
 */
package com.calrivo.tandoorifusion.util;

import com.calrivo.tandoorifusion.database.CartDatabase;
import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;

public class CartManager {


    private static CartManager instance;


    public CartManager() {
    }

    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }


    /**
     * Runs only for a non-null item with quantity zero or more; the item is saved with its current
     * quantity and the count drops by one, so 3 becomes 2. Exceptions are printed and swallowed.
     */
    public void removeItem(ItemModel item) {
        if (item != null && item.getmQuantity() >= 0) {
            try {
                CartDatabase.getInstance().saveItem(item);
                int count = CartDatabase.getInstance().getCartCount();
                CartDatabase.getInstance().insertCartCount(new ShoppingCartCount(count - 1, ShoppingCartCount.CART_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The count is read outside the try block, so a failure reading it reaches the caller, while
     * failures saving the item or the count are only printed.
     */
    public void addItem(ItemModel item, int quantity) {

        if (item != null) {
            int count = CartDatabase.getInstance().getCartCount();
            try {
                CartDatabase.getInstance().saveItem(item);
                CartDatabase.getInstance().insertCartCount(new ShoppingCartCount(count +1, ShoppingCartCount.CART_KEY));


            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

}

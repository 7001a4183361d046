/*
 * Wraps one Realm instance for cart data: ItemModel rows keyed by mItemId with a quantity, and
 * ShoppingCartCount records. Writes run inside executeTransaction. Reads return detached copies,
 * so callers can keep and change results without touching stored data until they save them again.
 */
package com.calrivo.tandoorifusion.database;

import com.calrivo.tandoorifusion.models.ItemModel;
import com.calrivo.tandoorifusion.models.ShoppingCartCount;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

public class CartDatabase {
    private static CartDatabase instance;
    private Realm realm;

    public CartDatabase() {
        // Realm instances are tied to the thread that opened them, so the shared instance must be
        // used on the thread that first called getInstance.
        realm = Realm.getDefaultInstance();
    }

    public static synchronized CartDatabase getInstance() {
        if (instance == null) {
            instance = new CartDatabase();
        }
        return instance;
    }

    public ItemModel findItemById(Long itemId) {
        RealmQuery<ItemModel> itemModelRealmQuery = realm.where(ItemModel.class);
        itemModelRealmQuery.equalTo("mItemId", itemId);
        return itemModelRealmQuery.findFirst();
    }

    public void deleteAllItems() {
        realm.executeTransaction(realm1 -> realm1.where(ItemModel.class).findAll().deleteAllFromRealm());
    }

    public void saveItem(final ItemModel item) {
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(item));
    }

    public void upsertCartCount(final ShoppingCartCount cartCount) {
        realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(cartCount));
    }

    public ArrayList<ItemModel> getItemsInCart() {
        realm.beginTransaction();
        RealmQuery<ItemModel> query = realm.where(ItemModel.class);
        // Only items with a quantity above zero count as being in the cart.
        query.greaterThan("mQuantity", 0);
        RealmResults<ItemModel> allItems = query.findAll();
        ArrayList<ItemModel> itemModels = new ArrayList<>(realm.copyFromRealm(allItems));
        realm.commitTransaction();
        return itemModels;
    }

    public void insertCartCount(final ShoppingCartCount cartCount) {
        realm.executeTransaction(realm1 -> realm1.insertOrUpdate(cartCount));
    }

    public ArrayList<ShoppingCartCount> getAllCartCounts() {
        RealmResults<ShoppingCartCount> cartCounts = realm.where(ShoppingCartCount.class).findAll();
        return new ArrayList<>(realm.copyFromRealm(cartCounts));
    }

    public int getCartCount() {
        RealmQuery<ShoppingCartCount> query = realm.where(ShoppingCartCount.class);
        query.equalTo("cartkey", ShoppingCartCount.CART_KEY);
        // Expects the record keyed by CART_KEY to exist already; findFirst returns null when it
        // does not.
        ShoppingCartCount shoppingCartCount = query.findFirst();
        return shoppingCartCount.getCartCount();
    }
}

/*
 * Stores one cart entry as a Realm record that pairs an ItemModel with a quantity under a long id.
 * The PROPERTY_ constants hold the exact field names so queries can name fields as strings, and
 * the realmGet$/realmSet$ methods expose each field through the proxy interface.
 */
package com.calrivo.tandoorifusion.models;

import io.realm.RealmObject;
import io.realm.com_calrivo_tandoorifusion_models_CartItemsDBModelRealmProxyInterface;

public class CartItemsDBModel extends RealmObject implements com_calrivo_tandoorifusion_models_CartItemsDBModelRealmProxyInterface {

    /**
     * Each of these strings must equal the field name below it; renaming a field without updating
     * its constant breaks any string-based query that uses it.
     */
    public static final String PROPERTY_ID = "id";
    public static final String PROPERTY_ITEM = "itemModel";
    public static final String PROPERTY_QUANTITY = "quantity";


    private static final String TAG = CartItemsDBModel.class.getName();

    public long id;
    public ItemModel itemModel;
    public int quantity;

    @Override
    public long realmGet$id() {
        return id;
    }

    @Override
    public ItemModel realmGet$itemModel() {
        return itemModel;
    }

    @Override
    public int realmGet$quantity() {
        return quantity;
    }

    @Override
    public void realmSet$id(long id) {
        this.id = id;
    }

    @Override
    public void realmSet$itemModel(ItemModel itemModel) {
        this.itemModel = itemModel;
    }

    @Override
    public void realmSet$quantity(int quantity) {
        this.quantity = quantity;
    }
}

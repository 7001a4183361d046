/*
 * A Realm-stored record of the cart's item count, keyed by the primary key cartkey. The getters,
 * setters and constructors all go through the realmGet$/realmSet$ accessors. A managed proxy can
 * therefore route reads and writes to the database, while a plain instance just uses its own
 * fields.
 */
package com.calrivo.tandoorifusion.models;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calrivo_tandoorifusion_models_ShoppingCartCountRealmProxyInterface;

public class ShoppingCartCount extends RealmObject implements com_calrivo_tandoorifusion_models_ShoppingCartCountRealmProxyInterface {

    /**
     * A key value kept on the class. No constructor here reads it, and the first two constructors
     * leave cartkey at its default of 0.
     */
    public static int CART_KEY = 1;
    private int cartCount;
    /**
     * As the primary key, it allows only one stored record per cartkey value.
     */
    @PrimaryKey
    private int cartkey;

    public ShoppingCartCount() {
        // a managed Realm proxy sets up its state before any field is written
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cartCount(0);
    }

    public ShoppingCartCount(int cartCount) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cartCount(cartCount);
    }

    public ShoppingCartCount(int cartCount, int cartkey) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$cartCount(cartCount);
        realmSet$cartkey(cartkey);
    }

    public int getCartCount() {
        return realmGet$cartCount();
    }

    public void setCartCount(int cartCount) {
        realmSet$cartCount(cartCount);
    }

    public int getCartkey() {
        return realmGet$cartkey();
    }

    public void setCartkey(int cartkey) {
        realmSet$cartkey(cartkey);
    }

    /**
     * These are the plain field accessors behind the interface. A proxy overrides them, which is
     * why the public methods never touch the fields directly.
     */
    @Override
    public int realmGet$cartCount() {
        return cartCount;
    }

    @Override
    public int realmGet$cartkey() {
        return cartkey;
    }

    @Override
    public void realmSet$cartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    @Override
    public void realmSet$cartkey(int cartkey) {
        this.cartkey = cartkey;
    }
}

// Stand-in for the proxy interface Realm's annotation processor generates for ShoppingCartCount
// (realm-android-library): the model's realmGet$/realmSet$ accessors.
package io.realm;

public interface com_calrivo_tandoorifusion_models_ShoppingCartCountRealmProxyInterface {
    int realmGet$cartCount();
    void realmSet$cartCount(int value);
    int realmGet$cartkey();
    void realmSet$cartkey(int value);
}

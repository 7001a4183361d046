// Stand-in for the proxy interface Realm's annotation processor generates for CartItemsDBModel
// (realm-android-library): the model's realmGet$/realmSet$ accessors.
package io.realm;

public interface com_calrivo_tandoorifusion_models_CartItemsDBModelRealmProxyInterface {
    long realmGet$id();
    void realmSet$id(long value);
    com.calrivo.tandoorifusion.models.ItemModel realmGet$itemModel();
    void realmSet$itemModel(com.calrivo.tandoorifusion.models.ItemModel value);
    int realmGet$quantity();
    void realmSet$quantity(int value);
}

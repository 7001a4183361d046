// Stand-in for the proxy interface Realm's annotation processor generates for ItemModel
// (realm-android-library): the model's realmGet$/realmSet$ accessors.
package io.realm;

public interface com_calrivo_tandoorifusion_models_ItemModelRealmProxyInterface {
    Long realmGet$mCategoryId();
    void realmSet$mCategoryId(Long value);
    String realmGet$mCategoryName();
    void realmSet$mCategoryName(String value);
    String realmGet$mImageURL();
    void realmSet$mImageURL(String value);
    String realmGet$mItemDescription();
    void realmSet$mItemDescription(String value);
    Long realmGet$mItemId();
    void realmSet$mItemId(Long value);
    String realmGet$mItemName();
    void realmSet$mItemName(String value);
    String realmGet$mItemPrice();
    void realmSet$mItemPrice(String value);
    int realmGet$mQuantity();
    void realmSet$mQuantity(int value);
}

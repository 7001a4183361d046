// Stand-in for the proxy interface Realm's annotation processor generates for NotificationDBModel
// (realm-android-library): the model's realmGet$/realmSet$ accessors.
package io.realm;

public interface com_calrivo_tandoorifusion_models_NotificationDBModelRealmProxyInterface {
    long realmGet$date();
    void realmSet$date(long value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$loginID();
    void realmSet$loginID(String value);
    String realmGet$title();
    void realmSet$title(String value);
}

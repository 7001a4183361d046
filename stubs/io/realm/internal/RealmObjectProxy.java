// Stand-in for io.realm.internal.RealmObjectProxy (realm-android-library), with the one member the
// models call. Nothing here implements it: the stand-in has no proxies.
package io.realm.internal;

/**
 * Realm's interface also declares realmGet$proxyState(), which this stub lacks.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

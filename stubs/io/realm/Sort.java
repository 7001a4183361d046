// Stand-in for io.realm.Sort (realm-android-library).
package io.realm;

/**
 * Realm's Sort also has a boolean getValue(); this stub lacks it.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}

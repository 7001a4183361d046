// Stand-in for io.realm.RealmObject (realm-android-library): the base class of the stored models.
package io.realm;

public abstract class RealmObject {
}

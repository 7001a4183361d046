// Stand-in for io.realm.RealmResults (realm-android-library): the stored rows a query found.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final List<E> rows;

    RealmResults(Realm realm, Class<E> clazz, List<E> rows) {
        this.realm = realm;
        this.clazz = clazz;
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }

    /** Removes these rows from the store; returns whether there were any. */
    public boolean deleteAllFromRealm() {
        // No open transaction is needed, unlike Realm, which throws IllegalStateException for a
        // delete outside one.
        List<RealmObject> table = realm.table(clazz);
        for (E row : rows) {
            for (int i = 0; i < table.size(); i++) {
                if (table.get(i) == row) {
                    table.remove(i);
                    break;
                }
            }
        }
        boolean deleted = !rows.isEmpty();
        rows.clear();
        return deleted;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        List<E> sorted = new ArrayList<>(rows);
        Comparator<E> byField = (a, b) -> {
            Comparable left = (Comparable) Realm.readField(a, fieldName);
            Comparable right = (Comparable) Realm.readField(b, fieldName);
            if (left == null || right == null) {
                return left == null ? (right == null ? 0 : -1) : 1;
            }
            return left.compareTo(right);
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        return new RealmResults<>(realm, clazz, sorted);
    }
}

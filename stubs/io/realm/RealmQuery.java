// Stand-in for io.realm.RealmQuery (realm-android-library): filters the stored rows of one model
// class by field values read by name.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E extends RealmObject> {

    private interface Condition {
        boolean matches(RealmObject row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalToValue(fieldName, value);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        conditions.add(row -> {
            Object fieldValue = Realm.readField(row, fieldName);
            return fieldValue != null && ((Number) fieldValue).longValue() > value;
        });
        return this;
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    @SuppressWarnings("unchecked")
    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : realm.table(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                matches = matches && condition.matches(row);
            }
            if (matches) {
                // The stored instance itself is returned, so a change to it alters the store with
                // no transaction, which Realm would refuse.
                rows.add((E) row);
            }
        }
        // A fixed snapshot, unlike Realm's results, which update when the store changes.
        return new RealmResults<>(realm, clazz, rows);
    }

    /** Numbers compare by value, so an Integer matches an int or long field of the same value. */
    private RealmQuery<E> equalToValue(String fieldName, Object value) {
        conditions.add(row -> {
            Object fieldValue = Realm.readField(row, fieldName);
            if (fieldValue instanceof Number && value instanceof Number) {
                return ((Number) fieldValue).longValue() == ((Number) value).longValue();
            }
            return Objects.equals(fieldValue, value);
        });
        return this;
    }
}

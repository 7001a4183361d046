// Stand-in for io.realm.Realm (realm-android-library), written for this project's callers: rows are
// kept as copies in memory, one store per configuration name, for the life of the process.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Realm {

    /** Stored rows: configuration name, then model class, then rows. */
    private static final Map<String, Map<Class<?>, List<RealmObject>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<RealmObject>> tables;

    private Realm(RealmConfiguration configuration) {
        Map<Class<?>, List<RealmObject>> store = STORES.get(configuration.name);
        if (store == null) {
            store = new HashMap<>();
            STORES.put(configuration.name, store);
        }
        tables = store;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** Like the library, sets a default configuration until the app sets its own. */
    public static void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return new Realm(defaultConfiguration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void executeTransaction(Transaction transaction) {
        // The transaction just runs with no begin, commit or rollback, so an exception keeps any
        // changes made before it, unlike Realm, which cancels them.
        transaction.execute(this);
    }

    /**
     * Does nothing, so writes need no open transaction here, unlike Realm, which throws
     * IllegalStateException for a write outside one.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    /** Stores a copy, replacing the row with the same primary key; returns the stored row. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        List<RealmObject> rows = table(object.getClass());
        // The returned copy is a plain object; Realm returns a managed object.
        E copy = copyOf(object);
        Field key = primaryKey(object.getClass());
        if (key != null) {
            Object keyValue = readField(object, key.getName());
            for (int i = 0; i < rows.size(); i++) {
                if (Objects.equals(readField(rows.get(i), key.getName()), keyValue)) {
                    rows.set(i, copy);
                    return copy;
                }
            }
        }
        // A model with no primary key has its row appended, unlike Realm, which throws
        // IllegalArgumentException for such a class.
        rows.add(copy);
        return copy;
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyOf(object));
        }
        return copies;
    }

    List<RealmObject> table(Class<?> clazz) {
        List<RealmObject> rows = tables.get(clazz);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(clazz, rows);
        }
        return rows;
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    /** Reads a model field by name, looking up the class hierarchy. */
    static Object readField(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + fieldName + "' in " + object.getClass().getName());
    }

    /** A new instance by the no-argument constructor with every instance field copied. */
    @SuppressWarnings("unchecked")
    private static <E> E copyOf(E object) {
        try {
            Constructor<?> constructor = object.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E copy = (E) constructor.newInstance();
            for (Class<?> c = object.getClass(); c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(copy, field.get(object));
                    }
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

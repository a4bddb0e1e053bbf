package io.realm;

import android.content.Context;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for Realm's io.realm.Realm (written for this project). Realm's storage engine is native
 * Android code that can't load on this JVM, so this is a small in-memory store: rows are kept per
 * class as copies (a later change to a saved object reaches the store only when it is saved again,
 * and rows read back are copies too), a field marked @PrimaryKey makes a save replace the row holding
 * the same key, and queries compare fields by reflection.
 */
public class Realm {

    // Static, so every instance sees the same rows, whatever its configuration (the app sets only the
    // default one).
    private static final Map<Class<?>, List<RealmModel>> tables = new HashMap<>();

    // The rows as they were at beginTransaction; cancelTransaction puts them back.
    private static Map<Class<?>, List<RealmModel>> beforeTransaction;

    private static RealmConfiguration defaultConfiguration;

    /**
     * OOApplication.onCreate calls this, and Robolectric creates the application afresh for each
     * test; the store lives in static state, so it is emptied here to keep one test's rows out of the
     * next.
     */
    public static void init(Context context) {
        synchronized (tables) {
            tables.clear();
            beforeTransaction = null;
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    /**
     * The configuration is never read here; Realm opens the file that each configuration names.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm();
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz);
    }

    public void beginTransaction() {
        synchronized (tables) {
            // A second begin just replaces the snapshot; Realm throws when a transaction is
            // already open.
            beforeTransaction = new HashMap<>();
            for (Map.Entry<Class<?>, List<RealmModel>> table : tables.entrySet()) {
                beforeTransaction.put(table.getKey(), new ArrayList<>(table.getValue()));
            }
        }
    }

    public void commitTransaction() {
        synchronized (tables) {
            beforeTransaction = null;
        }
    }

    public void cancelTransaction() {
        synchronized (tables) {
            if (beforeTransaction != null) {
                tables.clear();
                tables.putAll(beforeTransaction);
                beforeTransaction = null;
            }
        }
    }

    /** Adds a copy of the object; a key that is already stored is refused, as Realm does. */
    public <E extends RealmModel> E copyToRealm(E object) {
        return store(object, false);
    }

    /** Adds a copy of the object, replacing the row with the same primary key if there is one. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        return store(object, true);
    }

    public void delete(Class<? extends RealmModel> clazz) {
        synchronized (tables) {
            tables.remove(clazz);
        }
    }

    /**
     * No open transaction is needed here; Realm throws IllegalStateException on a write outside
     * one.
     */
    private <E extends RealmModel> E store(E object, boolean update) {
        Field key = primaryKey(object.getClass());
        RealmModel row = copy(object);
        synchronized (tables) {
            List<RealmModel> rows = tables.computeIfAbsent(object.getClass(), c -> new ArrayList<>());
            int existing = -1;
            for (int i = 0; key != null && i < rows.size() && existing < 0; i++) {
                if (Objects.equals(read(key, rows.get(i)), read(key, row))) {
                    existing = i;
                }
            }
            // Without a primary key the row is always added, even for an update; Realm refuses
            // copyToRealmOrUpdate on such a class.
            if (existing < 0) {
                rows.add(row);
            } else if (update) {
                rows.set(existing, row);
            } else {
                throw new IllegalArgumentException("Primary key value already exists: " + read(key, row));
            }
        }
        return copy(object);
    }

    /** Copies of the stored rows of one class, in the order they were first saved. */
    static <E extends RealmModel> List<E> rows(Class<E> clazz) {
        List<E> result = new ArrayList<>();
        synchronized (tables) {
            List<RealmModel> rows = tables.get(clazz);
            if (rows != null) {
                for (RealmModel row : rows) {
                    result.add(clazz.cast(copy(row)));
                }
            }
        }
        return result;
    }

    static Field field(Class<?> clazz, String name) {
        for (Field field : fields(clazz)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E source) {
        try {
            Constructor<?> constructor = source.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            E target = (E) constructor.newInstance();
            for (Field field : fields(source.getClass())) {
                field.set(target, field.get(source));
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + source.getClass().getName(), e);
        }
    }
}

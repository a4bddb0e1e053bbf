package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Stand-in for Realm's io.realm.RealmQuery (written for this project): field-equality conditions
 * over the rows the in-memory Realm stand-in keeps for one class; results are copies.
 */
public class RealmQuery<E extends RealmModel> {

    private final Class<E> clazz;

    private final List<Field> fields = new ArrayList<>();

    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> clazz) {
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        fields.add(Realm.field(clazz, fieldName));
        values.add(value);
        return this;
    }

    /**
     * A fixed list of copies; Realm's findAll gives live results that follow later writes.
     */
    public List<E> findAll() {
        List<E> result = new ArrayList<>();
        for (E row : Realm.rows(clazz)) {
            boolean matches = true;
            for (int i = 0; i < fields.size() && matches; i++) {
                matches = Objects.equals(Realm.read(fields.get(i), row), values.get(i));
            }
            if (matches) {
                result.add(row);
            }
        }
        return result;
    }

    public E findFirst() {
        List<E> result = findAll();
        return result.isEmpty() ? null : result.get(0);
    }
}

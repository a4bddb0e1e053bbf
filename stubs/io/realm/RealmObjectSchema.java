package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObjectSchema (written for this project): one class of a schema.
 * The in-memory store needs no schema, so adding a field only answers this class.
 */
public class RealmObjectSchema {

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        return this;
    }
}

package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmSchema (written for this project): the in-memory store needs
 * no schema, so creating a class only answers its RealmObjectSchema.
 */
public class RealmSchema {

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema();
    }
}

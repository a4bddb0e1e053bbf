package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObjectSchema (written for this project): one class of a schema.
 */
public class RealmObjectSchema {
}

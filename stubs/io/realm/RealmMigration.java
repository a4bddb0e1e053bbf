package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmMigration (written for this project): a schema step from one
 * version to the next, given the schema through a DynamicRealm.
 */
public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

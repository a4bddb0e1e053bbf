package io.realm;

/**
 * Stand-in for Realm's io.realm.DynamicRealm (written for this project): gives a migration the
 * schema it edits.
 */
public class DynamicRealm {

    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}

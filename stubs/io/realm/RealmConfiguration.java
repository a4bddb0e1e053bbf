package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmConfiguration (written for this project). The in-memory store
 * keeps nothing between runs, so there is never an old schema to migrate or delete and the builder's
 * choices need no recording.
 */
public class RealmConfiguration {

    public static class Builder {

        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

package io.realm;

/**
 * Stand-in for Realm's io.realm.FieldAttribute (written for this project): what a schema field is
 * besides its type.
 */
public enum FieldAttribute {
    PRIMARY_KEY
}

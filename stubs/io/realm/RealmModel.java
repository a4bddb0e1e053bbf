package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmModel (written for this project): the marker every object the
 * in-memory Realm stand-in stores carries.
 */
public interface RealmModel {
}

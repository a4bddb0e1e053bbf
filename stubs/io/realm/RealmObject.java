package io.realm;

/**
 * Stand-in for Realm's io.realm.RealmObject (written for this project): the base class of the app's
 * stored models. The in-memory Realm stand-in keeps copies of them, so instances stay plain objects.
 */
public abstract class RealmObject implements RealmModel {
}

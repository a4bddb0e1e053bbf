/*
 * Stand-in for the krealmextensions library's Realm extension functions (written for this project),
 * working over the in-memory io.realm stand-in. A call on a model works in the Realm that
 * RealmConfigStore names for its class, else in the default Realm.
 */
package com.vicpin.krealmextensions

import android.os.Handler
import android.os.Looper
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field

fun RealmConfiguration.realm(): Realm = Realm.getInstance(this)

private fun <T : RealmModel> T.realmOfClass(): Realm =
        RealmConfigStore.fetchConfiguration(javaClass)?.realm() ?: Realm.getDefaultInstance()

fun <T : RealmModel> T.queryAll(): List<T> = realmOfClass().where(javaClass).findAll()

fun <T : RealmModel> T.queryFirst(): T? = realmOfClass().where(javaClass).findFirst()

fun <T : RealmModel> T.queryFirst(query: RealmQuery<T>.() -> Unit): T? =
        realmOfClass().where(javaClass).apply(query).findFirst()

/**
 * The rows are read now and handed to [callback] later, from the main thread's looper.
 */
fun <T : RealmModel> T.queryAllAsync(callback: (List<T>) -> Unit) {
    val rows = queryAll()
    Handler(Looper.getMainLooper()).post { callback(rows) }
}

/**
 * Saves all items in one transaction: rows with a primary key replace the stored row with the same
 * key, the others are added.
 */
fun <T : RealmModel> Collection<T>.saveAll() {
    if (isEmpty()) return
    first().realmOfClass().transaction { realm ->
        if (first().isAutoIncrementPK()) initPk(realm)
        forEach { if (it.hasPrimaryKey(realm)) realm.copyToRealmOrUpdate(it) else realm.copyToRealm(it) }
    }
}

fun <T : RealmModel> T.deleteAll() {
    val clazz = javaClass
    realmOfClass().transaction { it.delete(clazz) }
}

/**
 * Runs [action] between beginTransaction and commitTransaction; if it throws, the transaction is
 * cancelled and the exception passed on.
 */
fun Realm.transaction(action: (Realm) -> Unit) {
    beginTransaction()
    try {
        action(this)
    } catch (e: Throwable) {
        cancelTransaction()
        throw e
    }
    commitTransaction()
}

fun <T : RealmModel> T.hasPrimaryKey(realm: Realm): Boolean = javaClass.primaryKeyField() != null

fun <T : RealmModel> T.isAutoIncrementPK(): Boolean = javaClass.isAnnotationPresent(AutoIncrementPK::class.java)

/**
 * Gives each item whose primary key is still unset (0 or null) the next free key: one above the
 * highest key stored for its class, or 1 when none is stored.
 */
fun <T : RealmModel> Collection<T>.initPk(realm: Realm) {
    if (isEmpty()) return
    val clazz = first().javaClass
    val key = clazz.primaryKeyField() ?: return
    var next = (realm.where(clazz).findAll().mapNotNull { (key.get(it) as Number?)?.toLong() }.maxOrNull() ?: 0L) + 1
    val isLong = key.type == Long::class.javaPrimitiveType || key.type == Long::class.javaObjectType
    forEach {
        if (((key.get(it) as Number?)?.toLong() ?: 0L) == 0L) {
            key.set(it, if (isLong) next else next.toInt())
            next++
        }
    }
}

private fun Class<*>.primaryKeyField(): Field? {
    var c: Class<*>? = this
    while (c != null && c != Any::class.java) {
        c.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.let {
            it.isAccessible = true
            return it
        }
        c = c.superclass
    }
    return null
}

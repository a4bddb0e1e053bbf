/*
 * Stand-in for the krealmextensions library's RealmConfigStore (written for this project): where a
 * model class can be given its own Realm configuration.
 */
package com.vicpin.krealmextensions

import io.realm.RealmConfiguration

object RealmConfigStore {

    /**
     * This app gives no model class a configuration of its own, so every class uses the default
     * Realm and there is nothing to find.
     */
    fun fetchConfiguration(modelClass: Class<*>): RealmConfiguration? = null
}

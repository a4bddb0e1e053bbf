package store.dpos.com.v2.util

import io.realm.DynamicRealm
import io.realm.RealmMigration

import store.dpos.com.v2.model.StoreLocation

class OORealmMigration : RealmMigration {

	/**
	 * Only the step from version 0 is handled; other old versions fall through without schema
	 * changes.
	 */
	override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {

		realm?.schema?.let { schema ->

			if (oldVersion == 0L) {
				// The schema class is named after StoreLocation's simple class name.
				schema.create(StoreLocation::class.java.simpleName)
			}
		}
	}

}

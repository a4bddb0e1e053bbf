/*
 * Builds the Realm schema when migrating from version 0. It creates the StoreLocation class with
 * an int primary key clientId, an int accountId, double lat and lng, a nullable Integer
 * hideDistance, and the listed string fields. Other old versions leave the schema unchanged, and a
 * null realm or schema is skipped.
 */
package store.dpos.com.v2.util

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration

import store.dpos.com.v2.model.StoreLocation

class OORealmMigration : RealmMigration {

	override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {

		realm?.schema?.let { schema ->

			if (oldVersion == 0L) {
				// The schema class is named after StoreLocation's simple class name and has its fields.
				val storeLocation = schema.create(StoreLocation::class.java.simpleName)
						.addField("clientId", Int::class.java, FieldAttribute.PRIMARY_KEY)
						.addField("accountId", Int::class.java)
						.addField("lat", Double::class.java)
						.addField("lng", Double::class.java)
						.addField("hideDistance", Int::class.javaObjectType)
				// Each name here becomes a String field, and Realm String fields accept null by
				// default.
				listOf("clientCode", "clientUrl", "clientAccountName", "clientAddress", "clientSuburb",
						"clientPostCode", "clientState", "clientPhone", "timeZone", "storeName", "themeBgImage",
						"themeLogoImage", "themeBgColor", "themeFontColor", "themeHeaderColor", "themePrimaryColor",
						"themeSecondaryColor", "themeLabelColor", "themeButtonColor", "themeButtonTextColor",
						"alertText").forEach { storeLocation.addField(it, String::class.java) }
			}
		}
	}

}

/*
 * Holds compile-time string constants in the companion object of an interface, so they are read as
 * Constants.NAME with no instance.
 */
package store.dpos.com.v2.model

interface Constants {
    companion object {
        const val BASE_URL = "https://api.vendor.example/"
        const val PREF_NAME = "PREF_NAME"
        const val PREF_IS_GEOFENCES_ADDED = "PREFS_IS_GEOFENCES_ADDED"
        const val PREF_ACCESS_TOKEN = "PREF_ACCESS_TOKEN"
        const val NETWORK_ERROR = "Network Error"
        const val META_ACCOUNT_ID = "com.dpos.accountId"
        /**
         * The stored key strings here differ from the constant names, so code must look them up
         * through the constants.
         */
        const val PREF_EMAIL: String = "USERNAME"
        const val PREF_PASSWORD: String = "TOKEN"
        const val PREF_REMEMBER: String = "REMEMBER_ME"
        const val PREF_IS_GOOGLE_LOGGED_IN = "PREF_IS_GOOGLE_LOGGED_IN"
    }
}

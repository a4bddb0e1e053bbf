/*
 * Data class of notification fields, all non-null strings defaulting to empty, so it builds
 * without arguments.
 */
package store.dpos.com.v2.model

data class OONotification(
        var customer_token: String = "",
        var notification_title: String = "",
        var notification_type: String = "",
        var notification: String = "",
        var response_code: String = "",
        var message: String = "",
        var crm_account_id: String = ""


)

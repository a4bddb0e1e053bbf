/*
 * Wraps one notification object, read from the JSON key ntoification.
 */
package store.dpos.com.v2.api.response

import store.dpos.com.v2.model.OONotification

data class OONotificationResponse(
    var ntoification: OONotification
)

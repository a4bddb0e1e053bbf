/*
 * Retrofit interface with one call that posts an OONotification as the request body and maps the
 * reply to OONotificationResponse.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import store.dpos.com.v2.api.response.OONotificationResponse
import store.dpos.com.v2.model.OONotification

interface NotificationHttp {

    @POST("create-notification.php")
    fun createNotification(
        @Body notification: OONotification
    ): Observable<OONotificationResponse>
}

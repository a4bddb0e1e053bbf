/*
 * Retrofit interface for store data: it lists the store locations of an account, then fetches the
 * pickup and delivery details of one store.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import store.dpos.com.v2.api.response.StoreInfoResponse
import store.dpos.com.v2.api.response.StoreLocationListResponse

interface StoreLocationHttp {

    @FormUrlEncoded
    @POST("store-locations.php")
    fun getStoreLocations(
        @Field("account_id") accountId: Int
    ): Observable<StoreLocationListResponse>

    /**
     * This call takes client_id, whereas getStoreLocations takes account_id.
     */
    @FormUrlEncoded
    @POST("delivery-pickup.php")
    fun getPickupDeliveryInfo(
        @Field("client_id") clientId: Int
    ): Observable<StoreInfoResponse>
}

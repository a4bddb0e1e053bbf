/*
 * Retrofit interface that fetches street lists from streets.php. Its two methods differ only in
 * the field sent, either client_id or account_id.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import store.dpos.com.v2.api.response.StreetListResponse

interface StreetHttp {
    @FormUrlEncoded
    @POST("streets.php")
    fun getStreets(@Field("client_id") clientId: Int): Observable<StreetListResponse>

    @FormUrlEncoded
    @POST("streets.php")
    fun getStreetsForAccount(@Field("account_id") accountId: Int): Observable<StreetListResponse>
}

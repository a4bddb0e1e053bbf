/*
 * Retrofit interface for saved cards: it fetches a Braintree client token, sends a payment nonce
 * to attach a card, lists stored cards and removes one.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import store.dpos.com.v1.model.OOCreditCard
import store.dpos.com.v2.api.response.CommonResponse

interface PaymentMethodHttp {

    @FormUrlEncoded
    @POST("add_payment_nonce.php")
    fun addCreditCard(
        @Field("access_token") accessToken: String,
        @Field("nonce") nonce: String
    ): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("get_credit_card.php")
    fun getCreditCardList(
        @Field("access_token") accessToken: String
    ): Observable<List<OOCreditCard>>

    /**
     * This is the only GET here, so the access token goes in the URL query string; the reply is
     * read as a flat map of strings.
     */
    @GET("create_braintree_token.php")
    fun getClientToken(
        @Query("access_token") accessToken: String
    ): Observable<Map<String, String>>

    /**
     * Removal is keyed only by the card token, and no access token is sent with it.
     */
    @FormUrlEncoded
    @POST("remove_credit_card.php")
    fun removeCreditCard(
        @Field("token") cardToken: String
    ): Observable<CommonResponse>
}

/*
 * Retrofit interface for signing in to an account, either with email and password, a Facebook
 * access token or a Google ID token. All three calls map the reply to LoginResponse, and each
 * sends account_id alongside its credentials.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import store.dpos.com.v2.api.response.LoginResponse

interface LoginHttp {

    @FormUrlEncoded
    @POST("login.php")
    fun loginWithEmailAndPassword(
        @Field("account_id") accountId: Int,
        @Field("email") email: String,
        @Field("password") password: String): Observable<LoginResponse>


    /**
     * The password reset reply is returned as a raw ResponseBody rather than a mapped type, so the
     * caller parses it and then closes it.
     */
    @FormUrlEncoded
    @POST("forgot-password.php")
    fun resetPassword(@Field("account_id") accountId: Int,
                      @Field("email") emailAddress: String): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("fblogin.php")
    fun loginWithFacebook(@Field("account_id") accountId: Int,
                          @Field("fb_access_token") accessToken: String): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("googlelogin.php")
    fun loginWithGoogle(@Field("account_id") accountId: Int,
                        @Field("google_id_token") googleToken: String): Observable<LoginResponse>
}

/*
 * Retrofit interface for customer account calls to PHP endpoints, each returning an RxJava
 * Observable of the mapped reply. Most calls send form-encoded fields; insertCustomer and
 * insertPushInfo send a request body instead. Some paths serve more than one method and are told
 * apart only by HTTP verb or by which fields are sent: save-customer.php takes POST to insert and
 * PUT to update, and customer_push_details.php works the same way. Most customer calls carry the
 * access token that identifies the signed-in customer.
 */
package store.dpos.com.v2.api

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.PUT
import store.dpos.com.v1.model.CustomerPushDetails
import store.dpos.com.v1.model.CustomerPushResponse
import store.dpos.com.v2.api.response.AddressListResponse
import store.dpos.com.v2.api.response.AddressResponse
import store.dpos.com.v2.api.response.LoyaltyResponse
import store.dpos.com.v2.api.response.SaveCustomerResponse

interface CustomerHttp {

    /**
     * The body is a ready-made String with no field names added here, so the caller builds the
     * whole payload.
     */
    @POST("save-customer.php")
    fun insertCustomer(
        @Body body: String
    ): Observable<SaveCustomerResponse>

    @FormUrlEncoded
    @PUT("save-customer.php")
    fun updateCustomer(
        @Field("access_token") accessToken: String?,
        @Field("client_id") clientId: Int,
        @Field("customer_first_name") customerFirstName: String?,
        @Field("customer_last_name") customerLastName: String?,
        @Field("customer_phone") customerPhone: String?,
        @Field("customer_unit_number") unitNumber: String?,
        @Field("customer_street_number") streetNumber: String?,
        @Field("customer_street_name") streetName: String?,
        @Field("customer_suburb") suburb: String?,
        @Field("customer_password") password: String?
    ): Observable<SaveCustomerResponse>

    /**
     * Same path and verb as updateCustomer, but no address fields are in the form at all, so only
     * name, phone and password are sent.
     */
    @FormUrlEncoded
    @PUT("save-customer.php")
    fun updateCustomerWithoutAddress(
        @Field("access_token") accessToken: String?,
        @Field("client_id") clientId: Int,
        @Field("customer_first_name") customerFirstName: String?,
        @Field("customer_last_name") customerLastName: String?,
        @Field("customer_phone") customerPhone: String?,
        @Field("customer_password") password: String?
    ): Observable<SaveCustomerResponse>

    /**
     * The reply is a raw ResponseBody that the caller must parse itself and then close.
     */
    @FormUrlEncoded
    @POST("order-history.php")
    fun getOrderHistory(
        @Field("access_token") accessToken: String,
        @Field("client_id") clientId: Int
    ): Observable<ResponseBody>

    @FormUrlEncoded
    @POST("loyalty.php")
    fun getLoyalty(
        @Field("access_token") accessToken: String,
        @Field("client_id") clientId: Int
    ): Observable<LoyaltyResponse>

    /**
     * The customer_building_name field is filled from buildingNumber, and lat and lng travel as
     * strings. accountId is a non-null Int, so it is always sent.
     */
    @FormUrlEncoded
    @POST("customer-address-add.php")
    fun addAddress(
        @Field("access_token") accessToken: String?,
        @Field("customer_street_name") streetName: String?,
        @Field("customer_unit_number") unitNumber: String?,
        @Field("customer_building_name") buildingNumber: String?,
        @Field("customer_postcode") postCode: String?,
        @Field("customer_state") state: String?,
        @Field("customer_street_number") streetNumber: String?,
        @Field("customer_suburb") suburb: String?,
        @Field("lat") lat: String?,
        @Field("lng") lng: String?,
        @Field("account_id") accountId: Int
    ): Observable<AddressResponse>

    /**
     * details_id picks the address to change; because it is nullable, a null value is left out of
     * the form.
     */
    @FormUrlEncoded
    @PUT("customer-address-update.php")
    fun updateAddress(
        @Field("details_id") detailsId: Int?,
        @Field("access_token") accessToken: String?,
        @Field("customer_street_name") streetName: String?,
        @Field("customer_unit_number") unitNumber: String?,
        @Field("customer_building_name") buildingNumber: String?,
        @Field("customer_postcode") postCode: String?,
        @Field("customer_state") state: String?,
        @Field("customer_street_number") streetNumber: String?,
        @Field("customer_suburb") suburb: String?,
        @Field("lat") lat: String?,
        @Field("lng") lng: String?,
        @Field("account_id") accountId: Int
    ): Observable<AddressResponse>

    /**
     * A POST is used even though this only reads data, so the token travels in the form body
     * rather than the URL.
     */
    @FormUrlEncoded
    @POST("customer.php")
    fun getAddresses(
        @Field("access_token") accessToken: String
    ): Observable<AddressListResponse>

    @FormUrlEncoded
    @POST("customer-address-delete.php")
    fun deleteAddress(
        @Field("details_id") detailsId: Int,
        @Field("access_token") accessToken: String
    ): Observable<Unit>

    /**
     * The reply is wrapped in Response with no body type, so callers read the HTTP status, and a
     * non-2xx status arrives as a value rather than an error.
     */
    @FormUrlEncoded
    @POST("check-email.php")
    fun checkEmail(
        @Field("account_id") accountId: Int,
        @Field("email") emailAddress: String
    ): Observable<Response<Void>>

    /**
     * Checks a street and suburb within an account and maps the reply to the same AddressResponse
     * type the address calls use.
     */
    @FormUrlEncoded
    @POST("check_street.php")
    fun checkStreet(
        @Field("account_id") accountId: Int,
        @Field("customer_street_name") streetName: String,
        @Field("customer_suburb") suburb: String
    ): Observable<AddressResponse>

    @POST("customer_push_details.php")
    fun insertPushInfo(
        @Body customerPushDetails: CustomerPushDetails
    ): Observable<CustomerPushResponse>

    /**
     * Unlike insertPushInfo, this update sends each value as a separate form field under the same
     * path.
     */
    @FormUrlEncoded
    @PUT("customer_push_details.php")
    fun updatePushInfo(
        @Field("account_id") accountId: Int,
        @Field("client_id") client_id: Int,
        @Field("customer_id") customer_id: Int,
        @Field("token") token: String,
        @Field("endpoint_arn") endpoint_arn: String,
        @Field("platform_arn") platform_arn: String
    ): Observable<CustomerPushResponse>


}

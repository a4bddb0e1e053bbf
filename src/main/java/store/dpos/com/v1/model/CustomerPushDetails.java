/*
 * Holds one customer's push registration as a Realm record: account, client and customer ids, the
 * device token and two ARN strings. The public getters and setters go through the
 * realmGet$/realmSet$ accessor methods of the Realm proxy interface rather than reading fields
 * directly. A proxy subclass can therefore override those accessors, while a plain instance just
 * uses the private fields below.
 */
package store.dpos.com.v1.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.store_dpos_com_v1_model_CustomerPushDetailsRealmProxyInterface;

public class CustomerPushDetails extends RealmObject
        implements store_dpos_com_v1_model_CustomerPushDetailsRealmProxyInterface {

    /**
     * The int ids start at 0 and the String fields at null on a newly constructed plain instance.
     */
    private int account_id;

    private int client_id;

    private int customer_id;

    private String token;

    private String endpoint_arn;

    private String platform_arn;

    public CustomerPushDetails() {
        // Only a Realm proxy instance gets its object context injected here, before any accessor
        // can run. A plain instance skips this step.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each getter and setter delegates to the matching realmGet$ or realmSet$ method. Touching the
     * field directly would bypass any override in a proxy subclass.
     */
    public int getAccount_id() {
        return realmGet$account_id();
    }

    public void setAccount_id(int account_id) {
        realmSet$account_id(account_id);
    }

    public int getClient_id() {
        return realmGet$client_id();
    }

    public void setClient_id(int client_id) {
        realmSet$client_id(client_id);
    }

    public int getCustomer_id() {
        return realmGet$customer_id();
    }

    public void setCustomer_id(int customer_id) {
        realmSet$customer_id(customer_id);
    }

    public String getToken() {
        return realmGet$token();
    }

    public void setToken(String token) {
        realmSet$token(token);
    }

    public String getEndpoint_arn() {
        return realmGet$endpoint_arn();
    }

    public void setEndpoint_arn(String endpoint_arn) {
        realmSet$endpoint_arn(endpoint_arn);
    }

    public String getPlatform_arn() {
        return realmGet$platform_arn();
    }

    public void setPlatform_arn(String platform_arn) {
        realmSet$platform_arn(platform_arn);
    }

    /**
     * These accessors implement the proxy interface and read or write only the backing fields. A
     * proxy subclass may override them, which is why the public methods above never skip them.
     */
    @Override
    public int realmGet$account_id() {
        return account_id;
    }

    @Override
    public int realmGet$client_id() {
        return client_id;
    }

    @Override
    public int realmGet$customer_id() {
        return customer_id;
    }

    @Override
    public String realmGet$endpoint_arn() {
        return endpoint_arn;
    }

    @Override
    public String realmGet$platform_arn() {
        return platform_arn;
    }

    @Override
    public String realmGet$token() {
        return token;
    }

    @Override
    public void realmSet$account_id(int account_id) {
        this.account_id = account_id;
    }

    @Override
    public void realmSet$client_id(int client_id) {
        this.client_id = client_id;
    }

    @Override
    public void realmSet$customer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    @Override
    public void realmSet$endpoint_arn(String endpoint_arn) {
        this.endpoint_arn = endpoint_arn;
    }

    @Override
    public void realmSet$platform_arn(String platform_arn) {
        this.platform_arn = platform_arn;
    }

    @Override
    public void realmSet$token(String token) {
        this.token = token;
    }
}

package io.realm;

/**
 * Stand-in for the accessor interface Realm's annotation processor generates for
 * store.dpos.com.v1.model.CustomerPushDetails (written for this project; no processor runs here).
 */
public interface store_dpos_com_v1_model_CustomerPushDetailsRealmProxyInterface {

    int realmGet$account_id();

    void realmSet$account_id(int value);

    int realmGet$client_id();

    void realmSet$client_id(int value);

    int realmGet$customer_id();

    void realmSet$customer_id(int value);

    String realmGet$token();

    void realmSet$token(String value);

    String realmGet$endpoint_arn();

    void realmSet$endpoint_arn(String value);

    String realmGet$platform_arn();

    void realmSet$platform_arn(String value);
}

package io.realm.internal;

/**
 * Stand-in for Realm's io.realm.internal.RealmObjectProxy (written for this project). Realm's
 * generated proxies implement it; the in-memory stand-in makes no proxies, so no class implements it
 * and the binding hook is never reached.
 */
public interface RealmObjectProxy {

    /**
     * Realm's interface also declares realmGet$proxyState; this stub does not.
     */
    void realm$injectObjectContext();
}

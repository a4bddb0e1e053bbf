/*
 * Plain stand-in for Braintree's PaymentMethodNonce (com.braintreepayments.api.models), written
 * for this project from the way its code calls it; not the maker's code.
 */
package com.braintreepayments.api.models;

public class PaymentMethodNonce {
    private final String nonce;

    public PaymentMethodNonce(String nonce) {
        this.nonce = nonce;
    }

    public String getNonce() {
        return nonce;
    }
}

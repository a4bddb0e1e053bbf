/*
 * Plain stand-in for Braintree's PaymentMethodNonceCreatedListener
 * (com.braintreepayments.api.interfaces), written for this project from the way its code calls it;
 * not the maker's code.
 */
package com.braintreepayments.api.interfaces;

import com.braintreepayments.api.models.PaymentMethodNonce;

public interface PaymentMethodNonceCreatedListener extends BraintreeListener {
    void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce);
}

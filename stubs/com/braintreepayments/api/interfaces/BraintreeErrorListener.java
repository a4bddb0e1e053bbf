/*
 * Plain stand-in for Braintree's BraintreeErrorListener (com.braintreepayments.api.interfaces),
 * written for this project from the way its code calls it; not the maker's code.
 */
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}

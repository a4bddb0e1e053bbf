/*
 * Plain stand-in for Braintree's BraintreeListener (com.braintreepayments.api.interfaces), written
 * for this project from the way its code calls it; not the maker's code. The common type of the
 * listeners a BraintreeFragment takes.
 */
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}

/*
 * Plain stand-in for Braintree's InvalidArgumentException (com.braintreepayments.api.exceptions),
 * written for this project from the way its code calls it; not the maker's code.
 */
package com.braintreepayments.api.exceptions;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}

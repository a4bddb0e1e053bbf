/*
 * Plain stand-in for the Facebook SDK's FacebookException (com.facebook), written for this project
 * from the way its code calls it; not the maker's code.
 */
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}

/*
 * Plain stand-in for the Facebook SDK's FacebookCallback (com.facebook), written for this project
 * from the way its code calls it; not the maker's code.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

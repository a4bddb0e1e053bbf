/*
 * Plain stand-in for Google Play services' OnCompleteListener (com.google.android.gms.tasks),
 * written for this project from the way its code calls it; not the maker's code.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}

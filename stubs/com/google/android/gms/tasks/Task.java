/*
 * Plain stand-in for Google Play services' Task (com.google.android.gms.tasks), written for this
 * project from the way its code calls it; not the maker's code. The stand-in APIs return tasks
 * that are already complete; as with the real Task, a listener is called on the main thread.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}

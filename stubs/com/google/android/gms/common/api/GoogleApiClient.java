/*
 * Plain stand-in for Google Play services' GoogleApiClient (com.google.android.gms.common.api),
 * written for this project from the way its code calls it; not the maker's code. There is no Play
 * services process to bind to: every API is always available, connect() succeeds at once and
 * reports onConnected to the registered callbacks, disconnect() drops the connection (location
 * updates requested through this client stop reaching their listener).
 * enableAutoManage only registers the failure listener; connecting and disconnecting stay with the
 * caller (LoginActivity does it in onStart/onStop).
 */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private final Context context;
    private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<>();
    private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();
    private boolean connected;

    private GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    /** Connecting an already connected client does nothing. */
    public void connect() {
        if (connected) {
            return;
        }
        connected = true;
        for (ConnectionCallbacks callbacks : new ArrayList<>(connectionCallbacks)) {
            // Called before connect returns, unlike Play services, which connects asynchronously
            // and reports onConnected later.
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /** As with the real client, a client that is already connected reports onConnected at once. */
    public void registerConnectionCallbacks(ConnectionCallbacks callbacks) {
        connectionCallbacks.add(callbacks);
        if (connected) {
            callbacks.onConnected(null);
        }
    }

    public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
        failedListeners.add(listener);
    }

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static final class Builder {
        private final GoogleApiClient client;

        public Builder(Context context) {
            client = new GoogleApiClient(context);
        }

        public Builder enableAutoManage(Activity activity, OnConnectionFailedListener listener) {
            if (listener != null) {
                client.registerConnectionFailedListener(listener);
            }
            return this;
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O options) {
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}

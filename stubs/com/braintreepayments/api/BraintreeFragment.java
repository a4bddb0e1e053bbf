/*
 * Plain stand-in for Braintree's BraintreeFragment (com.braintreepayments.api), written for this
 * project from the way its code calls it; not the maker's code. The payment gateway is not
 * rebuilt: the "fragment" is a plain holder of the listeners that Card.tokenize reports to. A
 * blank (or null) authorization is rejected with InvalidArgumentException.
 */
package com.braintreepayments.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.exceptions.InvalidArgumentException;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;

public class BraintreeFragment {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BraintreeListener> listeners = new ArrayList<>();

    private BraintreeFragment() {
    }

    public static BraintreeFragment newInstance(Activity activity, String authorization)
            throws InvalidArgumentException {
        if (authorization == null || authorization.trim().isEmpty()) {
            throw new InvalidArgumentException("The authorization is blank.");
        }
        // Any non-blank text passes here; Braintree rejects text that is no tokenization key or
        // client token.
        return new BraintreeFragment();
    }

    public <T extends BraintreeListener> void addListener(T listener) {
        listeners.add(listener);
    }

    /** Reports on the main thread. */
    void postNonce(PaymentMethodNonce nonce) {
        mainHandler.post(() -> {
            for (BraintreeListener listener : new ArrayList<>(listeners)) {
                if (listener instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated(nonce);
                }
            }
        });
    }
}

/*
 * Sends named events to Firebase Analytics and attaches the customer's email when a customer is
 * given. A null context drops the event silently. Each LogType carries the event name that is
 * passed to Firebase.
 */
package store.dpos.com.v1.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import store.dpos.com.v2.model.customer.Customer;

public class FirebaseLoggingUtil {
    public static void logEvent(Context context, LogType logType, Customer customer) {
        if (context != null) {
            Bundle bundle = new Bundle();
            if (customer != null) {
                bundle.putString("user_email", customer.getEmail());
            }
            log(context, logType, bundle);
        }
    }

    private static void log(Context context,
                            LogType logType,
                            Bundle bundle) {
        FirebaseAnalytics
                .getInstance(context)
                .logEvent(logType.eventType, bundle);
    }

    public enum LogType {
        // Login
        LOGIN("login"),
        FB_LOGIN("facebook_login"),
        GOOGLE_LOGIN("google_login"),

        // Sign up
        SIGN_UP("sign_up"),

        // Orders
        SUCCESSFUL_ORDER("successful_order");

        /**
         * This string is the event name Firebase receives; the constant's own name is never sent.
         */
        String eventType;
        LogType(String eventType) {
            this.eventType = eventType;
        }
    }
}

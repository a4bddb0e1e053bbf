/*
 * Receives Firebase Cloud Messaging messages and logs their sender and payloads. It shows a system
 * notification only when the data payload carries a non-empty "default" text.
 */
package store.dpos.com.v1.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import store.dpos.com.v1.utils.NotificationUtil;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FCMMessage";
    /**
     * Every push uses this one id, so a new push replaces any earlier one still on screen.
     */
    private static final int NOTIF_ID = 6666;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());

            // Only the "default" key is displayed, and other data keys are just logged. A
            // notification payload on its own is logged but never raises a notification here.
            String message = remoteMessage.getData().get("default");
            if (message != null && message.length() > 0) {
                NotificationUtil.sendNotification(getApplicationContext(), message, NOTIF_ID);
            }
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }
}

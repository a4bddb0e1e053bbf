/*
 * Posts a high-priority notification that shows the given text under the app name and opens
 * LaunchActivity when tapped. On Android O and later it first creates a default channel for the
 * package if none exists, because the builder is bound to that channel id. The method records its
 * progress as attributes on a Crashlytics Answers CustomEvent, which it only writes to the debug
 * log.
 */
package store.dpos.com.v1.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.crashlytics.android.answers.CustomEvent;

import store.dpos.com.R;
import store.dpos.com.v2.ui.activity.LaunchActivity;

public class NotificationUtil {
    private static final String TAG = "NotificationUtilTAG";

    public static void sendNotification(Context context, String msg, int notifId) {
        CustomEvent event = new CustomEvent("Displaying push");
        // When the context or the NotificationManager is null, nothing is posted, and the status
        // attribute records the reason.
        if (context == null) {
            event.putCustomAttribute("status", "context is null");
        } else {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the same on every call for a given package, so the channel is created once
            // and then reused.
            String channelId = context.getPackageName() + "_" + "defaultchannel";

            if (mNotificationManager == null) {
                event.putCustomAttribute("status", "notif manager is null");
            } else {
                // create channel for oreo
                Log.d(TAG, "ver: " + Build.VERSION.SDK_INT);
                // Channels exist only from API 26. On older versions the platform ignores the
                // channel id given to the builder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = mNotificationManager.getNotificationChannel(channelId);
                    if (notificationChannel == null) {
                        Log.d(TAG, "Creating channel...");
                        event.putCustomAttribute("status", "creating channel");
                        int importance = NotificationManager.IMPORTANCE_HIGH; //Set the importance level
                        // A channel's importance is fixed once it has been created. Changing
                        // IMPORTANCE_HIGH here has no effect on devices where the channel already
                        // exists.
                        notificationChannel = new NotificationChannel(channelId, "Default", importance);
                        notificationChannel.setDescription("This is the default channel");
                        notificationChannel.setShowBadge(true);
                        mNotificationManager.createNotificationChannel(notificationChannel);
                    } else {
                        Log.d(TAG, "channel already created");
                        event.putCustomAttribute("status", "channel existing");
                    }
                } else {
                    event.putCustomAttribute("status", "no channel for now");
                }

                Intent resultIntent = new Intent(context, LaunchActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                // PendingIntent and update it on each call.
                PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // PRIORITY_HIGH applies only before O; from O onward the channel importance
                // decides how the notification is shown.
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context, channelId)
                                .setDefaults(NotificationCompat.DEFAULT_ALL)
                                .setSmallIcon(R.drawable.ic_notif_icon)
                                .setContentTitle(context.getResources().getString(R.string.app_name))
                                .setContentText(msg)
                                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                                .setPriority(NotificationCompat.PRIORITY_HIGH)
                                .setContentIntent(resultPendingIntent);

                event.putCustomAttribute("result", "notif_shown");
                // The caller's notifId controls replacement: posting again with the same id
                // updates the existing notification.
                mNotificationManager.notify(notifId, mBuilder.build());
            }
        }

        Log.d(TAG, event.toString());
    }
}

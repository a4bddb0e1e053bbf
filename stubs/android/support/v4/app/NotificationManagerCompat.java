// Stand-in for the Android support library's v4 NotificationManagerCompat (written for this
// project): the platform NotificationManager answers.
package android.support.v4.app;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationManagerCompat {

    private final NotificationManager platform;

    private NotificationManagerCompat(Context context) {
        platform = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationManagerCompat from(Context context) {
        return new NotificationManagerCompat(context);
    }

    public boolean areNotificationsEnabled() {
        return platform.areNotificationsEnabled();
    }
}

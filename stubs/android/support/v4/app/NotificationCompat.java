// Stand-in for the Android support library's v4 NotificationCompat (written for this project): the
// platform Notification.Builder does the work.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class NotificationCompat {

    public static final int DEFAULT_ALL = Notification.DEFAULT_ALL;
    public static final int PRIORITY_HIGH = Notification.PRIORITY_HIGH;

    public static class Builder {

        private final Notification.Builder platform;

        /** The channel must exist by the time the notification is posted. */
        public Builder(Context context, String channelId) {
            // The platform constructor used here exists only from API 26, so this fails below it;
            // the library's builder works on older levels and ignores the channel id there.
            platform = new Notification.Builder(context, channelId);
        }

        public Builder setDefaults(int defaults) {
            platform.setDefaults(defaults);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            platform.setSmallIcon(icon);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            platform.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            platform.setContentText(text);
            return this;
        }

        public Builder setSound(Uri sound) {
            platform.setSound(sound);
            return this;
        }

        public Builder setPriority(int priority) {
            platform.setPriority(priority);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            platform.setContentIntent(intent);
            return this;
        }

        public Notification build() {
            return platform.build();
        }
    }
}

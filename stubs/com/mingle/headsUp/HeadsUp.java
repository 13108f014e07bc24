// Replacement for the heads-up notification library, which is not served: it builds a plain system
// notification with the support library's NotificationCompat.
package com.mingle.headsUp;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

public class HeadsUp {

    final Notification notification;

    private HeadsUp(Notification notification) {
        this.notification = notification;
    }

    public static class Builder {

        private NotificationCompat.Builder builder;

        public Builder(Context context) {
            builder = new NotificationCompat.Builder(context).setPriority(NotificationCompat.PRIORITY_HIGH);
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setFullScreenIntent(PendingIntent intent, boolean highPriority) {
            builder.setFullScreenIntent(intent, highPriority);
            return this;
        }

        /** A system notification stays until it is dismissed, so there is nothing to set. */
        public Builder setSticky(boolean sticky) {
            return this;
        }

        public HeadsUp buildHeadUp() {
            return new HeadsUp(builder.build());
        }
    }
}

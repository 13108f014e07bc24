// Replacement for the heads-up notification library, which is not served: it posts through the
// system's NotificationManager.
package com.mingle.headsUp;

import android.app.NotificationManager;
import android.content.Context;

public class HeadsUpManager {

    private NotificationManager manager;

    private HeadsUpManager(Context context) {
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static HeadsUpManager getInstant(Context context) {
        return new HeadsUpManager(context);
    }

    public void notify(int code, HeadsUp headsUp) {
        manager.notify(code, headsUp.notification);
    }
}

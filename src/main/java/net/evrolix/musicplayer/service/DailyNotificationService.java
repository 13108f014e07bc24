/*
 * Shows a heads-up notification each time the GCM network manager runs this scheduled task.
 * onRunTask hands off to showNotification and always reports success. Tapping the notification, or
 * showing it full screen, opens the main activity.
 */
package net.evrolix.musicplayer.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.mingle.headsUp.HeadsUp;
import com.mingle.headsUp.HeadsUpManager;

import java.util.Random;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.main.MainActivity;
import net.evrolix.musicplayer.util.Common;

public class DailyNotificationService extends GcmTaskService {

    /**
     * Runs on each scheduled execution. Returning RESULT_SUCCESS tells the task scheduler that this
     * run is not to be retried.
     */
    @Override
    public int onRunTask(TaskParams taskParams) {
        showNotification();
        return GcmNetworkManager.RESULT_SUCCESS;
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    private void showNotification() {
        Random random = new Random();
        // A fresh random int serves as both the PendingIntent request code and the notification
        // id, so a new run adds a notification instead of replacing an earlier one unless the
        // value repeats.
        int notificationCode = random.nextInt();
        // FLAG_UPDATE_CURRENT refreshes the extras of any pending intent already held under the
        // same request code.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationCode, new Intent(this, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        HeadsUpManager manager = HeadsUpManager.getInstant(getApplicationContext());
        HeadsUp headsUp = new HeadsUp.Builder(getApplicationContext())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setFullScreenIntent(pendingIntent, false)
                .setContentIntent(pendingIntent)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.daily_message))
                .setSmallIcon(Common.getNotificationIcon())
                .setSticky(true)
                .buildHeadUp();
        manager.notify(notificationCode, headsUp);
    }
}

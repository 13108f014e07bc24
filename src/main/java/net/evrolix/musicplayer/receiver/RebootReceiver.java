/*
 * After the device boots, schedules a persisted daily GcmNetworkManager task that runs
 * DailyNotificationService on any network state, charging or not.
 */
package net.evrolix.musicplayer.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;

import net.evrolix.musicplayer.service.DailyNotificationService;

import timber.log.Timber;

public class RebootReceiver extends BroadcastReceiver {


    public RebootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Timber.d("action -> %s", action);

        if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            startPeriodicTasks(context);
        }
    }

    private void startPeriodicTasks(Context context) {
        // Period is in seconds: 24 * 60 * 60 = 86400, one day. A flex of 10 lets each run fall
        // within the last 10 seconds of its period.
        final int period = 24 * 60 * 60;
        final int flex = 10;

        // Persisting keeps the task scheduled across reboots, which requires the boot-completed
        // permission.
        PeriodicTask task = new PeriodicTask.Builder()
                .setTag("MusicPlayer")
                .setService(DailyNotificationService.class)
                .setPeriod(period)
                .setFlex(flex)
                .setPersisted(true)
                .setRequiredNetwork(PeriodicTask.NETWORK_STATE_ANY)
                .setRequiresCharging(false)
                .build();
        GcmNetworkManager.getInstance(context).schedule(task);
    }
}

// Replacement for the task scheduler of Google Play services, which is not served: a periodic task
// is handed on to Android's AlarmManager as a repeating alarm that starts the task's service.
package com.google.android.gms.gcm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Only schedule exists here; the real manager also cancels tasks by tag or by service.
 */
public class GcmNetworkManager {

    public static final int RESULT_SUCCESS = 0;

    private Context context;

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    public static GcmNetworkManager getInstance(Context context) {
        return new GcmNetworkManager(context.getApplicationContext());
    }

    public void schedule(PeriodicTask task) {
        Intent intent = new Intent(context, task.service).putExtra(GcmTaskService.EXTRA_TAG, task.tag);
        PendingIntent operation = PendingIntent.getService(context, task.tag.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        long period = task.period * 1000L;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + period, period, operation);
    }
}

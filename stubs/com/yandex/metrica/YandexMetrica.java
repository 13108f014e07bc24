// Plain analytics stand-in: the served library refuses the app's placeholder key and binds Play
// services. It writes what the app reports to the log under the tag "YandexMetrica". The install
// referrer reaches the app's receiver through the manifest, so the receivers handed in are only logged.
package com.yandex.metrica;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    /**
     * The key is never checked, so any string activates here; the real library refuses an invalid
     * one.
     */
    public static void activate(Context context, String apiKey) {
        Log.i(TAG, "activate " + context.getPackageName());
    }

    public static void registerReferrerBroadcastReceivers(BroadcastReceiver... receivers) {
        Log.i(TAG, "referrer receivers " + receivers.length);
    }

    public static void reportEvent(String eventName, String json) {
        Log.i(TAG, "event " + eventName + " " + json);
    }

    public static void onResumeActivity(Activity activity) {
        Log.i(TAG, "resume " + activity.getLocalClassName());
    }

    public static void onPauseActivity(Activity activity) {
        Log.i(TAG, "pause " + activity.getLocalClassName());
    }
}

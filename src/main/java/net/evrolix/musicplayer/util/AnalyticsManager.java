/*
 * Starts AppMetrica analytics with the held context and then registers an InstallationReferer
 * receiver with the SDK, so install referrer broadcasts are tracked after registerApp runs.
 */
package net.evrolix.musicplayer.util;

import android.content.Context;

import com.yandex.metrica.YandexMetrica;

import net.evrolix.musicplayer.receiver.InstallationReferer;

import timber.log.Timber;

public class AnalyticsManager {

    private Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    public void registerApp() {
        Timber.d("registerApp");

        YandexMetrica.activate(context, "YOUR_APPMETRICA_API_KEY");

        // Tracking app referer.
        YandexMetrica.registerReferrerBroadcastReceivers(new InstallationReferer());
    }
}

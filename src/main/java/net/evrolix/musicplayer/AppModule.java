/*
 * Feather module that hands out app-wide objects built from the App's application context: the App
 * itself, a LayoutInflater, the system DownloadManager, an AnalyticsManager and a StoreBox-backed
 * Preferences proxy. Each provider is marked Singleton, so Feather calls it at most once per
 * injector and every injection site shares the same instance.
 */
package net.evrolix.musicplayer;

import android.app.DownloadManager;
import android.content.Context;
import android.view.LayoutInflater;

import javax.inject.Singleton;

import net.orange_box.storebox.StoreBox;
import net.evrolix.musicplayer.util.AnalyticsManager;
import net.evrolix.musicplayer.util.Preferences;

import org.codejargon.feather.Provides;

public class AppModule {

    private App app;

    public AppModule(App app) {
        this.app = app;
    }

    @Singleton
    @Provides
    public App providesApp() {
        return app;
    }

    @Singleton
    @Provides
    public LayoutInflater providesInflater() {
        return LayoutInflater.from(app.getApplicationContext());
    }

    @Singleton
    @Provides
    public DownloadManager providesDownloadManager() {
        return (DownloadManager) app.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Singleton
    @Provides
    public AnalyticsManager providesAnalyticsManager() {
        return new AnalyticsManager(app.getApplicationContext());
    }

    @Singleton
    @Provides
    public Preferences providesPreferences() {
        return StoreBox.create(app.getApplicationContext(), Preferences.class);
    }
}

/*
 * Application subclass that keeps a static reference to itself, lazily builds a single Feather
 * injector from AppModule, and injects its own fields when created.
 */
package net.evrolix.musicplayer;

import android.app.Application;

import javax.inject.Inject;

import net.evrolix.musicplayer.util.AnalyticsManager;

import org.codejargon.feather.Feather;

public class App extends Application {

    private static App app;

    private Feather feather;
    @Inject
    AnalyticsManager analyticsManager;

    @Override
    public void onCreate() {
        super.onCreate();
        App.app = this;
        // Must come before registerApp, since analyticsManager stays null until this injection
        // fills it.
        getFeather().injectFields(this);
        analyticsManager.registerApp();
    }

    public static App getApp() {
        return app;
    }

    public Feather getFeather() {
        if (feather == null) {
            feather = Feather.with(new AppModule(this));
        }
        return feather;
    }
}

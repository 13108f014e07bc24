/*
 * Reads the server address from a system property, requests GET /package through a Retrofit
 * interface, and delivers the answer's packageName to the listener. The request runs on a new
 * thread and its result is observed on the main thread, so with a server set the listener is
 * always called on the main thread. With no server set, the listener is called at once on the
 * caller's thread.
 */
package net.evrolix.musicplayer.util;

import android.content.Context;

import retrofit.RestAdapter;
import retrofit.http.GET;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Asks the update server which package is the current one and hands its name to the listener.
 * With no server set, or none reachable, the listener gets the running package.
 */
public class Updater {

    public static final String SERVER = "musicplayer.update.server";

    private Context context;
    private Listener listener;

    /**
     * The single argument must be both a Context and a Listener, so one object fills both fields.
     */
    public <T extends Context & Listener> Updater(T activity) {
        this.context = activity;
        this.listener = activity;
    }

    public void init() {
        final String running = context.getPackageName();
        String server = System.getProperty(SERVER);
        if (server == null) {
            listener.onCompleted(running);
            return;
        }
        new RestAdapter.Builder().setEndpoint(server).build().create(UpdateService.class).current()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Current>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e.getMessage());
                        // Any network or parse failure falls back to the running package, so the
                        // listener still hears exactly one name.
                        listener.onCompleted(running);
                    }

                    @Override
                    public void onNext(Current current) {
                        listener.onCompleted(current.packageName);
                    }
                });
    }

    public interface Listener {
        void onCompleted(String packageName);
    }

    private interface UpdateService {
        @GET("/package")
        Observable<Current> current();
    }

    private static class Current {
        /**
         * Filled by the converter from the response field of the same name; it stays null if that
         * field is absent.
         */
        String packageName;
    }
}

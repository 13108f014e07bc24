/*
 * Runs searches off the main thread and relays results, errors and completion to its SearchView,
 * queues downloads of chosen items with the system DownloadManager, and checks on resume whether
 * the installed package is outdated. One observer instance serves every search. The view must be a
 * SearchFragment, because the context used for the package check is taken from its activity.
 */
package net.evrolix.musicplayer.ui.search;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.util.List;

import javax.inject.Inject;

import net.evrolix.musicplayer.App;
import net.evrolix.musicplayer.api.API;
import net.evrolix.musicplayer.model.Item;
import net.evrolix.musicplayer.model.Response;
import net.evrolix.musicplayer.util.Preferences;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class SearchPresenterImpl implements SearchPresenter {

    private API api;
    private SearchView view;
    @Inject
    Preferences preferences;

    @Inject
    DownloadManager downloadManager;

    /**
     * onCompleted hides the loading bar, while onError only forwards the message and leaves hiding
     * it to the view.
     */
    private Observer<List<Response.MediaItem>> responseObserver = new Observer<List<Response.MediaItem>>() {
        @Override
        public void onCompleted() {
            view.hideProgress();
        }

        @Override
        public void onError(Throwable e) {
            Timber.e(e.getMessage());
            view.onError(e.getMessage());

        }

        @Override
        public void onNext(List<Response.MediaItem> soundCloudResponses) {
            view.onResults(soundCloudResponses);
        }
    };

    public SearchPresenterImpl(final SearchView view) {
        this.view = view;
        App.getApp().getFeather().injectFields(this);
    }

    private Context getContext() {
        return ((SearchFragment)view).getActivity();
    }

    @Override
    public void onSearch(String keyword) {
        Timber.d("keyword -> %s", keyword);

        view.showProgress();
        // The request runs on a new thread and its results arrive on the main thread, where view
        // updates are allowed.
        getApi().search(keyword)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseObserver);
    }

    @Override
    public void onResume() {

        // Clears any loading bar still visible before the deprecation check.
        view.hideProgress();

        if(isDeprecated()) {
            view.onDeprecated();
        }

    }

    public API getApi() {
        // Created on first use and reused by later searches.
        if(api == null) {
            api = new API();
        }
        return api;
    }

    @Override
    public void saveItem(final Item item) {

        String extension = "mp3";

        // Ensures the public Music directory exists before the download is pointed into it;
        // mkdir's result is ignored.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
                .mkdir();

        // Downloads only over mobile data or Wi-Fi, never while roaming, and saves to Music under
        // the title-based name plus ".mp3".
        downloadManager.enqueue(new DownloadManager.Request(Uri.parse(item.getStreamingURL()))
                        .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                        .setAllowedOverRoaming(false)
                        .setTitle(item.getTitle())
                        .setDescription("")
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_MUSIC, toFileName(item.getTitle()) + "."+extension)
        );

    }

    /**
     * Replaces every slash or backslash so the title cannot add folders, e.g. "AC/DC" becomes
     * "AC_DC"; a null title becomes "null".
     */
    private static String toFileName(final String title) {
        return String.valueOf(title).replaceAll("[\\\\/]", "_");
    }

    /**
     * True when the running package name differs from the one stored in preferences. Nothing is
     * stored before the update server has answered once.
     */
    private boolean isDeprecated() {
        String stored = preferences.getPackage();
        return stored != null && !getContext().getPackageName().equals(stored);
    }
}

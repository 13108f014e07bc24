/*
 * Callbacks the presenter uses to drive the screen: loading bar, results, errors, outdated-app
 * prompt.
 */
package net.evrolix.musicplayer.ui.search;

import java.util.List;

import net.evrolix.musicplayer.model.Response;

public interface SearchView {

    void hideProgress();

    void showProgress();

    void onResults(List<Response.MediaItem> results);

    void onError(final String message);

    void onDeprecated();

}

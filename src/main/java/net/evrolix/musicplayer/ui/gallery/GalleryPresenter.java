/*
 * Presenter contract: reload tracks on resume or refresh, and delete one track.
 */
package net.evrolix.musicplayer.ui.gallery;

import net.evrolix.musicplayer.model.Track;

public interface GalleryPresenter {

    void onResume();

    void onRefreshData();

    void deleteTrack(Track track);
}

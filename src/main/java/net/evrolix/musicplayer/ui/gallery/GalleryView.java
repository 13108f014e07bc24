package net.evrolix.musicplayer.ui.gallery;

import java.util.List;

import net.evrolix.musicplayer.model.Track;

public interface GalleryView {
    /**
     * Called by the presenter on resume, on refresh and after a delete.
     */
    void setTracks(List<Track> trackList);
}

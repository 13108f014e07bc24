/*
 * Immutable record of one audio row, filled by Common.getAllTracks from the media store. Its
 * getUrl holds the file path, which Common.shareFileIntent turns into a file URI.
 */
package net.evrolix.musicplayer.model;

/**
 * A track on the device: its media store id, title and file path.
 */
public class Track {

    private String id;
    private String title;
    private String url;

    public Track(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

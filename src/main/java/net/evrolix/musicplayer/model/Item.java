/*
 * Read-only view of a playable track's metadata and stream URL.
 */
package net.evrolix.musicplayer.model;

public interface Item {

    String getTitle();

    String getId();

    String getThumbnail();

    int getDuration();

    long getSize();

    String getStreamingURL();
}

/*
 * Holds a title, URL and thumbnail as a plain mutable bean. Common.share reads the title and URL
 * from it to build the shared text. Every field stays null until its setter is called.
 */
package net.evrolix.musicplayer.model;

/**
 * What is carried over from a search result for sharing.
 */
public class PassingItem {

    private String title;
    private String url;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}

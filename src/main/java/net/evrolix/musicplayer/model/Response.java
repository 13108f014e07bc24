/*
 * Wrapper whose items list holds MediaItem records, while the search endpoint itself returns a
 * bare MediaItem list. MediaItem maps its snake_case fields onto the Item interface and builds its
 * stream URL on demand through API.
 */
package net.evrolix.musicplayer.model;

import java.util.List;

import net.evrolix.musicplayer.api.API;

public class Response {

    public List<MediaItem> items;

    public class MediaItem implements Item {
        public String title;
        public String id;
        public String artwork_url;
        public int duration;
        public long original_content_size;
        public boolean downloadable;

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getThumbnail() {
            return artwork_url;
        }

        @Override
        public int getDuration() {
            return duration;
        }

        @Override
        public long getSize() {
            return original_content_size;
        }

        @Override
        public String getStreamingURL() {
            // Computed on every call rather than stored, so two calls may carry different randomly
            // chosen client IDs.
            return API.getStreamingURL(id);
        }
    }

}

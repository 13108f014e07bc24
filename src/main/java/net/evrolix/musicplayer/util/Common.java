/*
 * Static helpers shared by the screens: the default locale's language, the notification icon,
 * sending a search item or a local file through the system chooser, opening the app's market page,
 * and listing the device's music from the media store. None of them keep state; each call works
 * only from its arguments.
 */
package net.evrolix.musicplayer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.model.PassingItem;
import net.evrolix.musicplayer.model.Track;

import timber.log.Timber;

public class Common {

    public static String getLanguage() {
        // Returns the ISO 639 language code of the default locale, such as en.
        return Locale.getDefault().getLanguage();
    }

    public static int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    /**
     * Shares the title and the streaming URL as text.
     */
    public static void share(Activity activity, PassingItem item) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, item.getTitle());
        // The body is the title and the URL joined by one space, so a title Song gives Song
        // followed by a space and its URL.
        intent.putExtra(Intent.EXTRA_TEXT, item.getTitle() + " " + item.getUrl());
        activity.startActivity(Intent.createChooser(intent, item.getTitle()));
    }

    public static void shareFileIntent(Activity activity, Track track) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        // Track.getUrl holds a file path here, so it is wrapped as a file URI for the receiving
        // app.
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(track.getUrl())));
        activity.startActivity(Intent.createChooser(intent, track.getTitle()));
    }

    public static void rate(Activity activity) {
        try {
            String myUrl = "market://details?id=" + activity.getPackageName();
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(myUrl)));
        } catch (ActivityNotFoundException anfe) {
            // When no app handles the market URI, the failure is only logged and nothing opens.
            Timber.e(anfe.getMessage());
        }
    }

    /**
     * The device's music tracks; an empty list when the media store gives no cursor.
     */
    public static List<Track> getAllTracks(Context context) {
        List<Track> tracks = new ArrayList<>();
        String[] cols = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // Skips rows whose is_music flag is 0 and sorts the rest by title.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols,
                MediaStore.Audio.Media.IS_MUSIC + " != ?", new String[]{"0"}, MediaStore.Audio.Media.TITLE);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indices 0, 1 and 2 follow the order of cols: id, title, then file path.
                tracks.add(new Track(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
            cursor.close();
        }
        return tracks;
    }
}

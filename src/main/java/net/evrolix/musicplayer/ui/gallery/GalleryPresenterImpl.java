/*
 * Loads every track through Common.getAllTracks and pushes it to the view on resume and on
 * refresh. deleteTrack removes a track's file from storage and its MediaStore row, then reloads.
 * Its context comes from the view, which must be a GalleryFragment attached to an activity.
 */
package net.evrolix.musicplayer.ui.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

import net.evrolix.musicplayer.model.Track;
import net.evrolix.musicplayer.util.Common;

import timber.log.Timber;

public class GalleryPresenterImpl implements GalleryPresenter {

    private GalleryView view;

    public GalleryPresenterImpl(GalleryView view) {
        this.view = view;
    }

    @Override
    public void onResume() {
        view.setTracks(getTrackList());
    }

    @Override
    public void onRefreshData() {
        view.setTracks(getTrackList());
    }


    @Override
    public void deleteTrack(Track track) {
        String[] cols = {
                MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID};

        // For a track with id 42 this gives the selection _id==42, which SQLite reads as equality,
        // matching that track's row.
        String where = MediaStore.Audio.Media._ID + "==" + track.getId();

        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cols, where, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String data = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                File file = new File(data);
                Timber.d("delete file: %s", data);

                try {
                    boolean isDeleted = file.delete();
                    if (!isDeleted) {
                        Timber.e("File delete error!");
                    }
                } catch (SecurityException e) {
                    Timber.e(e.getMessage());
                }
            }
            // The cursor is closed only when the query returned one; a null cursor skips straight
            // to the row delete.
            cursor.close();
        }

        // The MediaStore row is removed even if the file delete failed, and the view is then
        // reloaded from the media store.
        cr.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, where, null);
        onRefreshData();
    }

    @NonNull
    private List<Track> getTrackList() {
        return Common.getAllTracks(getContext());
    }

    private Context getContext() {
        return ((GalleryFragment) view).getActivity();
    }
}

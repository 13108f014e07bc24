/*
 * Drives the gallery tab against a media store backed by an in-memory SQLite table. Each test
 * starts with three rows, two music tracks and one non-music row, each backed by an empty file in
 * a temporary folder. It then launches the main activity and switches the pager to the gallery
 * page. The tests check listing order, deleting, refreshing, playing through AudioPlayerActivity,
 * and sharing.
 */
package net.evrolix.musicplayer.ui.gallery;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

import net.evrolix.musicplayer.Phone;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.main.MainActivity;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The device's media store: one table of audio rows. */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path creates an in-memory database, so each test's provider starts empty.
            db = SQLiteDatabase.create(null);
            // The column names match the media store's _ID, TITLE, DATA and IS_MUSIC constants, so
            // Common's query runs unchanged against this table.
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, album_id INTEGER, is_music INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] cols, String where, String[] args, String order) {
            // Passes the selection, arguments and order straight to SQLite, so the is_music != 0
            // filter and title ordering behave as they do on a device.
            return db.query("audio", cols, where, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Returns the content URI with the new row id appended.
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return db.delete("audio", where, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Rule
    public TemporaryFolder music = new TemporaryFolder();

    private MainActivity activity;
    private GalleryFragment gallery;

    private File addTrack(String title, int isMusic) throws Exception {
        // Creates an empty file, so delete and share have a real path to act on.
        File file = music.newFile(title + ".mp3");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        values.put(MediaStore.Audio.Media.IS_MUSIC, isMusic);
        // Goes through the content resolver, so the insert reaches MediaProvider under the media
        // store authority.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    private String title(int position) {
        // Reads the bound row; findViewHolderForAdapterPosition returns null for a position that
        // is not laid out, which makes this fail with a NullPointerException.
        return ((TextView) gallery.galleryList.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.name)).getText().toString();
    }

    private void tap(int position, int option) {
        // The row tap opens the item's bottom sheet, and pick then chooses the option by its menu
        // id.
        gallery.galleryList.findViewHolderForAdapterPosition(position).itemView.performClick();
        Phone.pick(option);
    }

    @Before
    public void openGalleryWithTwoTracks() throws Exception {
        // Registers the provider under the media store authority, so EXTERNAL_CONTENT_URI resolves
        // to it.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        addTrack("Evening Walk", 1);
        addTrack("Blue Morning", 1);
        // This row has is_music 0, so the gallery must leave it out.
        addTrack("Ringtone", 0);
        activity = Phone.launch().get();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        Phone.settle();
        gallery = Phone.fragment(activity, GalleryFragment.class);
    }

    @Test
    public void listsTheMusicOnTheDevice() {
        assertEquals(2, gallery.galleryList.getAdapter().getItemCount());
        // By title, Blue Morning sorts before Evening Walk, and Ringtone is excluded.
        assertEquals("Blue Morning", title(0));
        assertEquals("Evening Walk", title(1));
    }

    @Test
    public void deleteRemovesTheFileItsRowAndItsEntry() {
        File file = new File(music.getRoot(), "Blue Morning.mp3");
        // Row 0 is Blue Morning after title sorting.
        tap(0, R.id.delete);

        assertFalse(file.exists());
        Cursor rows = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // Three rows minus the deleted one leaves two; Ringtone is still counted because this
        // query has no is_music filter.
        assertEquals(2, rows.getCount());
        assertEquals(1, gallery.galleryList.getAdapter().getItemCount());
        assertEquals("Evening Walk", title(0));
    }

    @Test
    public void refreshShowsATrackAddedSince() throws Exception {
        addTrack("Autumn Leaves", 1);
        shadowOf(activity).clickMenuItem(R.id.refresh);
        Phone.settle();
        assertEquals(3, gallery.galleryList.getAdapter().getItemCount());
        // Autumn Leaves sorts first among the three music titles.
        assertEquals("Autumn Leaves", title(0));
    }

    @Test
    public void playOpensThePlayerWhichPlaysTheFileAndPausesAndResumes() throws Exception {
        tap(1, R.id.play);
        Intent play = shadowOf(activity).getNextStartedActivity();
        Uri file = Uri.fromFile(new File(music.getRoot(), "Evening Walk.mp3"));
        assertEquals(file, play.getData());

        // Registers a 180000 ms track with no preparation delay for this source, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, file), new ShadowMediaPlayer.MediaInfo(180000, 0));
        AudioPlayerActivity player = Robolectric.buildActivity(AudioPlayerActivity.class, play).setup().get();
        Phone.settle();
        // The player field is private, so it is read by reflection; renaming the field breaks this
        // test.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(player, "mediaPlayer");
        assertEquals(DataSource.toDataSource(activity, file), shadowOf(mediaPlayer).getDataSource());
        assertTrue(mediaPlayer.isPlaying());
        Button playPause = (Button) player.findViewById(R.id.playPause);
        // Each press flips the playing state, so after two presses the player is playing again.
        playPause.performClick();
        assertFalse(mediaPlayer.isPlaying());
        playPause.performClick();
        assertTrue(mediaPlayer.isPlaying());
    }

    @Test
    public void shareSendsTheFileAsAnAudioStream() {
        tap(0, R.id.share);
        // The started activity is the chooser, and the ACTION_SEND intent is carried in its
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(music.getRoot(), "Blue Morning.mp3")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

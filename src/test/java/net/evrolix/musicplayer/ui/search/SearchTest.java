/*
 * Robolectric tests of the search screen in MainActivity, run against a local tracks server that
 * filters a catalogue file. Each test submits a query through the toolbar's search view and waits
 * until the loading view is gone or the expected row count is reached. It then checks the rows,
 * the reuse of a row's artwork view, the empty result when the server is down, or the intents
 * started by a row's options. The server is shared by all tests, while each test launches a new
 * activity.
 */
package net.evrolix.musicplayer.ui.search;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.evrolix.musicplayer.Phone;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.ui.main.MainActivity;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** The app reads its tracks API address once, so the stand-in keeps one port. */
    private static StubServer tracks;
    private static int port;

    private MainActivity activity;
    private SearchFragment fragment;

    @Before
    public void startServerAndApp() throws IOException {
        // This is true on the first run and again after the server-down test has stopped the
        // server; the port saved at the first start is reused, so the address the app has already
        // read stays right.
        if (tracks == null) {
            // The port is 0 on the first start, so the server takes any free port.
            tracks = StubServer.tracks(port, "stubs/server/catalogue.json");
            port = tracks.port();
            // This must come before Phone.launch so that the app finds its API address in this
            // property.
            System.setProperty("musicplayer.api.base", tracks.encodedUrl());
        }
        activity = Phone.launch().get();
        fragment = Phone.fragment(activity, SearchFragment.class);
    }

    private void search(String query) {
        android.support.v7.widget.SearchView field = (android.support.v7.widget.SearchView)
                MenuItemCompat.getActionView(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_pages));
        // Passing true submits the query, as pressing search on the keyboard would, and that
        // starts the request.
        field.setQuery(query, true);
    }

    private String text(int position, int id) {
        // The holder is null for a position that is not laid out, so callers wait for the results
        // first.
        View row = fragment.resultList.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchShowsTheTracksHoldingEveryWordWithTitleAndDuration() throws Exception {
        search("midnight city");
        // The loading view shows right after submitting, so the results arrive asynchronously.
        assertEquals(View.VISIBLE, fragment.mLoading.getVisibility());
        Phone.await(() -> fragment.mLoading.getVisibility() == View.GONE);

        // Only the two catalogue titles that hold both words, in any case, become rows; durations
        // read as minutes:seconds.
        assertEquals(2, fragment.resultList.getAdapter().getItemCount());
        assertEquals("Night Drive - Midnight City Lights", text(0, R.id.name));
        assertEquals("3:20", text(0, R.id.duration));
        assertEquals("Midnight City (Remix)", text(1, R.id.name));
        assertEquals("4:05", text(1, R.id.duration));
    }

    @Test
    public void aRowReusedForATrackWithoutArtworkShowsNoEarlierCover() throws Exception {
        search("midnight city");
        Phone.await(() -> fragment.resultList.getAdapter().getItemCount() == 2);
        ImageView cover = (ImageView) fragment.resultList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.artwork);
        // This drawable is set by hand, and binding a track with no artwork is expected to clear
        // it.
        cover.setImageResource(R.mipmap.ic_launcher);

        search("ac/dc prowler");
        Phone.await(() -> fragment.resultList.getAdapter().getItemCount() == 1);
        Phone.settle();
        // The same view object shows the holder was recycled rather than inflated anew, which is
        // the case this test needs.
        assertSame(cover, fragment.resultList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.artwork));
        assertNull(cover.getDrawable());
    }

    @Test
    public void searchWithTheServerDownHidesTheSpinnerAndShowsNoRows() throws Exception {
        tracks.stop();
        // Null makes the next setup start a server again on the saved port.
        tracks = null;
        search("midnight city");
        Phone.await(() -> fragment.mLoading.getVisibility() == View.GONE);
        assertEquals(0, fragment.resultList.getAdapter().getItemCount());
    }

    @Test
    public void optionsPlayShareAndDownloadTheTappedTrack() throws Exception {
        search("ac/dc prowler");
        Phone.await(() -> fragment.resultList.getAdapter().getItemCount() == 1);
        // 1004 is the id of the single result; only the prefix is compared, because the app
        // appends its client id.
        String stream = tracks.url() + "/tracks/1004/stream?client_id=";

        // A click opens the row's options, and it is repeated before each pick below.
        fragment.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Phone.pick(R.id.play);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getDataString().startsWith(stream));

        fragment.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Phone.pick(R.id.share);
        // The started intent wraps the send intent under EXTRA_INTENT, as a chooser does.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("AC/DC Tribute - Night Prowler " + stream));

        fragment.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Phone.pick(R.id.download);
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor request = downloads.query(new DownloadManager.Query());
        assertTrue(request.moveToFirst());
        // The slash of AC/DC becomes an underscore, so the title gives one file name, AC_DC
        // Tribute - Night Prowler.mp3, under Music.
        assertTrue(request.getString(request.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                .endsWith("/Music/AC_DC Tribute - Night Prowler.mp3"));
        assertEquals(1, request.getCount());
    }

    @Test
    public void rateOpensTheMarketPageOfThisApp() {
        shadowOf(activity).clickMenuItem(R.id.rate);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=net.evrolix.musicplayer", rate.getDataString());
    }
}

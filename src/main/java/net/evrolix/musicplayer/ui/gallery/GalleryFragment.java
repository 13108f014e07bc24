/*
 * Fragment that lists audio tracks in a RecyclerView and offers play, delete and share for each
 * one. onCreate injects a GalleryPresenterImpl built around this fragment, and onActivityCreated
 * builds the adapter. On each onResume the fragment asks the presenter to reload tracks, which
 * come back through setTracks into the adapter. Deletion goes through the presenter, which reloads
 * the list afterwards.
 */
package net.evrolix.musicplayer.ui.gallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;

import com.cocosw.bottomsheet.BottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.model.Track;
import net.evrolix.musicplayer.ui.common.BaseFragment;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;
import net.evrolix.musicplayer.util.Common;
import net.evrolix.musicplayer.view.FragmentItemClickListener;

import org.codejargon.feather.Feather;

import timber.log.Timber;

public class GalleryFragment extends BaseFragment implements FragmentItemClickListener, GalleryView {

    @Bind(R.id.galleryList)
    RecyclerView galleryList;

    @Inject
    GalleryPresenter presenter;
    /**
     * Replaced whenever this fragment's activity is created.
     */
    private GalleryAdapter mAdapter;
    /**
     * Handed to every adapter this fragment creates.
     */
    private List<Track> trackList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Injection runs in onCreate, before onResume first calls presenter, so presenter is set
        // by then; GalleryModule passes this fragment as the presenter's view.
        Feather.with(new GalleryModule(this)).injectFields(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must exist before onResume, where the presenter calls setTracks and so
        // mAdapter; the lifecycle runs onActivityCreated first.
        mAdapter = new GalleryAdapter(getActivity(), trackList);
        mAdapter.setOnItemClickListener(this);
        galleryList.setHasFixedSize(true);
        galleryList.setLayoutManager(new LinearLayoutManager(getActivity()));
        galleryList.setItemAnimator(new DefaultItemAnimator());
        galleryList.setAdapter(mAdapter);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_gallery, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.refresh) {
            mAdapter.refresh();
            handled = true;
        }
        // Returns false for every other item so other handlers may process it.
        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onClick(View view, Object track) {
        // track arrives as Object and is cast to Track, so this listener must only be used with
        // Track items.
        new BottomSheet.Builder(getActivity())
                .sheet(R.menu.menu_gallery_options)
                .title(((Track) track).getTitle())
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which holds the id of the sheet item chosen from menu_gallery_options.
                        switch (which) {
                            case R.id.play:
                                play((Track) track);
                                break;
                            case R.id.delete:
                                presenter.deleteTrack((Track) track);
                                break;
                            case R.id.share:
                                Common.shareFileIntent(getActivity(), (Track) track);
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    private void play(Track track) {
        Timber.d("file -> %s", track.getUrl());
        Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
        // The track url is treated as a local file path and wrapped in a file Uri for the player.
        intent.setData(Uri.fromFile(new File(track.getUrl())));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gallery;
    }

    @Override
    public void setTracks(List<Track> trackList) {
        // Called by the presenter on each resume and refresh, and after a deletion.
        mAdapter.addAll(trackList);
    }


}

/*
 * Search screen: the toolbar SearchView sends submitted queries to a presenter, which calls back
 * through the SearchView methods implemented here to toggle the loading bar, replace the result
 * rows or show an update dialog. Lifecycle order matters: onCreate injects the presenter with this
 * fragment as its view, onActivityCreated attaches the adapter that onResults later fills, and
 * onResume lets the presenter check for an outdated install. Tapping a row opens a bottom sheet
 * whose choices play, share or download that item.
 */
package net.evrolix.musicplayer.ui.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.cocosw.bottomsheet.BottomSheet;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.model.Item;
import net.evrolix.musicplayer.model.PassingItem;
import net.evrolix.musicplayer.model.Response;
import net.evrolix.musicplayer.ui.common.BaseFragment;
import net.evrolix.musicplayer.ui.player.AudioPlayerActivity;
import net.evrolix.musicplayer.util.Common;
import net.evrolix.musicplayer.view.FragmentItemClickListener;
import net.evrolix.musicplayer.view.UpdateDialog;

import org.codejargon.feather.Feather;

import timber.log.Timber;

public class SearchFragment extends BaseFragment implements FragmentItemClickListener, SearchView {

    @Inject
    SearchPresenter presenter;

    @Bind(R.id.resultList)
    RecyclerView resultList;

    @Bind(R.id.loading)
    ProgressBar mLoading;

    private android.support.v7.widget.SearchView searchView;

    private SearchAdapter mAdapter;

    /**
     * Handed to the adapter, which keeps and mutates this same list instance.
     */
    private List<Item> items = new ArrayList<>();

    private android.support.v7.widget.SearchView.OnQueryTextListener onQueryTextListener = new android.support.v7.widget.SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Spaces become plus signs before the query reaches the presenter, e.g. "daft punk"
            // becomes "daft+punk".
            presenter.onSearch(s.replace(" ", "+"));
            searchView.clearFocus();
            // Returning false leaves the SearchView's default submit handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Typing alone starts no search; only a submit does.
            return false;
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

        // A new injector built from SearchModule supplies the presenter bound to this fragment as
        // its view; this has to happen before onResume calls into the presenter.
        Feather.with(new SearchModule(this)).injectFields(this);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        resultList.setHasFixedSize(true);

        resultList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The adapter is created only once the views exist, and onResults relies on mAdapter being
        // set by then.
        mAdapter = new SearchAdapter(getActivity(), items);
        resultList.setAdapter(mAdapter);
        resultList.setItemAnimator(new DefaultItemAnimator());
        mAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onResume() {
        super.onResume();

        presenter.onResume();

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_main, menu);

        MenuItem item = menu.findItem(R.id.search_pages);
        searchView = (android.support.v7.widget.SearchView) MenuItemCompat.getActionView(item);
        if (searchView != null) {
            // Starts expanded so the query field shows without tapping the icon first.
            searchView.setIconified(false);
            searchView.setQueryHint("Search");
        }
        searchView.setOnQueryTextListener(onQueryTextListener);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                Common.rate(getActivity());
                break;
            default:
                break;
        }
        // Every selection, rate included, is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view, Object item) {
        // The adapter only ever passes Item objects from its rows, so this cast holds for its
        // clicks.
        showOptions(view, (Item) item);
    }

    public void showOptions(View view, final Item item) {
        int menu = R.menu.menu_search_options;
        // Any language string containing "en" picks the English options menu; every other value
        // keeps the default one.
        if (Common.getLanguage().contains("en")) {
            menu = R.menu.menu_search_options_en;
        }
        new BottomSheet.Builder(getActivity()).title(item.getTitle()).sheet(menu).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which carries the id of the chosen menu entry, matched against the ids in the
                // sheet's menu.
                switch (which) {
                    case R.id.play:
                        play(item);
                        break;
                    case R.id.share:
                        Common.share(getActivity(), fromItemtoPassingItem(item));
                        break;
                    case R.id.download:
                        presenter.saveItem(item);
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * Copies only title, streaming URL and thumbnail, the fields handed to Common.share.
     */
    private PassingItem fromItemtoPassingItem(final Item item) {
        PassingItem passingItem = new PassingItem();
        passingItem.setTitle(item.getTitle());
        passingItem.setUrl(item.getStreamingURL());
        passingItem.setThumbnail(item.getThumbnail());
        return passingItem;
    }

    private void play(final Item item) {
        Intent intent = new Intent(getActivity(), AudioPlayerActivity.class);
        // The player receives the stream address as the intent's data URI.
        intent.setData(Uri.parse(item.getStreamingURL()));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void hideProgress() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showProgress() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResults(List<Response.MediaItem> results) {
        // Old rows are cleared first and each result is then inserted one by one, so every search
        // replaces the previous list; the MediaItem values are used here as Item.
        mAdapter.clear();
        for(Item item : results) {
            mAdapter.add(item);
        }
    }

    @Override
    public void onError(String message) {
        // Only the loading bar reacts to a failure; the message is not shown and the existing rows
        // stay.
        hideProgress();
    }

    @Override
    public void onDeprecated() {
        Timber.d("deprecated!!!!");
        UpdateDialog updateDialog = new UpdateDialog(getActivity());
        updateDialog.show();
    }

}

/*
 * Feeds search results into a RecyclerView, one row per Item showing its title, cover art and
 * duration. The list given to the constructor is kept by reference, so the caller and the adapter
 * share one list; each mutator changes that list and then sends the matching notify call so the
 * RecyclerView redraws. Each row's ViewHolder remembers its bound Item and hands it, with the
 * tapped view, to the listener set through setOnItemClickListener.
 */
package net.evrolix.musicplayer.ui.search;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import net.evrolix.musicplayer.App;
import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.model.Item;
import net.evrolix.musicplayer.view.FragmentItemClickListener;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    /**
     * Filled by the application's Feather injector in the constructor; onCreateViewHolder depends
     * on it, so rows can only be created after that injection has run.
     */
    @Inject
    LayoutInflater inflater;
    private List<Item> mDataset = new ArrayList<>();
    private Context mContext;


    private FragmentItemClickListener fragmentItemClickListener;

    public SearchAdapter(Context c, List<Item> dataset) {
        mDataset = dataset;
        mContext = c;
        App.getApp().getFeather().injectFields(this);
    }

    public void add(Item item) {
        mDataset.add(item);
        // The appended item sits at the last index, so size minus one is the position reported;
        // the first add to an empty list reports 0.
        notifyItemInserted(mDataset.size() - 1);
    }

    public void addAll(List<Item> items) {
        mDataset.addAll(items);
        // A full refresh is signalled instead of the inserted range, so the RecyclerView rebinds
        // every visible row.
        notifyDataSetChanged();
    }

    public void clear() {
        mDataset.clear();
        notifyDataSetChanged();
    }

    public void add(Item item, int position) {
        // position must lie from 0 to the current size; items at and after it shift up by one.
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(Item item) {
        // indexOf finds the first element equal to item, so the item must be in the list for
        // remove to get a valid position.
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    public void remove(int position) {
        mDataset.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the layout's params resolve against it.
        View v = inflater.inflate(R.layout.search_list_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are recycled, so setItem must overwrite every view a previously bound item may have
        // set.
        holder.setItem(mDataset.get(position));
    }


    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    /**
     * Until a listener is set, taps on rows do nothing.
     */
    public void setOnItemClickListener(final FragmentItemClickListener fragmentItemClickListener) {
        this.fragmentItemClickListener = fragmentItemClickListener;
    }

    /**
     * Non-static so each holder can reach mContext and read the adapter's current listener at
     * click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTextView;
        private ImageView mArtwork;
        private TextView mDuration;
        private Item mItem;

        public ViewHolder(View view) {
            super(view);
            // The whole row is the click target, with this holder as its handler.
            view.setOnClickListener(this);
            mTextView = (TextView) view.findViewById(R.id.name);
            mArtwork = (ImageView) view.findViewById(R.id.artwork);
            mDuration = (TextView) view.findViewById(R.id.duration);
        }



        public void setItem(final Item item) {
            mItem = item;
            mTextView.setText(item.getTitle());
            // The font is loaded from the assets again on every bind.
            Typeface type = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Regular.ttf");
            mTextView.setTypeface(type);
            // With no thumbnail, the artwork view is cleared, so a recycled row shows no earlier cover.
            if (item.getThumbnail() != null) {
                // If the thumbnail fails to load, the launcher icon is shown in its place.
                Picasso.with(mContext).load(item.getThumbnail()).error(R.mipmap.ic_launcher).into(mArtwork);
            } else {
                Picasso.with(mContext).cancelRequest(mArtwork);
                mArtwork.setImageDrawable(null);
            }
            // Whole seconds are split into minutes and zero-padded seconds, with no hours field:
            // 185000 ms gives 185 s and "3:05", while 3725000 ms gives "62:05".
            mDuration.setText(String.format("%d:%02d",
                    TimeUnit.MILLISECONDS.toSeconds(mItem.getDuration()) / 60,
                    TimeUnit.MILLISECONDS.toSeconds(mItem.getDuration()) % 60
            ));
        }

        @Override
        public void onClick(View view) {
            // mItem is the item last bound to this row, so the listener receives what the row
            // currently shows.
            if(fragmentItemClickListener != null)
                fragmentItemClickListener.onClick(view, mItem);
        }


    }


}

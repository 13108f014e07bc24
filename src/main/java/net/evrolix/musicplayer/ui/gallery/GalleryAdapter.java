/*
 * Shows the device's tracks as a RecyclerView list of titles. The constructor keeps the given list
 * by reference, and addAll replaces its contents in place; refresh feeds addAll with a new media
 * store query. Each bound row remembers its Track, and a tap passes the clicked view and that
 * Track to the listener.
 */
package net.evrolix.musicplayer.ui.gallery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.evrolix.musicplayer.R;
import net.evrolix.musicplayer.model.Track;
import net.evrolix.musicplayer.util.Common;
import net.evrolix.musicplayer.view.FragmentItemClickListener;

/**
 * One row a track on the device; a tap hands the Track to the listener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller passed in, so when addAll clears and refills it, the
     * caller's list changes too.
     */
    private List<Track> mTracks;
    private FragmentItemClickListener fragmentItemClickListener;

    public GalleryAdapter(Context c, List<Track> tracks) {
        mContext = c;
        mTracks = tracks;
    }

    public void setOnItemClickListener(final FragmentItemClickListener fragmentItemClickListener) {
        this.fragmentItemClickListener = fragmentItemClickListener;
    }

    /**
     * Shows exactly the tracks given, in place of the ones shown before.
     */
    public void addAll(List<Track> tracks) {
        mTracks.clear();
        mTracks.addAll(tracks);
        // Redraws every row, since the whole content may differ.
        notifyDataSetChanged();
    }

    public void refresh() {
        // Queries the media store on the calling thread, with results sorted by title.
        addAll(Common.getAllTracks(mContext));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.search_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored on the holder so a tap delivers the row's current track, even after the holder is
        // reused for another position.
        holder.mTrack = mTracks.get(position);
        holder.mTitle.setText(holder.mTrack.getTitle());
    }

    @Override
    public int getItemCount() {
        return mTracks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTitle;
        private Track mTrack;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            mTitle = (TextView) view.findViewById(R.id.name);
        }

        @Override
        public void onClick(View view) {
            // The listener is read at tap time, so it may be set after rows exist; when none is
            // set, taps do nothing.
            if (fragmentItemClickListener != null)
                fragmentItemClickListener.onClick(view, mTrack);
        }
    }
}

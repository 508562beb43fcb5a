/*
 * Shows music tracks as rows with a cover, a track name and an artist, and reports a tapped row's
 * track to the listener given at construction. refreshItems and clear replace or empty the list
 * and redraw every row. During binding each row stores its track in the row view's tag, and the
 * click handler reads it back from there, so a click reports the track bound to that row.
 */
package com.privibex.app.around.ui.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.MusicTrack;

import java.util.ArrayList;

public class MusicAdapter extends BaseRecyclerAdapter {

    public static final int TYPE_FOOTER = 1;

    private int layoutRes;
    private MusicAdapter.OnMusicClickListener listener = null;
    private ArrayList<MusicTrack> tracks = new ArrayList<>();

    public MusicAdapter(MusicAdapter.OnMusicClickListener listener) {
        this.listener = listener;

        this.layoutRes = R.layout.search_music_item;
    }

    public void clear() {
        tracks.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tracks.size();
    }

    /**
     * Out-of-range positions, including negative ones, give null instead of an exception.
     */
    public MusicTrack getItem(int position) {
        if (position >= 0 && position < tracks.size()) {
            return tracks.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so a track's id changes when the list is refreshed.
        return position;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof MusicAdapter.PlaceHolder)) return;

        MusicAdapter.PlaceHolder placeHolder = (MusicAdapter.PlaceHolder)holder;

        MusicTrack item = tracks.get(position);

        // The tag carries the track to the click handler set up in PlaceHolder.
        placeHolder.itemView.setTag(item);
        placeHolder.tvTrack.setText(item.getTrackName());
        placeHolder.tvArtist.setText(item.getArtistName());

        // Cancels any load still pending on a recycled cover view, so an earlier row's image
        // cannot arrive after this row's image.
        Glide.clear(placeHolder.ivCover);
        // A null cover URL shows only the placeholder drawable; otherwise the placeholder shows
        // until the image loads.
        if (item.getCoverImage() != null) {
            Glide.with(placeHolder.ivCover.getContext())
                    .load(Uri.parse(item.getCoverImage()))
                    .placeholder(R.drawable.music_item_placeholder)
                    .into(placeHolder.ivCover);
        }
        else {
            Glide.with(placeHolder.ivCover.getContext())
                    .load(R.drawable.music_item_placeholder)
                    .into(placeHolder.ivCover);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);

        // Scales the inflated row by the app-wide screen ratio before the holder binds its views.
        CommonUtils.adjustLayoutAll(itemView, AroundApplication.getInstance().getScreenRatio());

        return new MusicAdapter.PlaceHolder(itemView);
    }

    /**
     * The tracks are copied, so later changes to the caller's list do not show until the next
     * refresh.
     */
    public void refreshItems(ArrayList<MusicTrack> tracks) {
        this.tracks.clear();
        this.tracks.addAll(tracks);

        notifyDataSetChanged();
    }

    public interface OnMusicClickListener {
        void onMusicClicked(MusicTrack track);
    }

    public class PlaceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_cover) ImageView ivCover;
        @BindView(R.id.tv_track) TextView tvTrack;
        @BindView(R.id.tv_artist) TextView tvArtist;

        public PlaceHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The tag check skips rows clicked before any track was bound to them.
            itemView.setOnClickListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof MusicTrack) {
                    listener.onMusicClicked((MusicTrack)view.getTag());
                }
            });
        }
    }
}

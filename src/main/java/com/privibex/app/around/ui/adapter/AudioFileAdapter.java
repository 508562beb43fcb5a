/*
 * Lists audio files in a RecyclerView, one row per file with its title, date and duration.
 * setItems replaces the adapter's own list, which getCount, getItem and onBindView read. Each
 * holder shows its row as disabled when the file isn't available and forwards clicks to the
 * inherited itemClickListener with the row's position. setItems does not notify the RecyclerView,
 * so the caller must.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.AudioFile;

import java.util.ArrayList;

public class AudioFileAdapter extends BaseRecyclerAdapter<AudioFileAdapter.AudioFileHolder> {

    private ArrayList<AudioFile> items = new ArrayList<>();

    private int itemBackgroundRes = R.drawable.white_item_bg;
    private int disabledBackgroundRes = R.drawable.white_item_disabled_bg;

    public AudioFileAdapter(Context context) {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns null rather than throwing for a position at or past the end, for example position 3
     * with 3 items.
     */
    public AudioFile getItem(int position) {
        if (items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    /**
     * A null argument keeps the current items; otherwise the contents are copied into the
     * adapter's own list, so later changes to the caller's list do not show up here.
     */
    public void setItems(ArrayList<AudioFile> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
        }
    }

    @Override
    public void onBindView(AudioFileHolder viewHolder, int position) {
        viewHolder.onBindView(items.get(position), position);
    }

    @Override
    public AudioFileHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_file_item, parent, false);
        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
        return new AudioFileHolder(view);
    }

    public final class AudioFileHolder extends BindableHolder<AudioFile> {

        @BindView(R.id.tv_audio_file_title) TextView tvTitle;
        @BindView(R.id.tv_audio_file_date) TextView tvDate;
        @BindView(R.id.tv_audio_file_duration) TextView tvDuration;

        public AudioFileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onBindView(AudioFile data, int position) {
            tvTitle.setText(data.getTitle());
            tvDate.setText(data.getDateText());
            tvDuration.setText(data.getDurationText());
            // Both branches set the background and every text view's enabled state, so a recycled
            // row never keeps the look of the file it showed before.
            if (data.available) {
                this.itemView.setBackgroundResource(itemBackgroundRes);
                tvTitle.setEnabled(true);
                tvDate.setEnabled(true);
                tvDuration.setEnabled(true);
            } else {
                this.itemView.setBackgroundResource(disabledBackgroundRes);
                tvTitle.setEnabled(false);
                tvDate.setEnabled(false);
                tvDuration.setEnabled(false);
            }
            // A click listener is attached only if one is set at bind time. The lambda captures
            // the bound position, so a click on the third row reports 2.
            if (itemClickListener != null) {
                itemView.setOnClickListener(view -> itemClickListener.onItemClick(AudioFileAdapter.this, position));
            }
        }
    }
}

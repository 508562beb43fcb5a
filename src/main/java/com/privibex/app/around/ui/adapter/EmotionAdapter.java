/*
 * Backs a grid of emoticon cells. setItems copies a list into the adapter's own list and refreshes
 * the grid. getView inflates each cell from the given layout, forces it to an itemSize square and
 * hands the emoticon for its position to the cell's EmotionEmoticonTextView. Cells are recycled
 * through a ViewHolder kept in the view's tag, so the lookup by id runs once per inflated cell.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.model.Emoticon;

import java.util.ArrayList;

/**
 * Grid adapter of emoticons, each drawn from the emoticon font in a square cell of the given
 * width.
 */
public class EmotionAdapter extends BaseAdapter {
    /**
     * Kept in the cell's tag so a recycled cell skips findViewById.
     */
    public static class ViewHolder {
        public EmotionEmoticonTextView tvIcon = null;
    }

    private LayoutInflater inflater;
    private int layoutResId;
    private int itemSize;
    /**
     * Never replaced, only cleared and refilled, so the adapter always reads the same list
     * instance.
     */
    private ArrayList<Emoticon> items = new ArrayList<>();

    public EmotionAdapter(Context context, int layoutResId, int itemSize) {
        this.inflater = LayoutInflater.from(context);
        this.layoutResId = layoutResId;
        this.itemSize = itemSize;
    }

    /**
     * The emoticons are copied into the existing list; null leaves it empty.
     */
    public void setItems(ArrayList<Emoticon> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Emoticon getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(layoutResId, parent, false);

            // Only new cells are sized; a recycled cell keeps the size it got when it was
            // inflated. Inflating with the parent but not attaching it gives the view layout
            // params to change here. Example: an itemSize of 96 gives a 96 by 96 cell.
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = params.height = itemSize;

            holder = new ViewHolder();
            holder.tvIcon = (EmotionEmoticonTextView) view.findViewById(R.id.tv_emotion_emoticon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Runs for new and recycled cells alike, so a reused cell shows the emoticon for its new
        // position.
        holder.tvIcon.setEmoticon(getItem(position));

        return view;
    }
}

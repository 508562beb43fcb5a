/*
 * Fills an AdapterView with square thumbnails that Glide loads from a list of image path strings;
 * setBgList replaces the list and clear empties it. getView inflates a cell only when no recycled
 * view is offered, sizes it to the side length given at construction, and caches its ImageView in
 * a ViewHolder tag. getItem and getItemId expose the path and the position.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.privibex.app.around.R;

import java.util.ArrayList;

public class ThumbnailAdapter extends BaseAdapter {
    public static class ViewHolder {
        public ImageView ivBg = null;
    }

    private LayoutInflater inflater;
    /**
     * Side length in pixels, applied to both the width and the height of each newly inflated cell.
     */
    private int thumbnailSize;
    private int thumbnailLayout = R.layout.thumbnail_item;
    private ArrayList<String> bgList = null;

    public ThumbnailAdapter(final Context context, int size) {
        this.thumbnailSize = size;

        this.bgList = new ArrayList<>();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void clear() {
        bgList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bgList.size();
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        View view = convertView;
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(thumbnailLayout, parent, false);

            // 이미지 사이즈를 정사각형으로 고정함
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = params.height = thumbnailSize;

            holder = new ViewHolder();
            holder.ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            view.setTag(holder);
        } else {
            // A recycled view keeps the size and holder it got when it was inflated.
            holder = (ViewHolder) view.getTag();
        }

        String path = bgList.get(position);
      // Each call starts a new center-cropped Glide load into the cell's ImageView, which replaces
      // the request that the recycled view last made.
      Glide.with(holder.ivBg.getContext())
          .load(Uri.parse(path))
          .centerCrop()
          .into(holder.ivBg);

        return view;
    }

    /**
     * Copies the path references into the adapter's own list, so later changes to the caller's
     * list do not affect it.
     */
    public void setBgList(final ArrayList<String> paths) {
        bgList.clear();
        bgList.addAll(paths);

        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        if (position >= 0 && position < bgList.size()) {
            return bgList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when the list is replaced.
        return position;
    }
}

/*
 * Lists folders, each with a name, an item count and an optional cover image, and marks one row as
 * selected with a check view. Items are appended in batches. Rows are bound by position, with the
 * cover loaded through Glide. A tap reports the row's adapter position to the ItemClickListener,
 * then moves the selection, and only the old and new rows are redrawn.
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
import com.privibex.app.around.common.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class FolderAdapter extends BaseRecyclerAdapter {
    public static final int TYPE_FOOTER = 1;
    private ItemClickListener listener;
    private ArrayList<FolderItem> items;

    /**
     * Starts at 0, so the first row shows its check before the user taps anything.
     */
    private int selectedPosition = 0;
    private int layoutId;
    private int coverSize;

    public FolderAdapter(ItemClickListener listener) {
        this.listener = listener;
        items = new ArrayList<>();
        layoutId = R.layout.folder_item;

        int width = AroundApplication.getInstance().getScreenWidth();
        // The size is picked once from a quarter of the screen width: a 720-pixel screen gives
        // 180, below 192, so 128; a 1080-pixel screen gives 270, so 192.
        if(width / 4 < 192){
            coverSize = 128;
        }else{
            coverSize = 192;
        }
    }

    /**
     * The list must not be null. Items are appended and every row is redrawn.
     */
    public void addItems(ArrayList<FolderItem> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public FolderItem getItem(int position) {
        if (position >= 0 && position < items.size()) return items.get(position);
        return null;
    }

    public ArrayList<FolderItem> getItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row's position, so it follows the position and not the folder.
        return position;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder vh, int position) {
        if (!(vh instanceof FolderHolder)) return;

        FolderHolder holder = (FolderHolder)vh;
        FolderItem item = items.get(position);
        // A null item skips text and cover, but the check state below is still applied.
        if (item != null) {
            holder.tvName.setText(item.name);
            holder.tvCount.setText(String.format(Locale.getDefault(), "(%,d)", item.count));
            if (item.coverPath != null) {
                // The stored path is parsed as a Uri and center-cropped into the row's image view.
                Glide.with(holder.image.getContext())
                        .load(Uri.parse(item.coverPath))
                        .centerCrop()
                        .into(holder.image);

            }
        }

        if (position == selectedPosition) {
            holder.tvCheck.setVisibility(View.VISIBLE);
        } else {
            holder.tvCheck.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        CommonUtils.adjustLayoutAll(
                view,
                AroundApplication.getInstance().getScreenRatio());

        return new FolderHolder(view);
    }

    /**
     * A plain record filled by the caller; count is shown grouped in parentheses, e.g. 1234 as
     * "(1,234)".
     */
    public static class FolderItem {
        public String name;
        public int count;
        public String coverPath;

    }

    public final class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_count)
        TextView tvCount;
        @BindView(R.id.tv_check)
        View tvCheck;

        public FolderHolder(View view) {
            super(view);
            // Fills the @BindView fields from the row view, so they are usable once the
            // constructor returns.
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // With no listener the tap does nothing, and the selection does not move. Otherwise
            // the previous row is redrawn to hide its check, then the tapped position becomes
            // selected and is redrawn to show it.
            if (listener != null) {
                listener.onItemClick(view, getAdapterPosition());
                notifyItemChanged(selectedPosition);
                selectedPosition = getAdapterPosition();
                notifyItemChanged(selectedPosition);
            }
        }
    }
}

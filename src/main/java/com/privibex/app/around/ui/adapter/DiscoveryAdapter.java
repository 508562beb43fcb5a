/*
 * Lists hashtags as cards with a rounded background image, title, article count, optional follower
 * count and optional label, and reports taps through ItemClickListener. add and addFront change
 * the backing list and cap it at maxSize. refresh and show redraw the list; the list changes do
 * not redraw by themselves. Each bound background ImageView is tracked in boundImages, so hide can
 * clear every loaded image at once, while onViewRecycled clears and drops a single card's image as
 * it is recycled.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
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
import com.privibex.app.around.model.HashtagInfo;
import com.privibex.app.around.ui.adapter.view2.ItemFeedView;
import com.privibex.app.around.ui.adapter.view.ListRefreshView;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Locale;

public class DiscoveryAdapter extends BaseRecyclerAdapter<DiscoveryAdapter.DiscoveryHolder>
        implements ListRefreshView, ItemFeedView {

    public static final int TYPE_FOOTER = 1;

    public interface ItemClickListener {
        void onItemClick(HashtagInfo item);
    }

    /**
     * The data list wrapped by this Adapter
     */
    private ArrayList<HashtagInfo> items = new ArrayList<>();
    private ItemClickListener itemClickListener;

    /**
     * Background ImageViews bound and not yet recycled. onBindView adds to it, onViewRecycled
     * removes from it, and hide walks it.
     */
    private ArrayList<ImageView> boundImages = new ArrayList<>();

    /**
     * Corner radius in pixels, read once from article_corner_radius for the rounded-corner
     * transform.
     */
    private final int cornerRadius;

    /**
     * Upper bound on the number of items kept; 0 or less means no cap.
     */
    private int maxSize = 0;

    public DiscoveryAdapter(Context context, ItemClickListener itemClickListener) {
        super();
        this.itemClickListener = itemClickListener;
        cornerRadius = (int)context.getResources().getDimension(R.dimen.article_corner_radius);
    }

    /**
     * Appends, then keeps only the first maxSize items, so under a cap the newly appended items
     * are the ones dropped. With cap 3, list [a, b] and add [c, d], the result is [a, b, c]. A
     * trim replaces the list object.
     */
    @Override
    public void add(ArrayList<HashtagInfo> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(items);
        if (maxSize > 0 && this.items.size() > maxSize) {
            this.items = new ArrayList<>(this.items.subList(0, maxSize));
        }
    }

    /**
     * Prepends, then trims from the tail, so the oldest items give way. With cap 3, list [a, b]
     * and addFront [x, y], the result is [x, y, a].
     */
    @Override
    public void addFront(ArrayList<HashtagInfo> items) {
        if (items == null) {
            return;
        }
        this.items.addAll(0, items);
        if (maxSize > 0 && this.items.size() > maxSize) {
            this.items = new ArrayList<>(this.items.subList(0, maxSize));
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Returns the live list, not a copy. A trim in add or addFront swaps in a new list, after
     * which an earlier returned reference no longer tracks the adapter.
     */
    @Override
    public ArrayList<HashtagInfo> getItems() {
        return items;
    }

    @Override
    public int getSize() {
        return getCount();
    }

    /**
     * Cancels pending Glide loads and blanks every tracked image but keeps them all tracked. A
     * later show redraws the list, which reloads the backgrounds.
     */
    @Override
    public void hide() {
        for (ImageView iv: boundImages) {
            if (iv != null) {
                Glide.clear(iv);
                iv.setImageDrawable(null);
            }
        }
    }

    /**
     * Skips the work when nothing is tracked. Otherwise it cancels the recycled card's load and
     * untracks its view, so hide no longer touches it.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        if (boundImages.size() > 0 && holder instanceof DiscoveryAdapter.DiscoveryHolder) {
            DiscoveryAdapter.DiscoveryHolder h = (DiscoveryAdapter.DiscoveryHolder)holder;
            Glide.clear(h.ivBg);
            boundImages.remove(h.ivBg);
        }
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void setItemMaxSize(int size) {
        this.maxSize = size;
    }

    @Override
    public void show() {
        notifyDataSetChanged();
    }

    @Override
    public void onBindView(DiscoveryHolder holder, int position) {
        HashtagInfo item = items.get(position);
        holder.onBindView(item, position);
    }

    @Override
    public DiscoveryHolder onCreateView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.discovery_item, parent, false);
        // Scales each newly inflated card by the app's screen ratio before it is ever bound.
        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
        return new DiscoveryHolder(view);
    }

    public final class DiscoveryHolder extends BindableHolder<HashtagInfo> {

        @BindView(R.id.iv_bg) ImageView ivBg;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_article_size) TextView tvArticleSize;
        @BindView(R.id.tv_follow_size) TextView tvFollowSize;
        @BindView(R.id.tv_label) TextView tvLabel;
        @BindView(R.id.ll_follow) View vFollow;

        public DiscoveryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Reads the hashtag from the tag set in onBindView, so a tap reports the item the card
            // currently shows rather than the one it was created for.
            itemView.setOnClickListener(v -> {
                Object tag = v.getTag();
                if (tag != null && tag instanceof HashtagInfo) {
                    HashtagInfo hashtag = (HashtagInfo) tag;
                    itemClickListener.onItemClick(hashtag);
                }
            });
        }

        @Override
        public void onBindView(HashtagInfo item, int position) {
            HashtagInfo hashtag = item;
            itemView.setTag(item);
            tvTitle.setText(hashtag.getTag());
            // Counts use the default locale's grouping, e.g. 12345 shows as 12,345 in an English
            // locale. A null article count shows 0, while a null follower count hides the follower
            // block.
            if (hashtag.getRefCount() != null) {
                tvArticleSize.setText(String.format(Locale.getDefault(), "%,d", hashtag.getRefCount()));
            } else {
                tvArticleSize.setText(String.valueOf(0));
            }
            if (hashtag.getFollowerCount() != null) {
                vFollow.setVisibility(View.VISIBLE);
                tvFollowSize.setText(String.format(Locale.getDefault(), "%,d", hashtag.getFollowerCount()));
            } else {
                vFollow.setVisibility(View.GONE);
            }
            // A new background load starts only when the hashtag has a background URL.
            if (hashtag.getTitleBackgroundImage() != null) {
                final String bg = hashtag.getTitleBackgroundImage();
                loadBackground(bg, this);
            }
            if (hashtag.getLabel() != null) {
                tvLabel.setVisibility(View.VISIBLE);
                tvLabel.setText(hashtag.getLabel());
            } else {
                tvLabel.setVisibility(View.GONE);
            }
            // The contains check keeps an ImageView from being listed twice when its holder is
            // rebound.
            if (!boundImages.contains(ivBg)) {
                boundImages.add(ivBg);
            }
        }
    }


    /**
     * Clears any earlier request on the view first, so a late result for a previous item does not
     * land on it. It then loads the URL with a placeholder, center-cropped and rounded by
     * cornerRadius.
     */
    private void loadBackground(String backUrl, DiscoveryHolder holder) {
        if (backUrl != null) {
            Glide.clear(holder.ivBg);
            Glide.with(holder.ivBg.getContext()).load(Uri.parse(backUrl))
                    .placeholder(R.drawable.article_placeholder_bg)
                    .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()),
                            new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0))
                    .into(holder.ivBg);
        } else {
            holder.ivBg.setImageDrawable(null);
        }
    }

}

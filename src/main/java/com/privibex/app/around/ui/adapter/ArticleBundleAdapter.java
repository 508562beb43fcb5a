/*
 * Shows categories two per row in a RecyclerView adapter. addArticleBundles packs categories into
 * ArticleBundle entries of view type 1 in the inherited items list, and onCreateView builds an
 * ArticleBundleViewHolder for that type. Each holder's onBindView fills the left and right halves
 * and registers its thumbnail views in the adapter's shared thumbnails list. hide blanks every
 * registered thumbnail, and onViewRecycled drops a recycled holder's thumbnails from that list.
 * Clicks on a filled half go to the listener given to the constructor; addArticleBundles and
 * removeAll do not notify the RecyclerView, so callers follow them with refresh, show or
 * itemRangeInserted.
 */
package com.privibex.app.around.ui.adapter;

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
import com.privibex.app.around.model.Category;
import com.privibex.app.around.ui.adapter.view2.ArticleBundleView;
import com.privibex.app.around.ui.adapter.view.RangeInsertView;

import java.util.ArrayList;

public class ArticleBundleAdapter extends ItemListAdapter implements RangeInsertView, ArticleBundleView {

    /**
     * Set only by the constructor and copied into each holder when the holder is created; if it is
     * null, clicks do nothing.
     */
    private ArticleBundleClickListener listener;

    public interface ArticleBundleClickListener {
        void onClickArticleBundle(Category category);
    }

    /**
     * Row holder for one ArticleBundle, with a body, thumbnail, hashtag marker, title and article
     * count for each of its two halves.
     */
    public static class ArticleBundleViewHolder extends BindableHolder<ArticleBundle> {

        private final ArticleBundleClickListener listener;
        private final ArrayList<ImageView> thumbnails;
        /**
         * Set by onBindView and read by the click handlers at click time, so a click before the
         * first bind does nothing.
         */
        private ArticleBundle bundle;

        @BindView(R.id.rl_left_body) View rlLeftBody;
        @BindView(R.id.iv_left_thumbnail) ImageView ivLeftThumnail;
        @BindView(R.id.tv_left_hashtag) TextView tvLeftHashtag;
        @BindView(R.id.tv_left_title) TextView tvLeftTitle;
        @BindView(R.id.tv_left_size) TextView tvLeftSize;
        @BindView(R.id.rl_right_body) View rlRightBody;
        @BindView(R.id.iv_right_thumbnail) ImageView ivRightThumnail;
        @BindView(R.id.tv_right_hashtag) TextView tvRightHashtag;
        @BindView(R.id.tv_right_title) TextView tvRightTitle;
        @BindView(R.id.tv_right_size) TextView tvRightSize;

        /**
         * Private; rows are built through newInstance. ButterKnife.bind must run before the click
         * listeners are attached, because rlLeftBody and rlRightBody are null until then.
         */
        private ArticleBundleViewHolder(View itemView, ArticleBundleAdapter adapter) {
            super(itemView);
            this.listener = adapter.listener;
            // This is the adapter's own list object, so the views added here in onBindView are the
            // ones hide and onViewRecycled later see.
            this.thumbnails = adapter.thumbnails;
            ButterKnife.bind(this, itemView);
            CommonUtils.adjustLayoutAll(itemView, AroundApplication.screenRatio());
            // The handlers read the bundle when clicked rather than at setup, so a rebound holder
            // reports its current category; a missing bundle, listener or half makes the click do
            // nothing.
            rlLeftBody.setOnClickListener(v -> {
                if (ArticleBundleViewHolder.this.bundle != null && ArticleBundleViewHolder.this.listener != null) {
                    if (ArticleBundleViewHolder.this.bundle.left != null)
                        ArticleBundleViewHolder.this.listener.onClickArticleBundle(ArticleBundleViewHolder.this.bundle.left);
                }
            });
            rlRightBody.setOnClickListener(v -> {
                if (ArticleBundleViewHolder.this.bundle != null && ArticleBundleViewHolder.this.listener != null) {
                    if (ArticleBundleViewHolder.this.bundle.right != null) {
                        ArticleBundleViewHolder.this.listener.onClickArticleBundle(ArticleBundleViewHolder.this.bundle.right);
                    }
                }
            });
        }

        public static ArticleBundleViewHolder newInstance(ViewGroup parent, ArticleBundleAdapter adapter) {
            // Inflates without attaching to parent, because RecyclerView attaches item views
            // itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_bundle_item, parent, false);
            return new ArticleBundleViewHolder(view, adapter);
        }

        @Override
        public void onBindView(ArticleBundle item, int position) {
            this.bundle = item;
            bindLeft();
            bindRight();
            // Registers both thumbnails so hide can clear them. The contains checks stop a holder
            // that is bound many times from adding its views again; binding one holder to position
            // 0 and then to 5 still leaves two entries.
            if (this.thumbnails != null) {
                if (!this.thumbnails.contains(ivLeftThumnail)) this.thumbnails.add(ivLeftThumnail);
                if (!this.thumbnails.contains(ivRightThumnail)) this.thumbnails.add(ivRightThumnail);
            }
        }

        /**
         * Hides the left half when the bundle has no left category; otherwise shows the half and
         * fills it from that category.
         */
        private void bindLeft() {
            Category left = this.bundle.left;
            if (left == null) {
                rlLeftBody.setVisibility(View.GONE);
            } else {
                rlLeftBody.setVisibility(View.VISIBLE);
                // Cancels any earlier load into this view so a recycled holder does not later
                // receive the previous category's image; when there is no cover image, no new load
                // starts.
                Glide.clear(ivLeftThumnail);
                if (left.getCoverImage() != null) {
                    Glide.with(ivLeftThumnail.getContext())
                            .load(left.getCoverImage())
                            .placeholder(R.drawable.tag_thumbnail_placeholder)
                            .fitCenter()
                            .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(ivLeftThumnail.getContext()))
                            .into(ivLeftThumnail);
                }
                // The hashtag marker shows only for Hashtag-type categories; a null type counts as
                // not a hashtag.
                if (left.typeValue != null && left.typeValue == Category.CategoryType.Hashtag) {
                    tvLeftHashtag.setVisibility(View.VISIBLE);
                } else {
                    tvLeftHashtag.setVisibility(View.GONE);
                }
                tvLeftTitle.setText(left.getTitle());
                tvLeftSize.setText(String.valueOf(left.getArticleCount()));
            }
        }

        /**
         * Mirrors bindLeft for the right half. When addArticleBundles got an odd number of
         * categories, the last row has a null right category, so its right half is hidden.
         */
        private void bindRight() {
            Category right = this.bundle.right;
            if (right == null) {
                rlRightBody.setVisibility(View.GONE);
            } else {
                rlRightBody.setVisibility(View.VISIBLE);
                Glide.clear(ivRightThumnail);
                if (right.getCoverImage() != null) {
                    Glide.with(ivRightThumnail.getContext())
                            .load(right.getCoverImage())
                            .placeholder(R.drawable.tag_thumbnail_placeholder)
                            .fitCenter()
                            .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(ivRightThumnail.getContext()))
                            .into(ivRightThumnail);
                }
                if (right.typeValue != null && right.typeValue == Category.CategoryType.Hashtag) {
                    tvRightHashtag.setVisibility(View.VISIBLE);
                } else {
                    tvRightHashtag.setVisibility(View.GONE);
                }
                tvRightTitle.setText(right.getTitle());
                tvRightSize.setText(String.valueOf(right.getArticleCount()));
            }
        }
    }

    /**
     * One row's pair of categories. addArticleBundles fills left before right, so a bundle it
     * built has a null right only when the row is half-filled.
     */
    public class ArticleBundle {
        public Category left;
        public Category right;

        public ArticleBundle() {
        }
    }

    /**
     * Thumbnail views of bound holders: onBindView adds to it, onViewRecycled removes from it, and
     * hide walks it.
     */
    private ArrayList<ImageView> thumbnails = new ArrayList<>();

    public ArticleBundleAdapter(ArticleBundleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getSize() {
        // One entry per row rather than per category; adding 5 categories to an empty adapter
        // gives 3 entries.
        return this.items.size();
    }

    @Override
    public void hide() {
        // Cancels loads and blanks each registered thumbnail but keeps it in the list, so a later
        // show, which calls notifyDataSetChanged, rebinds and reloads the images.
        for (ImageView iv : thumbnails) {
            if (iv != null) {
                Glide.clear(iv);
                iv.setImageDrawable(null);
            }
        }
    }

    @Override
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public void removeAll() {
        // Only empties the list; the RecyclerView sees the change only after refresh or show.
        this.items.clear();
    }

    @Override
    public void show() {
        this.notifyDataSetChanged();
    }

    @Override
    public BindableHolder onCreateView(ViewGroup parent, int viewType) {
        // Only view type 1, the type addArticleBundles gives each bundle, is handled; any other
        // type throws.
        switch (viewType) {
            case 1:
                return ArticleBundleViewHolder.newInstance(parent, this);
        }
        throw new IllegalStateException();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Removes a recycled holder's thumbnails so hide no longer touches views without data;
        // onBindView adds them back when the holder is bound again.
        super.onViewRecycled(holder);
        if (thumbnails.size() > 0) {
            if (holder instanceof ArticleBundleViewHolder) {
                ArticleBundleViewHolder vh = (ArticleBundleViewHolder) holder;
                thumbnails.remove(vh.ivLeftThumnail);
                thumbnails.remove(vh.ivRightThumnail);
            }
        }
    }

    @Override
    public void itemRangeInserted(int startPosition, int itemCount) {
        // startPosition counts data items only, while the RecyclerView's positions include
        // headers; with 1 header, an insert at data position 4 is reported at position 5.
        this.notifyItemRangeInserted(getHeaderCount() + startPosition, itemCount);
    }

    @Override
    public void addArticleBundles(ArrayList<Category> bundles) {
        if (bundles != null) {
            ArticleBundle bundle = null;
            // Categories are paired two per row; a half-filled last bundle is filled first.
            for (Category category : bundles) {
                // Each pass looks at the last list entry again, so a bundle created in the
                // previous pass is found and its right side can be filled.
                if (this.items.size() > 0) {
                    AdapterItem item = (AdapterItem) this.items.get(this.items.size() - 1);
                    if (item.getItem() instanceof ArticleBundle) {
                        bundle = (ArticleBundle) ((AdapterItem) this.items.get(this.items.size() - 1)).getItem();
                    }
                }

                // A new bundle is appended when none was found or the found one is full. For an
                // empty list and categories A, B, C: A starts bundle 1 on the left, B fills its
                // right, and C finds it full and starts bundle 2.
                if (bundle == null) {
                    bundle = new ArticleBundle();
                    this.items.add(AdapterItem.create(bundle, 1));
                } else if (bundle.left != null && bundle.right != null) {
                    bundle = new ArticleBundle();
                    this.items.add(AdapterItem.create(bundle, 1));
                }

                if (bundle.left == null) {
                    bundle.left = category;
                } else {
                    bundle.right = category;
                }
            }
        }
    }
}

/*
 * Builds one flat RecyclerView row list for an article's comments and its suggested articles. The
 * list holds comment rows (view type 2), one footer row (3), a title row (4) and rows of article
 * pairs (5). Setting or adding comments rebuilds the whole list, while addArticleItems appends
 * pairs in place. None of the mutators notify the view, so callers must follow them with refresh()
 * or show(). The footer's single shared FooterState and the list of bound background image views
 * are adapter state that the nested holders read or update directly.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import app.image.MediaUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.widget.LinkifyTextView;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.ui.adapter.view2.ArticleFeedView;
import com.privibex.app.around.ui.adapter.view.CommentProgressView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

public class ContainerAdapter extends ItemListAdapter
        implements CommentProgressView, ArticleFeedView {

    /**
     * Resolved once in the constructor and handed to every CommentViewHolder, which builds each
     * row's normal and pressed background from them.
     */
    private ColorDrawable whiteDrawable;
    private ColorDrawable pressedDrawable;

    /**
     * Image views of currently bound suggested holders. Each SuggestedViewHolder keeps this same
     * list, adds its two views on bind and loses them on recycle, so hide() can clear just the
     * views on screen.
     */
    private ArrayList<ImageView> backgroundImageViews = new ArrayList<>();

    /**
     * Fired when the footer's load-earlier button is tapped.
     */
    public interface OnBeforeClickListener {
        void onClick();
    }

    public interface OnArticleClickListener {
        void onClickArticle(Article article);
    }

    /**
     * The listeners are copied into each holder when it is created, so they must be set before
     * rows are created; setting one later does not reach holders that already exist.
     */
    private OnBeforeClickListener beforeClickListener;

    private OnArticleClickListener suggestedEventListener;
    private CommentAdapter.CommentEventListener commentEventListener;
    private ArticleClickListener aroundLinkListener;

    /**
     * May be replaced by a list the caller passed in, since setCommentItems and the add methods
     * keep the caller's reference.
     */
    private ArrayList<Comment2> comments = new ArrayList<>();
    /**
     * Read only inside rebuildItems, so a new set takes effect at the next rebuild.
     */
    private HashSet<Long> likedIds;

    private ArrayList<SuggestedItem> suggestedItems = new ArrayList<>();

    /**
     * One instance serves as the item of every footer row; the progress methods change its fields
     * in place and the footer view shows them only after the next bind.
     */
    private FooterState footerState = new FooterState();

    /**
     * Drawable resource ids that each CommentViewHolder copies for the unliked and liked states of
     * the like button.
     */
    private int likeIconNormal = R.drawable.comment_ico_cherry_normal;
    private int likeIconSelected = R.drawable.comment_ico_cherry_selected;

    public ContainerAdapter(Context context) {
        super();
        whiteDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.white));
        pressedDrawable = new ColorDrawable(ContextCompat.getColor(context, R.color.comment_pressed_color));

        // Starts with the footer alone; since FooterState begins with commentLoading true, the
        // first bind shows the progress bar before any comment arrives.
        items.add(AdapterItem.create(footerState, 3));
    }

    public void setCommentEventListener(CommentAdapter.CommentEventListener commentEventListener) {
        this.commentEventListener = commentEventListener;
    }

    public void setAroundLinkListener(ArticleClickListener aroundLinkListener) {
        this.aroundLinkListener = aroundLinkListener;
    }

    public void setOnCommentBeforeClickListener(OnBeforeClickListener clickListener) {
        this.beforeClickListener = clickListener;
    }

    public void setSuggestedArticleEventListener(OnArticleClickListener clickListener) {
        this.suggestedEventListener = clickListener;
    }

    @Override
    public ArrayList<Long> getArticleIds() {
        // Returns null, not an empty list, when there are no pairs, so callers must check for
        // null. Ids come out in display order, left then right for each pair, and articles without
        // an id are skipped.
        ArrayList<Long> ids = null;
        if (suggestedItems == null || suggestedItems.isEmpty()) return ids;

        ids = new ArrayList<>();
        for (SuggestedItem item : suggestedItems) {
            if (item.leftArticle != null && item.leftArticle.getId() != null) {
                ids.add(item.leftArticle.getId());
            }
            if (item.rightArticle != null && item.rightArticle.getId() != null) {
                ids.add(item.rightArticle.getId());
            }
        }

        return ids;
    }

    @Override
    public int getIndexFromSuggestedArticle(Article article) {
        // Counts two slots per pair even when the right one is empty, so the left article of pair
        // k is at 2k and the right at 2k+1; for example the right article of the second pair gives
        // 3. Matching uses Article.equals, and -1 means not found.
        int index = -1;
        if (article == null || suggestedItems == null || suggestedItems.isEmpty()) return index;
        index = 0;

        for (SuggestedItem item : suggestedItems) {
            if (article.equals(item.leftArticle)) {
                return index;
            }

            index += 1;

            if (article.equals(item.rightArticle)) {
                return index;
            }

            index += 1;
        }

        return -1;
    }

    @Override
    public void show() {
        this.notifyDataSetChanged();
    }

    @Override
    public void addArticleItems(ArrayList<Article> items) {
        if (items == null) return;

        SuggestedItem suggestedItem = null;

        // Adds the title row only when the last row is neither a title nor a pair, so a second
        // call that continues existing pairs does not add a second title. If the list is empty no
        // title is added.
        if (this.items.size() > 0) {
            int viewType = this.items.get(this.items.size() - 1).getViewType();
            if (viewType != 4 && viewType != 5) {
                this.items.add(AdapterItem.create("추천하는 이야기", 4));
            }
        }

        // Only Normal, PostCard and Limited articles become pairs; a null type or any other type
        // is skipped.
        for (Article article : items) {
            if (article.articleTypeValue == null
                    || article.articleTypeValue != Article.ArticleType.Normal
                    && article.articleTypeValue != Article.ArticleType.PostCard
                    && article.articleTypeValue != Article.ArticleType.Limited) continue;

            // Takes the pair in the last row so a half-filled pair left by an earlier call gets
            // its right slot filled. For example, 3 articles give [a,b][c,-]; adding 2 more fills
            // c's pair with d and starts [e,-].
            if (this.items.size() > 0 && this.items.get(this.items.size() - 1).getItem() instanceof SuggestedItem) {
                suggestedItem = (SuggestedItem) this.items.get(this.items.size() - 1).getItem();
            }

            // A new pair and row are made when there is no pair to continue or the current one
            // already holds two articles; it is added to suggestedItems too, so rebuildItems can
            // recreate the rows.
            if (suggestedItem == null) {
                suggestedItem = new SuggestedItem();
                suggestedItems.add(suggestedItem);
                this.items.add(AdapterItem.create(suggestedItem, 5));
            } else if (suggestedItem.leftArticle != null && suggestedItem.rightArticle != null) {
                suggestedItem = new SuggestedItem();
                suggestedItems.add(suggestedItem);
                this.items.add(AdapterItem.create(suggestedItem, 5));
            }

            // Left is filled first, so a pair with only one article always has it on the left.
            if (suggestedItem.leftArticle == null) {
                suggestedItem.leftArticle = article;
            } else {
                suggestedItem.rightArticle = article;
            }
        }
    }

    /**
     * Drops Glide loads and images from every tracked background view; the tracking list is kept,
     * so the views are filled again when they are rebound.
     */
    @Override
    public void hide() {
        for (ImageView imageView : backgroundImageViews) {
            if (imageView != null) {
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public void showCommentBeforeProgressBar() {
        // Puts the footer into loading mode; nothing is redrawn until refresh() or show() rebinds
        // the footer.
        footerState.commentLoading = true;
        footerState.empty = false;
        footerState.hasMore = true;
    }

    @Override
    public void hideCommentBeforeProgressBar(boolean isEmpty, boolean hasMore) {
        // After loading, the footer shows the load-earlier button when hasMore is true and the
        // empty view when isEmpty is true; both can show at once.
        footerState.commentLoading = false;
        footerState.empty = isEmpty;
        footerState.hasMore = hasMore;
    }

    @Override
    public ArrayList<Comment2> getCommentItems() {
        // Returns the live list, so changes a caller makes to it affect this adapter, but the rows
        // follow only after a rebuild.
        return comments;
    }

    @Override
    public int getCommentItemSize() {
        return comments.size();
    }

    @Override
    public boolean updateComment(Comment2 comment2) {
        // Finds the stored comment with the same id and copies the new values into it, so the row
        // keeps its same object; returns false when no id matches. The view is not notified.
        if (comment2 == null || comment2.getId() == null || comments == null || comments.isEmpty())
            return false;

        Comment2 component = null;
        for (int i = 0; i < comments.size(); i++) {
            component = comments.get(i);
            if (comment2.getId().equals(component.getId())) {
                component.copy(comment2);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeComment(Comment2 comment2) {
        if (comment2 == null || comments == null || comments.isEmpty()) return false;
        boolean exist = false;
        // Searches the rows, not the comment list, using equals; the first match is removed from
        // both and row indexes after it shift down by one. The view is not notified.
        for (int i = 0; i < items.size(); i++) {
            if (comment2.equals(items.get(i).getItem())) {
                items.remove(i);
                comments.remove(comment2);
                exist = true;
                break;
            }
        }
        return exist;
    }

    @Override
    public void addFrontCommentItems(ArrayList<Comment2> items) {
        if (items == null) return;
        // A new batch goes before the existing comments in its own order, then every row is
        // rebuilt.
        if (comments == null) {
            comments = items;
        } else {
            comments.addAll(0, items);
        }
        rebuildItems();
    }

    @Override
    public void setCommentItems(ArrayList<Comment2> items) {
        if (items == null) return;
        // Keeps the caller's list object itself rather than a copy of its contents, then rebuilds
        // all rows.
        this.comments = items;
        rebuildItems();

    }

    @Override
    public void addCommentItems(ArrayList<Comment2> items) {
        if (items == null) return;
        if (comments == null) {
            comments = items;
        } else {
            // Appends to the end of the current comments, then rebuilds all rows.
            comments.addAll(items);
        }
        rebuildItems();
    }

    @Override
    public void setFromLikedIds(HashSet<Long> likedIds) {
        this.likedIds = likedIds;
    }

    @Override
    public void refresh() {
        notifyDataSetChanged();
    }

    private void rebuildItems() {
        // Recreates every row in this order: comments, the footer, then, only if any pairs exist,
        // the title and each pair. Pairs are not lost because they live in suggestedItems.
        items.clear();
        boolean liked;
        for (Comment2 comment : comments) {
            // A comment whose id is in likedIds but is not yet marked liked becomes liked and
            // gains one like. For example, likeSize 4 becomes 5 with liked true; a later rebuild
            // sees liked true and leaves it at 5.
            if (likedIds != null && !likedIds.isEmpty()) {
                liked = likedIds.contains(comment.getId());
                if (liked && !comment.getLiked()) {
                    comment.setLiked(true);
                    comment.setLikeSize(comment.getLikeSize() + 1);
                }
            }
            items.add(AdapterItem.create(comment, 2));
        }
        items.add(AdapterItem.create(footerState, 3));
        if (suggestedItems != null && !suggestedItems.isEmpty()) {
            items.add(AdapterItem.create("추천하는 이야기", 4));
            for (SuggestedItem item : suggestedItems) {
                items.add(AdapterItem.create(item, 5));
            }
        }
    }

    @Override
    public BindableHolder onCreateView(ViewGroup parent, int viewType) {
        // Maps view types 2 to 5 to their holders; any other type throws IllegalStateException.
        switch (viewType) {
            case 2:
                return CommentViewHolder.newInstance(parent, this);
            case 3:
                return CommentFooterViewHolder.newInstance(parent, this);
            case 4:
                return SuggestedTitleViewHolder.newInstance(parent);
            case 5:
                return SuggestedViewHolder.newInstance(parent, this);
        }
        throw new IllegalStateException();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A recycled pair holder's two image views leave the tracking list so hide() does not
        // clear a view that now shows something else; onBindView adds them back when it is reused.
        super.onViewRecycled(holder);

        if (backgroundImageViews.size() > 0 && holder instanceof SuggestedViewHolder) {
            SuggestedViewHolder suggestedViewHolder = (SuggestedViewHolder) holder;
            backgroundImageViews.remove(suggestedViewHolder.ivLeftBg);
            backgroundImageViews.remove(suggestedViewHolder.ivRightBg);
        }
    }

    /**
     * Shared footer status: commentLoading starts true, hasMore true and empty false.
     */
    public class FooterState {
        public boolean commentLoading = true;
        public boolean hasMore = true;
        public boolean empty = false;

        public FooterState() {

        }
    }

    /**
     * Holds up to two articles for one row; either slot may be null, and with an odd number of
     * articles the last right slot stays empty.
     */
    public class SuggestedItem {
        public Article leftArticle;
        public Article rightArticle;

        public SuggestedItem() {
        }
    }

    public static class SuggestedViewHolder extends BindableHolder<SuggestedItem> {

        @BindView(R.id.fl_left_body)
        View rlLeftBody;
        @BindView(R.id.tv_left_content)
        TextView tvLeftContent;
        @BindView(R.id.iv_left_bg)
        ImageView ivLeftBg;
        @BindView(R.id.fl_right_body)
        View rlRightBody;
        @BindView(R.id.tv_right_content)
        TextView tvRightContent;
        @BindView(R.id.iv_right_bg)
        ImageView ivRightBg;

        /**
         * Taken from the adapter when the holder is built, so a listener set later is not seen
         * here.
         */
        private final OnArticleClickListener eventListener;
        private SuggestedItem suggestedItem;
        /**
         * The adapter's own tracking list, not a copy, so additions here are visible to hide() and
         * onViewRecycled.
         */
        private final ArrayList<ImageView> backgroundImages;

        private SuggestedViewHolder(View itemView, ContainerAdapter adapter) {
            super(itemView);

            eventListener = adapter.suggestedEventListener;
            backgroundImages = adapter.backgroundImageViews;

            // Binding comes before the click listeners because they are attached to the bound
            // views.
            ButterKnife.bind(this, itemView);

            CommonUtils.adjustLayoutAll(itemView, AroundApplication.screenRatio());

            // The listeners read suggestedItem when clicked, so a reused holder reports the pair
            // it is showing now, not the one it was first bound to.
            rlLeftBody.setOnClickListener(view -> {
                if (suggestedItem != null && eventListener != null) {
                    eventListener.onClickArticle(suggestedItem.leftArticle);
                }
            });

            rlRightBody.setOnClickListener(view -> {
                if (suggestedItem != null && eventListener != null) {
                    eventListener.onClickArticle(suggestedItem.rightArticle);
                }
            });
        }

        public static SuggestedViewHolder newInstance(ViewGroup parent, ContainerAdapter adapter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggested_article_item, parent, false);

            return new SuggestedViewHolder(view, adapter);
        }

        @Override
        public void onBindView(SuggestedItem item, int position) {
            // The item is stored before either half is drawn, since both bind methods read it; the
            // image views are then registered once each, with contains preventing duplicates.
            this.suggestedItem = item;
            bindLeftArticle();
            bindRightArticle();

            if (backgroundImages != null) {
                if (!backgroundImages.contains(ivLeftBg)) {
                    backgroundImages.add(ivLeftBg);
                }

                if (!backgroundImages.contains(ivRightBg)) {
                    backgroundImages.add(ivRightBg);
                }
            }
        }

        private void bindLeftArticle() {
            // A missing left article hides its whole body, and the method stops there.
            if (suggestedItem.leftArticle == null) {
                rlLeftBody.setVisibility(View.GONE);
                return;
            }
            rlLeftBody.setVisibility(View.VISIBLE);

            // An image background is loaded only when the background has a thumbnail. With no
            // attachment that thumbnail is used; otherwise the voice cover comes first, then the
            // music cover, then the first picture's thumbnail, and if none exists no load starts.
            if (suggestedItem.leftArticle.getBackground() != null) {
                if (suggestedItem.leftArticle.getBackground().type == Article.Background.BackgroundType.Image) {
                    if (suggestedItem.leftArticle.getBackground().thumbnailImage != null) {
                        Uri uri = null;
                        if (suggestedItem.leftArticle.getAttachment() == null) {
                            uri = Uri.parse(suggestedItem.leftArticle.getBackground().thumbnailImage);
                        } else {
                            Attachment attachment = suggestedItem.leftArticle.getAttachment();
                            if (attachment.getVoice() != null) {
                                uri = Uri.parse(attachment.getVoice().getCoverImage());
                            } else if (attachment.getMusic() != null) {
                                uri = Uri.parse(attachment.getMusic().getCoverImage());
                            } else if (attachment.getPictures() != null && attachment.getPictures().size() > 0) {
                                uri = Uri.parse(attachment.getPictures().get(0).getThumbnail());
                            }
                        }

                        if (uri != null) {
                            Glide.with(ivLeftBg.getContext())
                                    .load(uri)
                                    .centerCrop()
                                    .placeholder(R.color.recommend_article_bg_color)
                                    .crossFade(250)
                                    .into(ivLeftBg);
                        }
                    }
                } else if (suggestedItem.leftArticle.getBackground().type == Article.Background.BackgroundType.Color) {
                    // The pending load and current image are cleared first so the colour is not
                    // covered by a picture from the article this view showed before. A colour
                    // string that cannot be parsed is ignored and the background stays as it was.
                    Glide.clear(ivLeftBg);
                    ivLeftBg.setImageDrawable(null);
                    try {
                        ivLeftBg.setBackgroundColor(Color.parseColor(suggestedItem.leftArticle.getBackground().color));
                    } catch (Exception e) {
                    }
                }
            }

            // Missing content sets an empty string so a reused view does not keep the previous
            // article's text.
            if (suggestedItem.leftArticle.removeLineToSpaceContent != null) {
                tvLeftContent.setText(suggestedItem.leftArticle.removeLineToSpaceContent);
            } else {
                tvLeftContent.setText("");
            }
        }

        /**
         * Same steps as bindLeftArticle applied to the right article and right-hand views; a
         * missing right article hides the right body.
         */
        private void bindRightArticle() {
            if (suggestedItem.rightArticle == null) {
                rlRightBody.setVisibility(View.GONE);
                return;
            }
            rlRightBody.setVisibility(View.VISIBLE);

            if (suggestedItem.rightArticle.getBackground() != null) {
                if (suggestedItem.rightArticle.getBackground().type == Article.Background.BackgroundType.Image) {

                    if (suggestedItem.rightArticle.getBackground().thumbnailImage != null) {
                        Uri uri = null;
                        if (suggestedItem.rightArticle.getAttachment() == null) {
                            uri = Uri.parse(suggestedItem.rightArticle.getBackground().thumbnailImage);
                        } else {
                            Attachment attachment = suggestedItem.rightArticle.getAttachment();
                            if (attachment.getVoice() != null) {
                                uri = Uri.parse(attachment.getVoice().getCoverImage());
                            } else if (attachment.getMusic() != null) {
                                uri = Uri.parse(attachment.getMusic().getCoverImage());
                            } else if (attachment.getPictures() != null && attachment.getPictures().size() > 0) {
                                uri = Uri.parse(attachment.getPictures().get(0).getThumbnail());
                            }
                        }

                        if (uri != null) {
                            Glide.with(ivRightBg.getContext())
                                    .load(uri)
                                    .centerCrop()
                                    .placeholder(R.color.recommend_article_bg_color)
                                    .crossFade(250)
                                    .into(ivRightBg);
                        }
                    }
                } else if (suggestedItem.rightArticle.getBackground().type == Article.Background.BackgroundType.Color) {
                    Glide.clear(ivRightBg);
                    ivRightBg.setImageDrawable(null);
                    try {
                        ivRightBg.setBackgroundColor(Color.parseColor(suggestedItem.rightArticle.getBackground().color));
                    } catch (Exception e) {
                    }
                }
            }

            if (suggestedItem.rightArticle.removeLineToSpaceContent != null) {
                tvRightContent.setText(suggestedItem.rightArticle.removeLineToSpaceContent);
            } else {
                tvRightContent.setText("");
            }
        }
    }

    /**
     * Shows the suggestions heading; the layout is fixed, so binding its String item does nothing.
     */
    public static class SuggestedTitleViewHolder extends BindableHolder<String> {

        private SuggestedTitleViewHolder(View view) {
            super(view);

            CommonUtils.adjustLayoutAll(view, AroundApplication.screenRatio());
        }

        public static SuggestedTitleViewHolder newInstance(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.container_suggested_articles_title, parent, false);

            return new SuggestedTitleViewHolder(view);
        }

        @Override
        public void onBindView(String s, int position) {
        }
    }

    /**
     * Shows the comment list footer: a progress bar, a load-earlier button and an empty-list view,
     * driven by the shared FooterState.
     */
    public static class CommentFooterViewHolder extends BindableHolder<FooterState> {

        @BindView(R.id.tv_comment_before) TextView commentBeforeButton;
        @BindView(R.id.tv_empty) View emptyView;
        @BindView(R.id.pb_progress) View commentListProgress;

        private final OnBeforeClickListener beforeClickListener;

        private CommentFooterViewHolder(View itemView, ContainerAdapter adapter) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            beforeClickListener = adapter.beforeClickListener;
            CommonUtils.adjustLayoutAll(itemView, AroundApplication.screenRatio());

            commentBeforeButton.setOnClickListener(v -> {
                if (beforeClickListener != null) {
                    beforeClickListener.onClick();
                }
            });
        }

        public static CommentFooterViewHolder newInstance(ViewGroup parent, ContainerAdapter adapter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.article_comment_list_footer, parent, false);

            return new CommentFooterViewHolder(view, adapter);
        }

        @Override
        public void onBindView(FooterState footerState, int position) {
            // While loading only the progress bar shows. Otherwise the button follows hasMore and
            // the empty view follows empty; for example hideCommentBeforeProgressBar(true, false)
            // shows only the empty view.
            if (footerState.commentLoading) {
                commentListProgress.setVisibility(View.VISIBLE);
                commentBeforeButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
            } else {
                commentListProgress.setVisibility(View.GONE);
                if (footerState.hasMore) {
                    commentBeforeButton.setVisibility(View.VISIBLE);
                } else {
                    commentBeforeButton.setVisibility(View.GONE);
                }

                if (footerState.empty) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Draws one comment row with its ego icon, labels, like state and count, plus its first
     * sub-comment when there is one.
     */
    public static class CommentViewHolder extends BindableHolder<Comment2> {
        @BindView(R.id.content) View body;
        @BindView(R.id.tv_icon) TextView tvIcon;
        @BindView(R.id.ll_info_information) View information;
        @BindView(R.id.tv_info_information) TextView tvInformation;
        @BindView(R.id.iv_like) ImageView ivLike;
        @BindView(R.id.ll_info_first) View newUser;
        @BindView(R.id.rl_right_space) View rightSpace;
        @BindView(R.id.tv_content) LinkifyTextView tvContent;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.ll_info_like) View likeInfo;
        @BindView(R.id.tv_info_like_size) TextView tvLikeSize;
        @BindView(R.id.fl_sub_comment) View subComment;
        @BindView(R.id.ll_info_sub_comment) View subCommentInfo;
        @BindView(R.id.tv_info_sub_comment_count) TextView tvSubCommentCount;
        @BindView(R.id.sub_content) View subBody;
        @BindView(R.id.tv_sub_content) LinkifyTextView tvSubContent;
        @BindView(R.id.ll_sub_info_first) View subFirst;
        @BindView(R.id.tv_sub_icon) TextView tvSubIcon;
        @BindView(R.id.ll_sub_info_information) View subInformation;
        @BindView(R.id.tv_sub_info_information) TextView tvSubInformation;
        @BindView(R.id.tv_sub_date) TextView tvSubDate;
        @BindView(R.id.ll_sub_info_like) View subLikeInfo;
        @BindView(R.id.tv_sub_info_like_size) TextView tvSubLikeSize;

        private final ArticleClickListener linkListener;
        private final CommentAdapter.CommentEventListener eventListener;
        private final ColorDrawable whiteDrawable;
        private final ColorDrawable pressedDrawable;
        private final int normalLikeIcon;
        private final int selectedLikeIcon;

        private Comment2 comment;

        /**
         * Copies the adapter's drawables, icon ids and listeners at creation; these stay fixed for
         * the life of the holder.
         */
        private CommentViewHolder(View itemView, ContainerAdapter adapter) {
            super(itemView);

            this.pressedDrawable = adapter.pressedDrawable;
            this.whiteDrawable = adapter.whiteDrawable;
            this.normalLikeIcon = adapter.likeIconNormal;
            this.selectedLikeIcon = adapter.likeIconSelected;
            this.eventListener = adapter.commentEventListener;
            this.linkListener = adapter.aroundLinkListener;

            ButterKnife.bind(this, itemView);

            CommonUtils.adjustLayoutAll(itemView, AroundApplication.screenRatio());

            // Every handler reads the comment field when clicked, so it acts on the comment
            // currently bound.
            newUser.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickNewRounder();
                }
            });

            ivLike.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickCommentLike(comment);
                }
            });

            body.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickComment(comment);
                }
            });

            body.setOnLongClickListener(v -> {
                if (eventListener != null) {
                    return eventListener.onLongClickComment(comment);
                } else {
                    return false;
                }
            });

            // Gives this area a click listener that does nothing, which makes it clickable without
            // any action.
            rightSpace.setOnClickListener(v -> {

            });

            subFirst.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickNewRounder();
                }
            });

            // The sub-comment handlers pass the main comment; the sub-comment itself is reachable
            // through the tags set in bindSubComment.
            subBody.setOnClickListener(v -> {
                if (eventListener != null) {
                    eventListener.onClickSubComment(comment);
                }
            });

            subBody.setOnLongClickListener(v -> {
                if (eventListener != null) {
                    return eventListener.onLongClickSubComment(comment);
                } else {
                    return false;
                }

            });
        }

        public static CommentViewHolder newInstance(ViewGroup parent, ContainerAdapter adapter) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment, parent, false);

            return new CommentViewHolder(view, adapter);
        }

        @Override
        public void onBindView(Comment2 comment, int position) {
            this.comment = comment;

            tvContent.setListener(this.linkListener);
            tvSubContent.setListener(this.linkListener);
            // The ego colour string drives the background tint for own comments, the icon's text
            // colour, its fill and its stroke.
            int color = Color.parseColor(comment.getEgo().color);

            StateListDrawable drawable;
            // Own comments get the ego colour at 5% alpha as their normal background; others get
            // the shared white; both use the shared pressed drawable.
            if (comment.getMine()) {
                int mineColor = CommonUtils.adjustAlpha(color, 0.05f);
                drawable = CommonUtils.createStateListDrawable(
                        new ColorDrawable(mineColor), pressedDrawable);
            } else {
                drawable = CommonUtils.createStateListDrawable(whiteDrawable, pressedDrawable);
            }

            if (drawable != null) {
                body.setBackgroundDrawable(drawable);
            }

            // Ego icons are glyphs in the private use area starting at U+E000.
            tvIcon.setText(MediaUtils.convertUnicode(comment.getEgo().icon + 57344));
            tvIcon.setTextColor(color);

            // The information label shows when the ego icon is 0 or the comment is the user's own;
            // R.string.me wins when it is own, otherwise R.string.author is shown.
            if (comment.getEgo().icon == 0 || comment.getMine()) {
                information.setVisibility(View.VISIBLE);
                if (comment.getMine()) {
                    tvInformation.setText(R.string.me);
                } else {
                    tvInformation.setText(R.string.author);
                }
            } else {
                information.setVisibility(View.GONE);
            }

            // A null first flag counts as false, so the new-user badge is hidden.
            if (comment.getFirst() != null && comment.getFirst()) {
                newUser.setVisibility(View.VISIBLE);
            } else {
                newUser.setVisibility(View.GONE);
            }

            // The icon background is mutated so its colour and stroke do not change other views
            // sharing the same drawable. The fill is the ego colour at 40% alpha, and stroke width
            // starts at 6 times the screen ratio; for example a ratio of 1.5 gives 9, rounded down
            // to 8, while 0.25 gives 1, then 0, raised to 2. A background that is missing or not a
            // GradientDrawable is skipped by the catch.
            try {
                GradientDrawable gradientDrawable = (GradientDrawable) tvIcon.getBackground().mutate();
                gradientDrawable.setColor(CommonUtils.adjustAlpha(color, 0.4f));
                int width = (int) (6 * AroundApplication.getInstance().getScreenRatio());
                // Stroke width is kept even and at least 2 pixels.
                width = Math.max(2, width - (width % 2));

                // Own comments get a stroke in the ego colour; others get a fully transparent
                // stroke of the same width, so icon size stays the same either way.
                if (comment.getMine()) {
                    gradientDrawable.setStroke(width, color);
                } else {
                    gradientDrawable.setStroke(width, 0x00FFFFFF);
                }
            } catch (Exception e) {
            }

            // The like icon follows the liked flag, which rebuildItems may have set from likedIds.
            if (comment.getLiked()) {
                ivLike.setImageResource(selectedLikeIcon);
            } else {
                ivLike.setImageResource(normalLikeIcon);
            }

            // Content is trimmed before display; null clears the text.
            if (comment.getContent() != null) {
                tvContent.setText(comment.getContent().trim());
            } else {
                tvContent.setText(null);
            }

            tvDate.setText(comment.realTime);
            // The count is formatted with the default locale's grouping separators, so 1234 shows
            // as 1,234 in an English locale.
            tvLikeSize.setText(String.format(Locale.getDefault(), "%,d", comment.getLikeSize()));

            // The like count row only appears when there is at least one like.
            if (comment.getLikeSize() > 0) {
                likeInfo.setVisibility(View.VISIBLE);
            } else {
                likeInfo.setVisibility(View.GONE);
            }

            // The sub-comment area is hidden first so a reused row does not keep an earlier
            // comment's reply. It is shown only when the count is positive, the list is non-empty
            // and its first entry is not null.
            subComment.setVisibility(View.GONE);
            Comment2 sub;
            if (comment.getSubCommentCount() != null && comment.getSubCommentCount() > 0 && comment.getSubComments() != null && comment.getSubComments().size() > 0) {
                sub = comment.getSubComments().get(0);
                if (sub != null) {
                    bindSubComment(comment, sub);
                }
            }

            // Own comments hide the like button with INVISIBLE, which keeps its space in the
            // layout.
            if (comment.getMine()) {
                ivLike.setVisibility(View.INVISIBLE);
            } else {
                ivLike.setVisibility(View.VISIBLE);
            }
        }

        private void bindSubComment(Comment2 mainComment, Comment2 sub) {
            subComment.setVisibility(View.VISIBLE);

            // Both comments are stored as tags on the sub body so code holding that view can get
            // them back.
            subBody.setTag(R.integer.main_comment, mainComment);
            subBody.setTag(R.integer.sub_comment, sub);

            // The sub body background uses the main comment's colour and ownership, not the
            // sub-comment's, so the reply block matches its parent row.
            int mainColor = Color.parseColor(mainComment.getEgo().color);
            StateListDrawable mainDrawable;
            if (mainComment.getMine()) {
                int mainMineColor = CommonUtils.adjustAlpha(mainColor, 0.05f);
                mainDrawable = CommonUtils.createStateListDrawable(
                        new ColorDrawable(mainMineColor), pressedDrawable);
            } else {
                mainDrawable = CommonUtils.createStateListDrawable(whiteDrawable, pressedDrawable);
            }

            if (mainDrawable != null) {
                subBody.setBackgroundDrawable(mainDrawable);
            }

            int subColor = Color.parseColor(sub.getEgo().color);

            tvSubIcon.setText(MediaUtils.convertUnicode(sub.getEgo().icon + 57344));
            tvSubIcon.setTextColor(subColor);

            // The label, badge, text and like count below follow the same rules as the main
            // comment, applied to the sub-comment.
            if (sub.getEgo().icon == 0 || sub.getMine()) {
                subInformation.setVisibility(View.VISIBLE);
                if (sub.getMine()) {
                    tvSubInformation.setText(R.string.me);
                } else {
                    tvSubInformation.setText(R.string.author);
                }
            } else {
                subInformation.setVisibility(View.GONE);
            }

            if (sub.getFirst() != null && sub.getFirst()) {
                subFirst.setVisibility(View.VISIBLE);
            } else {
                subFirst.setVisibility(View.GONE);
            }

            // The sub icon only gets its fill at 40% alpha; unlike the main icon its stroke is
            // never set here.
            try {
                GradientDrawable subGradientDrawable = (GradientDrawable) tvSubIcon.getBackground().mutate();
                subGradientDrawable.setColor(CommonUtils.adjustAlpha(subColor, 0.4f));
            } catch (Exception e) {
            }

            if (sub.getContent() != null) {
                tvSubContent.setText(sub.getContent().trim());
            } else {
                tvSubContent.setText(null);
            }

            tvSubDate.setText(sub.realTime);
            tvSubLikeSize.setText(String.format(Locale.getDefault(), "%,d", sub.getLikeSize()));

            if (sub.getLikeSize() > 0) {
                subLikeInfo.setVisibility(View.VISIBLE);
            } else {
                subLikeInfo.setVisibility(View.GONE);
            }
        }
    }
}

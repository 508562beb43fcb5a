/*
 * Backs a RecyclerView of a user's story. Articles sit in one flat list, items, with a
 * SeparatorInfo day header before each run of articles that share daysDifference, and
 * separatorPositions records the indices of those headers. appendArticle, removeItem and the shift
 * and weather helpers keep the two lists in step, and getViewType reads both to pick a separator,
 * emotion, secret or public row. The update, lock and unlock methods find an article by id, change
 * it in place and notify the row at getHeaderCount() plus its index. Bound public background
 * ImageViews are collected so hide can cancel their Glide loads and show can rebind them.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;
import com.privibex.app.around.ui.fragment.callback.ArticleActionListener;
import com.privibex.app.around.util.StringFormatUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.image.CommonUtils;

public class MyStoryArticleAdapter extends BaseRecyclerAdapter implements VisibilityToggle {

    /**
     * Public header and footer type values 0 to 3; the private row types below use 4 to 7, so the
     * two ranges never share a value.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_FOOTER_EMPTY = 2;
    public static final int TYPE_FOOTER_MARGIN = 3;

    /**
     * Row types returned by getViewType: separators are found by position, and the other three
     * come from the article's owner, type and secret flag.
     */
    private static final int TYPE_SEPARATOR = 4;
    private static final int TYPE_EMOTION = 5;
    private static final int TYPE_SECRET = 6;
    private static final int TYPE_PUBLIC = 7;

    /**
     * Handed to every article holder so its click handlers can report article, option and unlock
     * clicks; the handlers check it for null before use.
     */
    private ArticleActionListener listener = null;

    /**
     * Secret rows use articleLayoutRes, while public, emotion and separator rows each inflate
     * their own layout.
     */
    private int articleLayoutRes;
    private int emotionLayoutRes;
    private int publicLayoutRes;
    private int separatorLayoutRes;

    /**
     * lockColor tints the option text on secret rows and iconColor tints it on public rows.
     */
    private ColorStateList lockColor;
    private ColorStateList iconColor;

    /**
     * Drawn behind the unlock button of the caller's own secret, non-emotion articles while
     * optionTip is set; the first tap clears it.
     */
    private Drawable unlockHintBackground;

    /**
     * likedText is shown when the article is liked, likeText otherwise.
     */
    private String likeText;
    private String likedText;

    /**
     * Glyph strings for the type badge, one each for text, picture, voice and music articles.
     */
    private String textIconText;
    private String imageIconText;
    private String soundIconText;
    private String songIconText;

    // color of icon (article / picture / music / voice)
    private int articleIconColor;
    private int pictureIconColor;
    private int voiceIconColor;
    private int musicIconColor;

    /**
     * Pixel value of the article_corner_radius dimension, truncated to int and used by both paths
     * in loadBackground.
     */
    private final int cornerRadius;

    /**
     * Matches each literal '#' so the bind methods can dim every hash mark in a content preview.
     */
    private Pattern hashPattern;

    /**
     * SeparatorInfo and Article objects in display order. Every separator index must also appear
     * in separatorPositions, because getViewType casts any other entry to Article.
     */
    private ArrayList<Object> items;
    /**
     * Ascending indices of the separators in items. appendArticle adds them in order and
     * removeItem shifts them; the weather helpers scan the list and depend on that order.
     */
    private ArrayList<Integer> separatorPositions;

    /**
     * ivBg views of bound public rows, each added at most once. hide cancels and blanks each one,
     * and onViewRecycled drops a recycled holder's view.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<>();

    /**
     * Resolves all layouts, colors, drawables and strings once from the context, so binding needs
     * no resource lookups.
     */
    public MyStoryArticleAdapter(Context context, ArticleActionListener listener) {
        items = new ArrayList<>();
        separatorPositions = new ArrayList<>();

        this.listener = listener;

        articleLayoutRes = R.layout.my_article;
        emotionLayoutRes = R.layout.my_article_emotion;
        publicLayoutRes = R.layout.my_article_public;
        separatorLayoutRes = R.layout.my_article_separator;

        lockColor = ContextCompat.getColorStateList(context, R.color.mystory_icon_lock_color);
        iconColor = ContextCompat.getColorStateList(context, R.color.mystory_icon_color);
        unlockHintBackground = ContextCompat.getDrawable(context, R.drawable.article_unlock_hint_button_bg);

        likeText = context.getResources().getString(R.string.do_like);
        likedText = context.getResources().getString(R.string.do_liked);

        articleIconColor = ContextCompat.getColor(context, R.color.icon_article);
        pictureIconColor = ContextCompat.getColor(context, R.color.icon_attachment_picture);
        voiceIconColor = ContextCompat.getColor(context, R.color.icon_attachment_voice);
        musicIconColor = ContextCompat.getColor(context, R.color.icon_attachment_music);

        textIconText = context.getString(R.string.icon_text);
        imageIconText = context.getString(R.string.icon_image);
        soundIconText = context.getString(R.string.icon_sound);
        songIconText = context.getString(R.string.icon_song);

        hashPattern = Pattern.compile("#");
        cornerRadius = (int) context.getResources().getDimension(R.dimen.article_corner_radius);
    }

    /**
     * Linear search, skipping separators, for the items index of the article with this id; returns
     * -1 when absent. Callers add getHeaderCount() before notifying, because the result is an
     * items index.
     */
    private int indexOfArticle(long articleId) {
        for (int i = 0; i < items.size(); ++i) {
            Object obj = items.get(i);

            if (obj instanceof Article && ((Article) obj).getId().longValue() == articleId) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Add articles to current collections
     */
    public void addArticles(ArrayList<Article> articles) {
        // Null input is ignored. Appending can also add separators, so the notified count is the
        // growth of items, not articles.size().
        if (articles == null) return;

        int beforeSize = items.size();

        for (Article article : articles) {
            appendArticle(article);
        }

        int afterSize = items.size();

        int appendSize = afterSize - beforeSize;

        // Example: with 5 items already present and 2 articles for a new day, items grows by 3, so
        // 3 rows are inserted starting at header + 5. A first page into an empty list refreshes
        // everything instead, and nothing is notified if no item was added.
        if (appendSize > 0) {
            if (beforeSize > 0) {
                notifyItemRangeInserted(getHeaderCount() + beforeSize, appendSize);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        // Both lists must be emptied together, or getViewType would treat stale indices as
        // separators.
        items.clear();
        separatorPositions.clear();

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the article at an items index, or null for a separator or for an index outside
     * 0..size-1.
     */
    public Article getItem(int position) {
        if (position < 0 || position >= items.size()) return null;

        int type = getViewType(position);
        if (type == TYPE_EMOTION || type == TYPE_SECRET || type == TYPE_PUBLIC) {
            return (Article) items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public int getViewType(int position) {
        // Separators are recognised only through separatorPositions, not by instanceof, so that
        // list has to match items exactly.
        if (separatorPositions.contains(position)) {
            return TYPE_SEPARATOR;
        } else {
            Article article = (Article) items.get(position);

            // Other users' articles always render as public rows, even when secret or
            // emotion-typed; only the caller's own articles can become emotion or secret rows.
            if (!article.getMine()) return TYPE_PUBLIC; // not mine

            if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion)
                return TYPE_EMOTION;

            return article.getSecret() ? TYPE_SECRET : TYPE_PUBLIC;
        }
    }

    @Override
    public void hide() {
        // Cancels pending Glide requests and drops the drawable of every tracked background;
        // show() later rebinds all rows, which loads them again.
        for (ImageView iv : imageViews) {
            if (iv != null) {
                Glide.clear(iv);
                iv.setImageDrawable(null);
            }
        }
    }

    /**
     * Marks the matching article secret and rebinds its row. Because getViewType reads the flag,
     * an owned non-emotion article switches from a public row to a secret row. Ids of zero or
     * below are ignored, and only the first match changes.
     */
    public void lock(long articleId) {
        if (articleId <= 0) return;

        for (int i=0; i<items.size(); ++i) {
            Object obj = items.get(i);

            if (!(obj instanceof Article)) continue;

            Article a = (Article) obj;

            if (a.getId().equals(articleId)) {
                a.setSecret(true);

                notifyItemChanged(getHeaderCount() + i);
                return;
            }
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // position is used directly as an items index, here and in every bind method.
        int viewType = getViewType(position);

        switch (viewType) {
            case TYPE_SEPARATOR:
                // Each instanceof check skips binding when a holder of another class arrives for
                // this position.
                if (holder instanceof SeparatorHolder) {
                    bindSeparator((SeparatorHolder) holder, position);
                }
                break;
            case TYPE_PUBLIC:
                if (holder instanceof PublicHolder) {
                    bindPublic((PublicHolder) holder, position);
                }
                break;
            case TYPE_SECRET:
                if (holder instanceof SecretHolder) {
                    bindSecret((SecretHolder) holder, position);
                }
                break;
            case TYPE_EMOTION:
                if (holder instanceof EmotionHolder) {
                    bindEmotion((EmotionHolder) holder, position);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = null;

        // Each layout is scaled by the app's screen ratio before its holder is built; an unknown
        // type throws.
        switch (viewType) {
            case TYPE_SEPARATOR:
                view = LayoutInflater.from(parent.getContext()).inflate(separatorLayoutRes, parent, false);
                CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
                return new SeparatorHolder(view);

            // Public Article
            case TYPE_PUBLIC:
                view = LayoutInflater.from(parent.getContext()).inflate(publicLayoutRes, parent, false);
                CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
                return new PublicHolder(view, listener);

            // Locked Article
            case TYPE_SECRET:
                view = LayoutInflater.from(parent.getContext()).inflate(articleLayoutRes, parent, false);
                CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
                return new SecretHolder(view, listener);

            // Emotion Article
            case TYPE_EMOTION:
                view = LayoutInflater.from(parent.getContext()).inflate(emotionLayoutRes, parent, false);
                CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());
                return new EmotionHolder(view, listener);

            default:
                throw new RuntimeException("invalid type - " + viewType);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Only public holders are tracked. Removing the recycled holder's ivBg keeps hide from
        // touching a view that no longer shows this row, and bindPublic adds it back when the
        // holder is reused.
        if (imageViews.size() > 0) {
            if (holder instanceof PublicHolder) {
                PublicHolder h = (PublicHolder) holder;

                imageViews.remove(h.ivBg);
            }
        }
    }

    /**
     * Removes the article with this id and, when it was the only article under its day header,
     * that header as well; returns whether the article was found.
     */
    public synchronized boolean removeItem(long articleID) {
        boolean findArticle = false;
        boolean myArticle = false;
        int pos;

        int removeCount = 1;

        for (pos = 0; pos < items.size(); pos ++) {
            // Separators are skipped, so items[pos] is always an article. Index 0 always holds a
            // separator, so pos - 1 is never negative for an article.
            if (getViewType(pos) == TYPE_SEPARATOR) continue;

            Article a = (Article)items.get(pos);
            // getId() is unboxed for this comparison, so ids are compared by value.
            if (a.getId() == articleID) {
                findArticle = true;

                //  remove separators if only one article on that day
                if (getViewType(pos - 1) == TYPE_SEPARATOR &&
                        (items.size() <= pos + 1 ||
                        getViewType(pos + 1) == TYPE_SEPARATOR)) {

                    // Example: in [S0, A1, S2, A3], removing A3 finds S2 before it and the end of
                    // the list after it, so both index 3 and index 2 are removed.
                    removeCount = 2;
                }

                // weather of the separator is refreshed only when the separator stays
                if (removeCount == 1 && a.getMine()) myArticle = true;
                break;
            }
        }

        if (findArticle) {
            // The article is removed first so the separator at pos - 1 keeps its index for the
            // second removal.
            items.remove(pos);

            if (removeCount == 2) {
                items.remove(pos - 1);

                // Removed by Integer value rather than by index, so the entry equal to pos - 1 is
                // the one dropped.
                separatorPositions.remove(Integer.valueOf(pos - 1));
            }

            // Every separator after the removed article moves up by removeCount. Example:
            // positions [0, 2, 4], with article 3 and its header 2 removed, become [0, 4] and then
            // [0, 2].
            shiftSeparatorPositions(pos, removeCount);

            // Weather is recomputed only when an owned article left a surviving header; pos now
            // indexes the item that followed, which still lies after that header.
            if (myArticle) {
                refreshSeparatorWeather(pos);
            }

            // For a two-item removal the notified range starts at the header's old index; every
            // position is offset by getHeaderCount().
            if (removeCount == 2) {
                notifyItemRangeRemoved(getHeaderCount() + pos - 1, 2);
            } else {
                notifyItemRemoved(getHeaderCount() + pos);
            }
        }

        return findArticle;
    }

    @Override
    public void show() {
        // Rebinds every row, which reloads the backgrounds that hide cleared.
        notifyDataSetChanged();
    }

    /**
     * Mirror of lock: clears the secret flag so an owned non-emotion article rebinds as a public
     * row.
     */
    public void unlock(long articleId) {
        if (articleId <= 0) return;

        for (int i=0; i<items.size(); ++i) {
            Object obj = items.get(i);

            if (!(obj instanceof Article)) continue;

            Article a = (Article) obj;

            if (a.getId().equals(articleId)) {
                a.setSecret(false);

                notifyItemChanged(getHeaderCount() + i);
                return;
            }
        }
    }

    /**
     * Update payload with an incoming article
     */
    public void update(final Article article) {
        // Copies the incoming fields into the stored instance with the same id, so the object held
        // in items and in the view tags stays the same; an unknown id changes nothing.
        if (article == null) {
            return;
        }

        for (int i=0; i<items.size(); ++i) {
            Object obj = items.get(i);

            if (!(obj instanceof Article)) continue;

            Article a = (Article) obj;

            if (a.getId().equals(article.getId())) {
                a.copy(article);

                notifyItemChanged(getHeaderCount() + i);
                return;
            }
        }
    }

    /**
     * Update article
     */
    public void update(ArticleShareRequest payload) {
        // Only the stored share count changes and no row is notified; none of the bind methods
        // here draw the share count. An articleId of 0 is ignored.
        if (payload != null && payload.articleId != 0) {
            int pos = indexOfArticle(payload.articleId);
            if (pos >= 0) {
                Article a = (Article) items.get(pos);
                a.setShareCount(payload.shareCount);
            }
        }
    }

    /**
     * Update article
     */
    public void update(ArticleLikeRequest payload) {
        // A like request sets liked and the new total, then rebinds the row so bindPublic shows
        // likedText and the formatted count.
        if (payload != null && payload.articleId != 0) {
            int pos = indexOfArticle(payload.articleId);
            if (pos >= 0) {
                Article a = (Article) items.get(pos);

                a.setLiked(true);
                a.setLikeSize(payload.likeSize);

                notifyItemChanged(getHeaderCount() + pos);
            }
        }
    }

    /**
     * Update article
     */
    public void update(ArticleLikeCountRequest payload) {
        // A like-count request is handled as an unlike: liked is cleared and the total replaced
        // before the row is rebound.
        if (payload != null && payload.articleId != 0) {
            int pos = indexOfArticle(payload.articleId);
            if (pos >= 0) {
                Article a = (Article) items.get(pos);

                a.setLiked(false);
                a.setLikeSize(payload.likeSize);

                notifyItemChanged(getHeaderCount() + pos);
            }
        }
    }

    /**
     * Update article
     */
    public void update(ArticleCountsRequest payload) {
        // Each count is applied only if present and different from the stored value, and the row
        // is rebound only when at least one of them changed.
        if (payload != null && payload.articleId != 0) {
            int pos = indexOfArticle(payload.articleId);
            if (pos >= 0) {
                Article a = (Article) items.get(pos);

                boolean dataChanged = false;

                Integer like = payload.likeSize;
                if (like != null && !like.equals(a.getLikeSize())) {
                    a.setLikeSize(payload.likeSize);

                    dataChanged = true;
                }

                Integer comment = payload.commentSize;
                if (comment != null && !comment.equals(a.getCommentSize())) {
                    a.setCommentSize(payload.commentSize);

                    dataChanged = true;
                }

                if (dataChanged) notifyItemChanged(getHeaderCount() + pos);
            }
        }
    }

    // view holder for separator , decorated with date and weather
    public static final class SeparatorHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_weather) TextView tvWeather;

        public SeparatorHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the annotated date and weather fields from itemView; they stay
            // null until this call.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Emotion rows react only to the option button, which reads its article from the tag that
     * bindEmotion sets on rlOption.
     */
    public static final class EmotionHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.tv_emotion_emoticon) EmotionEmoticonTextView tvIcon;
        @BindView(R.id.tv_emotion_name) TextView tvName;

        @BindView(R.id.tv_content_separator) View separator;
        @BindView(R.id.tv_content) TextView tvContent;

        @BindView(R.id.rl_option) View rlOption;

        private ArticleActionListener listener;

        public EmotionHolder(View itemView, ArticleActionListener articleActionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.listener = articleActionListener;

            rlOption.setOnClickListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();

                    if (listener != null) listener.onClickOption(article);
                }
            });
        }
    }

    /**
     * Day header data: weatherResId holds the string resource of a weather glyph, or -1 for none,
     * and date holds Today, Yesterday or the article's cover time.
     */
    private class SeparatorInfo {
        /** text to be displayed in date and weather field */
        public int weatherResId =  -1;
        public String date;
    }

    /**
     * Holder for the caller's own secret articles. Its handlers read the Article from view tags
     * set in bindSecret, so one holder serves whichever article it is rebound to.
     */
    public final class SecretHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_icon) TextView tvType;
        @BindView(R.id.rl_info) View info;

        @BindView(R.id.tv_date) TextView tvDate;

        @BindView(R.id.tv_emotion) TextView tvEmotion;
        @BindView(R.id.ll_emotion) View emotion;
        @BindView(R.id.tv_like) TextView tvLike;
        @BindView(R.id.tv_like_size) TextView tvLikeSize;
        @BindView(R.id.ll_like) View like;
        @BindView(R.id.tv_comment_size) TextView tvCommentSize;
        @BindView(R.id.ll_comment) View comment;

        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_unlock) View tvUnlock;
        @BindView(R.id.tv_option) TextView tvOption;

        @BindView(R.id.rl_option) View rlOption;

        @BindView(R.id.fake_right_margin) View fakeRightMargin;
        @BindView(R.id.fake_menu_margin) View fakeMenuMargin;

        private ArticleActionListener listener;

        public SecretHolder(View itemView, ArticleActionListener articleActionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.listener = articleActionListener;

            itemView.setOnClickListener(view -> {
                if (listener != null && view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();
                    listener.onClickArticle(article);
                }
            });

            fakeRightMargin.setOnClickListener(v -> {
                // NOTE : consumes touch event for preventing parent layout receive event
            });
            fakeMenuMargin.setOnClickListener(v -> {
                // NOTE : consumes touch event for preventing parent layout receive event
            });

            rlOption.setOnClickListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();

                    if (listener != null) listener.onClickOption(article);
                }
            });
            tvUnlock.setOnClickListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();

                    // The unlock hint lasts only until the first tap: optionTip is cleared on the
                    // Article itself, so later binds leave the background off as well.
                    if (article.optionTip) {
                        article.optionTip = false;

                        // findViewById on the clicked view returns that view itself, since it
                        // carries the tv_unlock id.
                        View v = view.findViewById(R.id.tv_unlock);
                        if (v != null) CommonUtils.setBackground(v, null);
                    }

                    if (listener != null) listener.onClickUnlock(article);
                }
            });
        }
    }

    /**
     * Same click wiring as SecretHolder but without an unlock button, plus the ivBg image and the
     * two cover overlays that bindPublic toggles.
     */
    public final class PublicHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_type_icon) TextView tvType;
        @BindView(R.id.rl_info) View info;

        @BindView(R.id.tv_date) TextView tvDate;

        @BindView(R.id.tv_emotion) TextView tvEmotion;
        @BindView(R.id.ll_emotion) View emotion;

        @BindView(R.id.tv_like) TextView tvLike;
        @BindView(R.id.tv_like_size) TextView tvLikeSize;
        @BindView(R.id.ll_like) View like;
        @BindView(R.id.tv_comment_size) TextView tvCommentSize;
        @BindView(R.id.ll_comment) View comment;

        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_option) TextView tvOption;
        @BindView(R.id.rl_option) View rlOption;

        @BindView(R.id.fake_right_margin) View fakeRightMargin;
        @BindView(R.id.fake_menu_margin) View fakeMenuMargin;

        @BindView(R.id.iv_bg) ImageView ivBg;
        @BindView(R.id.iv_postcard_cover) View ivPostcardCover;
        @BindView(R.id.iv_article_cover) View ivArticleCover;

        private ArticleActionListener listener;

        public PublicHolder(View itemView, ArticleActionListener articleActionListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            this.listener = articleActionListener;

            itemView.setOnClickListener(view -> {
                if (listener != null && view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();
                    listener.onClickArticle(article);
                }
            });

            fakeRightMargin.setOnClickListener(v -> {
                // NOTE : consumes touch event for preventing parent layout receive event
            });
            fakeMenuMargin.setOnClickListener(v -> {
                // NOTE : consumes touch event for preventing parent layout receive event
            });

            rlOption.setOnClickListener(view -> {
                if (view.getTag() != null && view.getTag() instanceof Article) {
                    Article article = (Article) view.getTag();

                    if (listener != null) listener.onClickOption(article);
                }
            });
        }
    }

    /**
     * Adds one article and inserts a day header first when the list is empty or daysDifference
     * differs from the last article. Example: daysDifference values 0, 0, 1 give [S(Today), A, A,
     * S(Yesterday), A] with separatorPositions [0, 3].
     */
    private void appendArticle(Article article) {
        if (items.size() > 0) {
            Object last = items.get(items.size() - 1);

            if (last instanceof Article) {
                Article lastArticle = (Article) last;

                if (lastArticle.daysDifference != article.daysDifference) {
                    items.add(createSeparator(article));

                    // Recorded after the add, so the stored index is the separator's own index.
                    separatorPositions.add(items.size() - 1);

                    items.add(article);

                } else {
                    items.add(article);

                    int position = items.size() - 1;

                    // A same-day article can supply the header's weather when no earlier owned
                    // article did.
                    updateSeparatorWeather(position, article);
                }
            } else {
                // Reached only when the last entry is a separator; the article joins that header
                // without adding a new one.
                items.add(article);
            }
        } else {
            separatorPositions.add(0);

            items.add(createSeparator(article));
            items.add(article);
        }
    }

    /**
     * Weather is taken only from the caller's own article; otherwise weatherResId stays -1 until
     * updateSeparatorWeather fills it.
     */
    private SeparatorInfo createSeparator(Article article) {
        SeparatorInfo info = new SeparatorInfo();

        if (article.getMine()) {
            info.weatherResId = weatherIconRes(article.getWeather());
        }

        int diff = article.daysDifference;
        // Example: daysDifference 0 gives Today, 1 gives Yesterday and 5 gives myStoryCoverTime;
        // negative values also count as Today.
        if (diff < 1) {
            info.date = "Today";
        }
        else if (diff < 2) {
            info.date = "Yesterday";
        }
        else {
            info.date = article.myStoryCoverTime;
        }

        return info;
    }

    /**
     * Maps weather to a glyph string resource; null or unlisted values fall back to icon_clear.
     */
    private int weatherIconRes(Article.Weather type) {
        int textId = R.string.icon_clear;

        if (type != null) {
            switch (type) {
                case CLOUD:
                    textId = R.string.icon_cloud;
                    break;
                case RAIN:
                    textId = R.string.icon_rain;
                    break;
                case THUNDER:
                    textId = R.string.icon_Thunder;
                    break;
                case SNOW:
                    textId = R.string.icon_snow;
                    break;
                case FOG:
                    textId = R.string.icon_fog;
                    break;
                default:
                    break;
            }
        }

        return textId;
    }

    /**
     * Walks the ascending separatorPositions to find the last separator below articlePosition,
     * then sets its weather from this owned article only if none is set yet, so the first owned
     * article of a day decides it. Example: positions [0, 3] and article 5 select index 3.
     */
    private void updateSeparatorWeather(int articlePosition, Article article) {
        if (!article.getMine()) return;

        int separatorPosition = 0;

        for (int i=0; i<separatorPositions.size(); ++i) {
            int pos = separatorPositions.get(i);

            if (pos < articlePosition) {
                separatorPosition = pos;
                continue;
            }

            break;
        }

        Object obj = items.get(separatorPosition); // the separator

        if (obj instanceof SeparatorInfo) {
            SeparatorInfo si = (SeparatorInfo) obj;

            if (si.weatherResId == -1) {
                si.weatherResId = weatherIconRes(article.getWeather());
            }
        }
    }

    /**
     * Clears the weather of the header before articlePosition, then gives it the weather of the
     * first owned article still under it; if none remain, it stays -1 and shows as empty.
     */
    private void refreshSeparatorWeather(int articlePosition) {
        //get separator position before article
        int separatorPosition = 0;
        for (int i=0; i<separatorPositions.size(); ++i) {
            int pos = separatorPositions.get(i);

            if (pos < articlePosition) {
                separatorPosition = pos;
                continue;
            }

            break;
        }

        Object obj = items.get(separatorPosition);

        if (obj instanceof SeparatorInfo) {
            SeparatorInfo info = (SeparatorInfo) obj;

            info.weatherResId = -1;

            if (items.size() > separatorPosition) {
                for (int i = separatorPosition + 1; i < items.size(); ++i) {

                    // Stops at the next header, so articles from another day never supply this
                    // header's weather.
                    if (getViewType(i) == TYPE_SEPARATOR) return;

                    Article a = (Article)items.get(i);
                    if (a.getMine()) {
                        // updateSeparatorWeather finds the same header again, and because that
                        // header now holds -1, the new weather is stored.
                        updateSeparatorWeather(i, a);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only indices strictly greater than articlePosition move; the header at articlePosition - 1,
     * if removed, was already dropped from the list.
     */
    private void shiftSeparatorPositions(int articlePosition, int shiftSize) {
        for (int i=0; i<separatorPositions.size(); ++i) {
            int pos = separatorPositions.get(i);
            if (pos > articlePosition) {
                separatorPositions.set(i, pos - shiftSize);
            }
        }
    }

    private void bindSeparator(SeparatorHolder holder, int position) {
        SeparatorInfo info = (SeparatorInfo) items.get(position);

        holder.tvDate.setText(info.date);

        // -1 means no weather, so an empty string replaces any text left from an earlier bind.
        if (info.weatherResId != -1) {
            holder.tvWeather.setText(info.weatherResId);
        } else {
            holder.tvWeather.setText("");
        }
    }

    private void bindEmotion(EmotionHolder holder, int position) {
        Article article = (Article) items.get(position);

        // Both itemView and rlOption carry the article so the holder's click handlers can read it
        // back.
        holder.itemView.setTag(article);
        holder.rlOption.setTag(article);

        // The guard checks getCreateTime while the text shown is myStoryTime; when the guard
        // fails, the date text is left as it was.
        if (article.getCreateTime() != null) {
            holder.tvDate.setText(article.myStoryTime);
        }

        if (article.getEmotion() != null) {
            // icon
            holder.tvIcon.setEmoticon(article.getEmotion().getEmoticon());
            // name
            holder.tvName.setText(article.getEmotion().getName());
        } else {
            holder.tvIcon.setEmoticon(null);
            holder.tvName.setText(null);
        }

        // Content that is only whitespace counts as empty and hides both the content view and its
        // separator line.
        if (article.getContent() != null && !article.getContent().trim().isEmpty()) {
            String content = article.getContent().trim();
            // Previews are cut to at most 100 characters after trimming.
            if (content.length() > 100) content = content.substring(0, 100);

            Matcher matcher = hashPattern.matcher(content);

            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            // Each '#' gets its own one-character span in translucent white, or translucent black
            // for secret articles; for example "#a #b" colors indices 0 and 3.
            int color = 0x33FFFFFF;

            if (article.getSecret()) color = 0x33000000;

            while (matcher.find()) {
                int index = matcher.start();

                builder.setSpan(new ForegroundColorSpan(color), index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.separator.setVisibility(View.VISIBLE);
            holder.tvContent.setVisibility(View.VISIBLE);

            holder.tvContent.setText(builder);
        } else {
            holder.separator.setVisibility(View.GONE);
            holder.tvContent.setVisibility(View.GONE);
        }
    }

    private void bindSecret(SecretHolder holder, int position) {
        Article article = (Article) items.get(position);

        holder.itemView.setTag(article);
        holder.rlOption.setTag(article);
        holder.tvUnlock.setTag(article);

        // Badge priority is pictures, then voice, then music; anything else, including no
        // attachment, shows the text icon.
        holder.tvType.setVisibility(View.VISIBLE);
        boolean isMultimediaType = false;
        Attachment attachment = article.getAttachment();
        if (attachment != null) {
            if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                holder.tvType.setText(imageIconText);
                holder.tvType.setTextColor(pictureIconColor);
                isMultimediaType = true;
            } else if (attachment.getVoice() != null) {
                holder.tvType.setText(soundIconText);
                holder.tvType.setTextColor(voiceIconColor);
                isMultimediaType = true;
            } else if (attachment.getMusic() != null) {
                holder.tvType.setText(songIconText);
                holder.tvType.setTextColor(musicIconColor);
                isMultimediaType = true;
            }
        }
        if (!isMultimediaType) {
            holder.tvType.setText(textIconText);
            holder.tvType.setTextColor(articleIconColor);
        }

        // Secret rows never show like or comment counts.
        holder.like.setVisibility(View.GONE);
        holder.comment.setVisibility(View.GONE);

        // Emotion-typed articles hide the emotion label, and other articles show their emotion's
        // name.
        if (article.getEmotion() != null) {
            if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion) {
                holder.emotion.setVisibility(View.GONE);
            } else {
                Emotion emotion = article.getEmotion();

                holder.emotion.setVisibility(View.VISIBLE);
                holder.tvEmotion.setText(emotion.getName());
            }
        } else {
            holder.emotion.setVisibility(View.GONE);
        }

        // Unselected views and lockColor give the locked look; bindPublic sets the opposite state,
        // and these are reset on every bind because holders are reused.
        holder.tvContent.setSelected(false);
        holder.info.setSelected(false);
        holder.tvOption.setTextColor(lockColor);

        holder.tvContent.setMinLines(1);
        holder.tvContent.setMaxLines(4);

        // Unlike bindEmotion, empty content is still set here rather than hidden; the same
        // 100-character cap and '#' coloring apply.
        if (article.getContent() != null) {
            String content = article.getContent().trim();
            if (content.length() > 100) content = content.substring(0, 100);

            Matcher matcher = hashPattern.matcher(content);

            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            int color = 0x33FFFFFF;

            if (article.getSecret()) color = 0x33000000;

            while (matcher.find()) {
                int index = matcher.start();

                builder.setSpan(new ForegroundColorSpan(color), index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tvContent.setText(builder);
        } else {
            holder.tvContent.setText(null);
        }

        if (article.getCreateTime() != null) {
            holder.tvDate.setText(article.myStoryTime);
        }

        // The hint background appears only for the caller's own non-emotion articles with
        // optionTip set, and is removed otherwise because holders are reused.
        if (article.optionTip && article.getMine() &&
                (article.articleTypeValue == null || article.articleTypeValue != Article.ArticleType.Emotion)) {
            CommonUtils.setBackground(holder.tvUnlock, unlockHintBackground);
        } else {
            CommonUtils.setBackground(holder.tvUnlock, null);
        }
    }

    private void bindPublic(PublicHolder holder, int position) {
        Article article = (Article) items.get(position);

        holder.itemView.setTag(article);
        holder.rlOption.setTag(article);

        // Same badge priority as bindSecret: pictures, then voice, then music, otherwise the text
        // icon.
        holder.tvType.setVisibility(View.VISIBLE);
        boolean isMultimediaType = false;
        Attachment attachment = article.getAttachment();
        if (attachment != null) {
            if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                holder.tvType.setText(imageIconText);
                holder.tvType.setTextColor(pictureIconColor);
                isMultimediaType = true;
            } else if (attachment.getVoice() != null) {
                holder.tvType.setText(soundIconText);
                holder.tvType.setTextColor(voiceIconColor);
                isMultimediaType = true;
            } else if (attachment.getMusic() != null) {
                holder.tvType.setText(songIconText);
                holder.tvType.setTextColor(musicIconColor);
                isMultimediaType = true;
            }
        }
        if (!isMultimediaType) {
            holder.tvType.setText(textIconText);
            holder.tvType.setTextColor(articleIconColor);
        }

        // The date view is hidden when myStoryTime is null, rather than keeping an old value.
        if (article.myStoryTime != null) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(article.myStoryTime);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        if (article.getLiked()) {
            holder.tvLike.setText(likedText);
        } else {
            holder.tvLike.setText(likeText);
        }
        holder.like.setVisibility(View.VISIBLE);
        // Like and comment totals are formatted by StringFormatUtils before display.
        holder.tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));

        holder.comment.setVisibility(View.VISIBLE);
        holder.tvCommentSize.setText(StringFormatUtils.numberToThousandNumber(article.getCommentSize()));

        if (article.getEmotion() != null) {
            if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion) {
                holder.emotion.setVisibility(View.GONE);
            } else {
                Emotion emotion = article.getEmotion();

                holder.emotion.setVisibility(View.VISIBLE);
                holder.tvEmotion.setText(emotion.getName());
            }
        } else {
            holder.emotion.setVisibility(View.GONE);
        }

        // Selected views and iconColor give the unlocked look, the reverse of bindSecret.
        holder.tvContent.setSelected(true);
        holder.info.setSelected(true);
        holder.tvOption.setTextColor(iconColor);

        // The postcard overlay is shown only for PostCard articles.
        if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
            holder.ivPostcardCover.setVisibility(View.VISIBLE);
        } else {
            holder.ivPostcardCover.setVisibility(View.GONE);
        }

        // Reset before a background is chosen, so a reused holder starts gray with no article
        // cover.
        holder.ivArticleCover.setVisibility(View.GONE);
        holder.ivBg.setBackgroundResource(R.color.gray);

        // Voice or music attachments take precedence: their cover image is loaded blurred, and a
        // null cover URL just leaves ivBg blank.
        if (attachment != null && (attachment.getVoice() != null || attachment.getMusic() != null)) {
            String coverImageUrl = null;
            if (attachment.getVoice() != null) {
                coverImageUrl = attachment.getVoice().getCoverImage();
            } else if (attachment.getMusic() != null) {
                coverImageUrl = attachment.getMusic().getCoverImage();
            }
            loadBackground(coverImageUrl, holder, true);
        } else if (article.getBackground() != null) {
            // Image backgrounds load the preview without blur; when previewImage is null the image
            // view is left untouched.
            if (article.getBackground().type == Article.Background.BackgroundType.Image) {
                if (article.getBackground().previewImage != null) {
                    loadBackground(article.getBackground().previewImage, holder, false);

                    // The article cover overlay appears only for previews that came from the user
                    // on non-postcard articles.
                    if (article.getBackground().imagePreviewFromUser &&
                            (article.articleTypeValue == null || article.articleTypeValue != Article.ArticleType.PostCard))
                        holder.ivArticleCover.setVisibility(View.VISIBLE);
                    else
                        holder.ivArticleCover.setVisibility(View.GONE);
                }
            } else if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                // Color backgrounds cancel any image load first so a late Glide result does not
                // cover the color; a color string that fails to parse leaves the gray background.
                Glide.clear(holder.ivBg);
                holder.ivBg.setImageDrawable(null);
                try {
                    int color = Color.parseColor(article.getBackground().color);
                    holder.ivBg.setBackgroundColor(color);
                } catch (Exception ignored) {
                }
            }
        }

        if (article.getContent() != null) {
            String content = article.getContent().trim();
            if (content.length() > 100) content = content.substring(0, 100);

            Matcher matcher = hashPattern.matcher(content);

            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            int color = 0x33FFFFFF;

            if (article.getSecret()) color = 0x33000000;

            while (matcher.find()) {
                int index = matcher.start();

                builder.setSpan(new ForegroundColorSpan(color), index, index + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            holder.tvContent.setText(builder);
        } else {
            holder.tvContent.setText(null);
        }

        // Each ImageView is registered once so hide can clear it.
        if (!imageViews.contains(holder.ivBg)) {
            imageViews.add(holder.ivBg);
        }
    }

    /**
     * Cancels any earlier load on ivBg and blanks it first, so a recycled view doesn't show
     * another article's image. A null URL just leaves it empty. Both paths round the corners by
     * cornerRadius; in the blurred path, BlurTransformation with 16 runs before the rounding.
     */
    private void loadBackground(String imageUrl, PublicHolder holder, boolean withBlur) {
        if (null != imageUrl) {
            Glide.clear(holder.ivBg);
            holder.ivBg.setImageDrawable(null);

            if(withBlur) {
                // Both paths center-crop to the view before the remaining transformations run.
                Glide.with(holder.ivBg.getContext())
                        .load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.article_placeholder_bg)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()),
                                new BlurTransformation(holder.ivBg.getContext(), 16),
                                new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)
                        )
                        .into(holder.ivBg);
            } else {
                Glide.with(holder.ivBg.getContext())
                        .load(Uri.parse(imageUrl))
                        .placeholder(R.drawable.article_placeholder_bg)
                        .bitmapTransform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()),
                                new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)
                        )
                        .into(holder.ivBg);
            }
        } else {
            holder.ivBg.setImageDrawable(null);
        }
    }
}

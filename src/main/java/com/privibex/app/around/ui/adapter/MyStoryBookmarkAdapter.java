/*
 * Backs a RecyclerView list of bookmarked articles. Each article is bound into one card layout
 * showing a type label, date, like and comment counts, emotion, cover flags, and a background
 * image or color. Articles arrive through addArticles and leave through removeItem; the update
 * overloads patch the article with a matching id and refresh only its row, with positions offset
 * by getHeaderCount(). bindItem registers each card's background ImageView in bgImageViews and
 * onViewRecycled removes it, so hide() can clear Glide loads and show() can rebind them. Card and
 * option clicks reach the ShareActionListener through the Article stored as the view tag.
 */
package com.privibex.app.around.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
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
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;
import com.privibex.app.around.ui.fragment.callback.ShareActionListener;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyStoryBookmarkAdapter extends BaseRecyclerAdapter implements VisibilityToggle {
    /**
     * These are view-type constants; getViewType here always returns TYPE_BOOKMARK.
     */
    public static final int TYPE_BOOKMARK = 1;
    public static final int TYPE_FOOTER = 2;
    public static final int TYPE_FOOTER_EMPTY = 3;
    public static final int TYPE_HEADER = 0;


    /**
     * Passed to every BookmarkHolder for article and option clicks; it may be null, and the
     * holders check for that before calling it.
     */
    private ShareActionListener listener = null;
    /**
     * Background image views of bound cards. bindItem adds them without duplicates and
     * onViewRecycled removes them, so hide() can cancel their Glide requests and drop their
     * bitmaps.
     */
    private ArrayList<ImageView> bgImageViews = new ArrayList<>();
    /**
     * Declared as Object but filled by addArticles with Article instances; getItem, removeItem and
     * bindItem cast elements straight to Article.
     */
    private ArrayList<Object> items = new ArrayList<>();
    private int itemLayoutRes;
    private ColorStateList iconTint;
    private String likeLabel;
    private String likedLabel;
    private int markColor;
    private String markLabel;
    /**
     * Matches a literal '#' so bindItem can tint each hash sign in the content preview.
     */
    private Pattern hashPattern;
    /**
     * Pixel radius read from R.dimen.article_corner_radius and truncated to int; it sets the
     * rounded-corner transformation of background images.
     */
    private final int cornerRadius;

    /**
     * Resolves the layout, labels, colors, pattern and radius once here, so bindItem only reads
     * fields; the context itself is not kept.
     */
    public MyStoryBookmarkAdapter(Context context, ShareActionListener listener) {
        this.listener = listener;

        itemLayoutRes = R.layout.my_article_public;
        iconTint = android.support.v4.content.ContextCompat.getColorStateList(context, R.color.mystory_icon_color);
        likeLabel = context.getResources().getString(R.string.do_like);
        likedLabel = context.getResources().getString(R.string.do_liked);

        markColor = android.support.v4.content.ContextCompat.getColor(context, R.color.icon_bookmark);
        markLabel = context.getString(R.string.icon_mark);

        hashPattern = Pattern.compile("#");
        cornerRadius = (int) context.getResources().getDimension(R.dimen.article_corner_radius);
    }

    /**
     * Linear scan that returns the index into items of the first Article whose id equals
     * articleId, or -1 if none matches. Callers add getHeaderCount() before notifying.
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

    public void addArticles(ArrayList<Article> list) {
        if (list != null) {
            int index = items.size();

            items.addAll(list);
            int updatedSize = items.size();
            // Example: with 5 items and 3 added, index is 5 and insertedSize is 3, so adapter rows
            // getHeaderCount()+5 through +7 are announced. A null or empty list notifies nothing.
            int insertedSize = updatedSize - index;

            if (insertedSize > 0) {
                // 기존 항목 뒤에 추가된 경우는 추가 구간만 갱신하고, 처음 채울 때는 전체 갱신
                if (index > 0) {
                    notifyItemRangeInserted(getHeaderCount() + index, insertedSize);
                }
                else {
                    notifyDataSetChanged();
                }
            }
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns null for out-of-range positions; a valid position indexes items directly, with no
     * header offset.
     */
    public Article getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return (Article) items.get(position);
        }

        return null;
    }

    @Override
    public int getViewType(int position) {
        return TYPE_BOOKMARK;
    }

    @Override
    public void hide() {
        for (ImageView view : bgImageViews) {
            if (view != null) {
              Glide.clear(view);
              view.setImageDrawable(null);
            }
        }
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        // A holder that is not a BookmarkHolder gets no binding here.
        if (!(holder instanceof BookmarkHolder)) {
            return;
        }

        bindItem((BookmarkHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        // Every card uses the same layout whatever the viewType; CommonUtils.adjustLayoutAll
        // scales it by the application's screen ratio before the holder binds its views.
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutRes, parent, false);
        CommonUtils.adjustLayoutAll(view, AroundApplication.getInstance().getScreenRatio());

        return new BookmarkHolder(view, listener);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);

        // Stops tracking the recycled card's background so hide() no longer touches it; bindItem
        // adds it back when the holder is reused.
        if(bgImageViews.size() > 0 && holder instanceof BookmarkHolder){
            BookmarkHolder myHolder = (BookmarkHolder) holder;
            bgImageViews.remove(myHolder.ivBg);
        }
    }

    /**
     * Removes only the first article with the given id and announces that single row. When nothing
     * matches it returns false and sends no notification.
     */
    public boolean removeItem(long articleId) {
        boolean ret = false;
        int index = 0;

        for (int i = 0; i < items.size(); ++i) {
            if (((Article) items.get(i)).getId().longValue() == articleId) {
                items.remove(i);
                ret = true;
                index = i;
                break;
            }
        }

        if (ret) {
            notifyItemRemoved(getHeaderCount() + index);
        }

        return ret;
    }

    @Override
    public void show() {
        // A full refresh makes every visible card run bindItem again, which reloads the
        // backgrounds that hide() cleared.
        notifyDataSetChanged();
    }

    /**
     * Matches by id using equals and copies the new data into the stored instance rather than
     * replacing it, so the object already held as a view tag shows the new values. Only the first
     * match is refreshed.
     */
    public void update(Article article) {
        if (article == null) {
            return;
        }

        for (int i = 0; i < items.size(); ++i) {
            Object obj = items.get(i);
            if (obj instanceof Article && ((Article) obj).getId().equals(article.getId())) {
                Article current = (Article) obj;
                current.copy(article);

                notifyItemChanged(getHeaderCount() + i);
                break;
            }
        }
    }

    /**
     * Cancels any earlier request and image on ivBg, then loads path center-cropped with
     * cornerRadius rounded corners, adding a blur of radius 16 when blur is set. The placeholder
     * shows until the load ends. A null path only clears the drawable, so the background color
     * from bindItem shows through.
     */
    private void loadBackground(String path, BookmarkHolder holder,
                                boolean blur) {
        if (path != null) {
          Glide.clear(holder.ivBg);
          holder.ivBg.setImageDrawable(null);

            if (blur) {
              Glide.with(holder.ivBg.getContext())
                  .load(Uri.parse(path))
                  .placeholder(R.drawable.article_placeholder_bg)
                  .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()),
                  new BlurTransformation(holder.ivBg.getContext(), 16),
                  new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)).into(holder.ivBg);
            } else {
              Glide.with(holder.ivBg.getContext())
                  .load(Uri.parse(path))
                  .placeholder(R.drawable.article_placeholder_bg)
                  .bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(holder.ivBg.getContext()),
                  new RoundedCornersTransformation(holder.ivBg.getContext(), cornerRadius, 0)).into(holder.ivBg);
            }
        } else {
            holder.ivBg.setImageDrawable(null);
        }
    }

    /**
     * Sets the share count of the matching article in place with no change notification, so the
     * card shows it the next time the row is bound. An articleId of 0 is ignored, as in the other
     * request overloads.
     */
    public void update(ArticleShareRequest request) {
        if (request == null || request.articleId == 0) {
            return;
        }

        int index = indexOfArticle(request.articleId);
        if (index >= 0) {
            Article article = (Article) items.get(index);
            article.setShareCount(request.shareCount);
        }
    }

    /**
     * Marks the article liked and stores the like count from the request, then refreshes its row
     * so tvLike switches to likedLabel.
     */
    public void update(ArticleLikeRequest request) {
        if (request == null || request.articleId == 0) {
            return;
        }

        int index = indexOfArticle(request.articleId);
        if (index >= 0) {
            Article article = (Article) items.get(index);
            article.setLiked(true);
            article.setLikeSize(request.likeSize);

            notifyItemChanged(getHeaderCount() + index);
        }
    }

    /**
     * Clears the liked flag and stores the new count, so the refreshed row shows likeLabel again.
     */
    public void update(ArticleLikeCountRequest request) {
        if (request == null || request.articleId == 0) {
            return;
        }

        int index = indexOfArticle(request.articleId);
        if (index >= 0) {
            Article article = (Article) items.get(index);
            article.setLiked(false);
            article.setLikeSize(request.likeSize);

            notifyItemChanged(getHeaderCount() + index);
        }
    }

    public void update(ArticleCountsRequest request){
        if(request == null || request.articleId == 0){
            return;
        }

        int index = indexOfArticle(request.articleId);
        if(index >= 0) {
            Article article = (Article) items.get(index);

            // A null field in the request means no new value. The row is refreshed only when the
            // like or comment count actually differs, which avoids a rebind and a background
            // reload for identical data.
            boolean updated = false;

            if(request.likeSize != null && !request.likeSize.equals(article.getLikeSize()) ) {
                article.setLikeSize(request.likeSize);
                updated = true;
            }

            if(request.commentSize != null && !request.commentSize.equals(article.getCommentSize())) {
                article.setCommentSize(request.commentSize);
                updated = true;
            }

            if(updated) {
                notifyItemChanged(getHeaderCount() + index);
            }
        }
    }

    /**
     * Resets each view it touches, so a recycled holder shows nothing from the article it showed
     * before.
     */
    private void bindItem(BookmarkHolder holder, int position) {
        Article article = (Article) items.get(position);
        // Both tags carry the article to the click listeners set up in BookmarkHolder.
        holder.itemView.setTag(article);
        holder.rlOption.setTag(article);

        holder.tvType.setVisibility(View.VISIBLE);
        holder.tvType.setText(markLabel);
        holder.tvType.setTextColor(markColor);

        // myStoryTime is shown exactly as stored; null hides the date view.
        if(article.myStoryTime != null) {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(article.myStoryTime);
        } else {
            holder.tvDate.setVisibility(View.GONE);
        }

        if (article.getLiked()) {
            holder.tvLike.setText(likedLabel);
        } else {
            holder.tvLike.setText(likeLabel);
        }

        // like, comment 정보를 모두 노출
        holder.like.setVisibility(View.VISIBLE);
        // Counts are abbreviated. 12345 becomes 12345/1000 = 12, shown as "12k". 1234 becomes
        // 1.234, shown as "1.2k" with the default locale's decimal separator. 9999 rounds to
        // "10.0k". Values below 1000 are printed whole.
        if (article.getLikeSize() >= 10000) {
            int n = article.getLikeSize() / 1000;
            holder.tvLikeSize.setText(String.format(Locale.getDefault(), "%dk", n));
        } else if(article.getLikeSize() >= 1000){
            float n = article.getLikeSize() / 1000.0f;
            holder.tvLikeSize.setText(String.format(Locale.getDefault(), "%.1fk", n));
        } else {
            holder.tvLikeSize.setText(String.format(Locale.getDefault(), "%,d", article.getLikeSize()));
        }

        holder.comment.setVisibility(View.VISIBLE);
        // Uses the same thresholds and formats as the like count.
        if (article.getCommentSize() >= 10000) {
            int n = article.getCommentSize() / 1000;
            holder.tvCommentSize.setText(String.format(Locale.getDefault(), "%dk", n));
        } else if(article.getCommentSize() >= 1000){
            float n = article.getCommentSize() / 1000.0f;
            holder.tvCommentSize.setText(String.format(Locale.getDefault(), "%.1fk", n));
        } else {
            holder.tvCommentSize.setText(String.format(Locale.getDefault(), "%,d", article.getCommentSize()));
        }

        // emotion 공유가 아닌 경우만 노출
        if (article.getEmotion() != null && (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion)) {
            holder.emotion.setVisibility(View.GONE);
        } else if (article.getEmotion() != null) {
            // Any other article that has an emotion shows its name; an Emotion-type article hides
            // this row even when it carries one.
            Emotion emotion = article.getEmotion();
            holder.emotion.setVisibility(View.VISIBLE);
            holder.tvEmotion.setText(emotion.getName());
        } else {
            holder.emotion.setVisibility(View.GONE);
        }

        // Both views are set selected on every bind; TextView marquee scrolling, where the layout
        // enables it, runs only while the view is selected.
        holder.tvContent.setSelected(true);
        holder.info.setSelected(true);
        holder.tvOption.setTextColor(iconTint);

        // The postcard overlay depends only on the article type.
        if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
            holder.ivPostcardCover.setVisibility(View.VISIBLE);
        } else {
            holder.ivPostcardCover.setVisibility(View.GONE);
        }

        // Starts from a hidden cover, no image and a gray background; the branches below override
        // only what applies to this article.
        holder.ivArticleCover.setVisibility(View.GONE);
        Glide.clear(holder.ivBg);
        holder.ivBg.setImageDrawable(null);
        holder.ivBg.setBackgroundResource(R.color.gray);

        Attachment attachment = article.getAttachment();
        if (attachment != null && (attachment.getVoice() != null || attachment.getMusic() != null)) {
            // An audio attachment takes priority over the article background: the voice cover is
            // used when present, otherwise the music cover, and either is loaded blurred.
            String url = attachment.getVoice() != null ? attachment.getVoice().getCoverImage() : attachment.getMusic().getCoverImage();
            loadBackground(url, holder, true);
        } else if (article.getBackground() != null) {
            // An image background without a previewImage keeps the gray default. ivArticleCover
            // appears only for a user-supplied preview on an article that is not a postcard.
            if (article.getBackground().type == Article.Background.BackgroundType.Image) {
                if (article.getBackground().previewImage != null) {
                    loadBackground(article.getBackground().previewImage, holder, false);

                    if (article.getBackground().imagePreviewFromUser) {
                        // 엽서 공유인 경우는 노출시키지 않음.
                        if (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
                            holder.ivArticleCover.setVisibility(View.GONE);
                        } else {
                            holder.ivArticleCover.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.ivArticleCover.setVisibility(View.GONE);
                    }
                }
            } else if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                // A color string that Color.parseColor rejects, or a null one, throws here and is
                // ignored, leaving the gray background.
                try {
                    holder.ivBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
                } catch (Exception e) {

                }
            }
        }

        // Trims the text and keeps at most its first 100 characters. It then tints each '#' with a
        // one-character span, translucent white at alpha 0x33, or translucent black for secret
        // articles. Example: "#trip #sea" gets spans at offsets 0 and 6.
        if (article.getContent() != null) {
            String content = article.getContent().trim();
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            Matcher matcher = hashPattern.matcher(content);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            int color = 0x33ffffff;
            if (article.getSecret()) {
                color = 0x33000000;
            }
            while (matcher.find()) {
                int offset = matcher.start();
                builder.setSpan(new ForegroundColorSpan(color), offset, offset + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            holder.tvContent.setText(builder);
        } else {
            holder.tvContent.setText(null);
        }

        // The contains check keeps one entry per ImageView even when the same holder is bound many
        // times.
        if(!bgImageViews.contains(holder.ivBg)){
            bgImageViews.add(holder.ivBg);
        }
    }

    public static final class BookmarkHolder
            extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bg)
        ImageView ivBg;
        @BindView(R.id.tv_type_icon)
        TextView tvType;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_option)
        TextView tvOption;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.tv_like_size)
        TextView tvLikeSize;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment_size)
        TextView tvCommentSize;
        @BindView(R.id.tv_emotion)
        TextView tvEmotion;
        @BindView(R.id.iv_postcard_cover)
        View ivPostcardCover;
        @BindView(R.id.iv_article_cover)
        View ivArticleCover;
        @BindView(R.id.rl_info)
        View info;
        @BindView(R.id.rl_option)
        View rlOption;
        @BindView(R.id.ll_like)
        View like;
        @BindView(R.id.ll_comment)
        View comment;
        @BindView(R.id.ll_emotion)
        View emotion;
        @BindView(R.id.fake_right_margin)
        View fakeRightMargin;
        @BindView(R.id.fake_menu_margin)
        View fakeMenuMargin;

        private ShareActionListener listener;

        public BookmarkHolder(View view, final ShareActionListener listener) {
            super(view);

            ButterKnife.bind(this, view);

            this.listener = listener;

            // Reads the Article tag at click time, so a recycled holder always reports the article
            // it currently shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(listener != null && v.getTag() != null && v.getTag() instanceof Article){
                        listener.onClickArticle((Article) v.getTag());
                    }
                }
            });

            fakeRightMargin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 아이템 클릭으로 전달되지 않도록 클릭만 소비
                }
            });

            fakeMenuMargin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 아이템 클릭으로 전달되지 않도록 클릭만 소비
                }
            });

            // When the article has optionTip set, the unlock tip inside the option area has its
            // animation stopped and is hidden before the option callback fires.
            rlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if(v.getTag() != null && v.getTag() instanceof Article){
                        Article article = (Article) v.getTag();

                        if(article.optionTip){
                            final View tip = v.findViewById(R.id.iv_unlock_tip);
                            if(tip != null) {
                                tip.clearAnimation();
                                tip.setVisibility(View.GONE);
                            }
                        }

                        if (listener != null) {
                            listener.onClickOption(article);
                        }
                    }
                }
            });
        }
    }
}

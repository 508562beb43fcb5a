/*
 * Shows a list of searched articles in a RecyclerView that sits under a parent fragment's movable
 * cover, and pins one extra article card as a header. The nested builder packs the optional search
 * parameters into the arguments Bundle. onCreate injects the presenter and hands it the search
 * values. onViewCreated runs setUpList, which makes the adapter with its spacer, write-header and
 * footer slots and posts the first refresh. It then adds the article-card holder and finally
 * attaches the presenter, which calls back through the UnlockArticleView methods for unlock
 * dialogs, waiting and failures. Touch, delete and cover-move handlers keep the header spacer
 * aligned with the parent's cover whenever the parent implements CoverPositionCallback.
 */
package com.privibex.app.around.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;
import com.squareup.picasso.Picasso;
import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.event.BoundViewHolder;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.User;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.contract.SearchedLatestArticleListPresenter;
import com.privibex.app.around.contract.UnlockArticleView;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.StringFormatUtils;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.screen.ShareTarget;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchedLatestArticleListFragment extends BasicArticleListFragment implements UnlockArticleView, CoverMoveListener {

    @BindView(R.id.lv_articles) RecyclerView mRecyclerView; //스크롤 영역
    /**
     * Injected in onCreate before presenter.onCreate is called. It is attached to this view at the
     * end of onViewCreated and detached at the start of onDestroyView.
     */
    @Inject SearchedLatestArticleListPresenter presenter;
    /**
     * Handed to the article-card holder. Its searched-hashtag unlock-tip flag decides whether the
     * tip dialog appears, and tapping the tip writes false into it.
     */
    @Inject AroundPreferences unlockTipStore;

    private Unbinder unbinder;
    private Handler handler = new Handler();
    /**
     * Progress dialog from showWaitDialog, or null after hideWaitDialog. showWaitDialog dismisses
     * the one held here before replacing it, so only one is kept.
     */
    private MessageDialog waitDialog = null;

    /**
     * Header holder added at index 2 in onViewCreated, after setUpList has built the adapter.
     * hideWroteArticle, articleUpdate and onActivityResult use it directly, so they need
     * onViewCreated to have run.
     */
    HeaderWroteArticleHolder wroteArticleHolder;
    /**
     * Empty FrameLayout at header index 0 whose height reserves room for the parent's cover. The
     * touch, delete and cover-move code checks whether its view is the list's first child to know
     * the list is at its top.
     */
    CoverPositionCallback.ItemHolder headerSpacerHolder;
    /**
     * Only created when the parent is a CoverPositionCallback. updateFooterHeight resizes its
     * view, so that method also assumes such a parent.
     */
    private CoverPositionCallback.CoverHolder footerSpacerHolder;
    LinearLayoutManager layoutManager;

    /**
     * Pointer position from the previous event seen by onRecyclerTouch. It is subtracted from the
     * current position to get the per-move delta.
     */
    float lastY = 0;
    float lastX = 0;

    /**
     * Where the current gesture went down. It is compared against the touch slop to decide when
     * the gesture becomes a drag.
     */
    float downX = 0;
    float downY = 0;

    /**
     * Reset on ACTION_DOWN and set once movement passes the touch slop. It stays true for the rest
     * of that gesture.
     */
    boolean dragging = false;

    int visibleItemCount;
    int totalItemCount;
    int firstVisibleItem;



    /**********************************************************************************************
     * Builder
     *********************************************************************************************/
    public static SearchedLatestArticleListFragmentBuilder builder() {
        // Each call returns a new builder with every value unset.
        return new SearchedLatestArticleListFragmentBuilder();
    }

    /**
     * Collects optional search parameters and converts them into the fragment's arguments. Every
     * setter returns the builder for chaining, and a value left null writes no key at all.
     */
    public static final class SearchedLatestArticleListFragmentBuilder {
        private ArticleKind type;
        private String searchValue;
        private Long searchIdValue;
        private String someone;
        private Long fromArticleId;
        private Integer tabNum;

        public SearchedLatestArticleListFragment build() {
            SearchedLatestArticleListFragment fragment = new SearchedLatestArticleListFragment();

            // Six slots, one per optional key. A key is written only when its value is non-null,
            // so a missing value is absent from the Bundle rather than stored as a default.
            Bundle arguments = new Bundle(6);
            if( this.type != null ) {
                // The enum is stored by name(), so renaming an ArticleKind constant changes the
                // stored string.
                arguments.putString("search_type", this.type.name());
            }
            if( this.searchValue != null ) {
                arguments.putString("search_value", this.searchValue);
            }
            if( this.searchIdValue != null ) {
                // The Long is unboxed by putLong only after the null check above, so no
                // NullPointerException can occur here.
                arguments.putLong("search_id_value", this.searchIdValue);
            }
            if( this.someone != null) {
                arguments.putString("search_someone", this.someone);
            }
            if( this.fromArticleId != null) {
                arguments.putLong("from_article_id", this.fromArticleId);
            }
            if( this.tabNum != null) {
                arguments.putInt("tab_num", this.tabNum);
            }

            fragment.setArguments(arguments);
            return fragment;
        }

        public SearchedLatestArticleListFragmentBuilder fromArticleId(Long value) {
            this.fromArticleId = value;
            return this;
        }

        public SearchedLatestArticleListFragmentBuilder searchIdValue(Long value) {
            this.searchIdValue = value;
            return this;
        }

        public SearchedLatestArticleListFragmentBuilder searchValue(String value) {
            this.searchValue = value;
            return this;
        }


        public SearchedLatestArticleListFragmentBuilder someone(String value) {
            this.someone = value;
            return this;
        }


        public SearchedLatestArticleListFragmentBuilder tabNum(Integer value) {
            this.tabNum = value;
            return this;
        }

        public SearchedLatestArticleListFragmentBuilder type(ArticleKind value) {
            this.type = value;
            return this;
        }


    }



    /**********************************************************************************************
     * Article Contents Views
     *********************************************************************************************/

    public static class HeaderWroteArticleHolder extends RecyclerView.ViewHolder {

        /**
         * Root of the card that shows a background. After a non-null article is bound, exactly one
         * of publicRoot and secretRoot is visible; for a null article both are gone.
         */
        @BindView(R.id.rl_wrote_article_public) View publicRoot;
        // Public
        @BindView(R.id.iv_bg) ImageView ivBg;
        @BindView(R.id.iv_cover) View ivCover;
        @BindView(R.id.tv_wrote_article_public_unlock) View tvPublicUnlock;

        @BindView(R.id.rl_wrote_article_secret) View secretRoot;
        // Private
        @BindView(R.id.tv_wrote_article_secret_content) TextView tvSecretContent;
        @BindView(R.id.tv_wrote_article_secret_date) TextView tvSecretDate;
        @BindView(R.id.tv_wrote_article_secret_type_icon) TextView tvSecretType;
        @BindView(R.id.tv_wrote_article_secret_unlock) View tvSecretUnlock;
        @BindView(R.id.tv_wrote_article_secret_emotion) TextView tvSecretEmotion;
        @BindView(R.id.ll_wrote_article_secret_emotion) View llSecretEmotion;

        @BindView(R.id.tv_content) TextView tvContent;
        @BindView(R.id.tv_date) TextView tvDate;
        @BindView(R.id.ll_like) View like;
        @BindView(R.id.tv_like_size) TextView tvLikeSize;
        @BindView(R.id.tv_like) TextView tvLike;
        @BindView(R.id.ll_comment) View comment;
        @BindView(R.id.tv_comment_size) TextView tvCommentSize;
        @BindView(R.id.rl_sound) View sound;
        @BindView(R.id.tv_sound_info) TextView tvSoundInfo;
        @BindView(R.id.tv_sound_icon) TextView tvSoundIcon;
        @BindView(R.id.tv_emotion) TextView tvEmotion;
        @BindView(R.id.ll_emotion) View llEmotion;
        @BindView(R.id.ll_date) View llDate;

        /**
         * Colours and labels are resolved once in the constructor, so binding an article does no
         * resource lookups.
         */
        private int pictureTypeColor;
        private int voiceTypeColor;
        private int musicTypeColor;
        private int articleTypeColor;
        private String textTypeLabel;
        private String imageTypeLabel;
        private String soundTypeLabel;
        private String songTypeLabel;
        private String voiceTypeText;
        private String musicTypeText;
        private String likeText;
        private String likedText;

        /**
         * Pixel size of R.dimen.article_corner_radius, truncated to int. It is used as both the
         * blur radius and the corner radius for background images.
         */
        private final int cornerRadius;
        /**
         * Assigned inside showUnlockTip's posted runnable. The fragment dismisses it in onHidden
         * and onDestroyView.
         */
        private MessageDialog unlockTipDialog;
        /**
         * Matches each single '#' character. The bind methods colour only that one character, not
         * the tag text after it.
         */
        private Pattern hashtagPattern;

        /**
         * Article currently shown, or null when the card is hidden. The fragment reads it directly
         * for unlocking and for the refresh after an unlock event.
         */
        private Article article;

        /**
         * Inflates R.layout.wrote_article against the parent without attaching it, as a
         * RecyclerView holder needs, and passes the listener on.
         */
        public static HeaderWroteArticleHolder newInstance(ViewGroup parent, HeaderWroteArticleHolderListener headerWroteArticleHolderListener) {
            final View taggedArticleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.wrote_article, parent, false);
            return new HeaderWroteArticleHolder(taggedArticleView, headerWroteArticleHolderListener);
        }

        /**
         * Binds the views, scales the layout, wires the click handlers and caches the strings,
         * colours and corner radius used while binding.
         */
        public HeaderWroteArticleHolder(View itemView, final HeaderWroteArticleHolderListener headerWroteArticleHolderListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Scales every view in the inflated layout by the app's screen ratio before any
            // article is bound.
            CommonUtils.adjustLayoutAll(itemView, AroundApplication.getInstance().getScreenRatio());

            hashtagPattern = Pattern.compile("#");

            // With a null listener, neither card nor either unlock button gets a click handler.
            if( headerWroteArticleHolderListener != null ) {
                publicRoot.setOnClickListener(v -> headerWroteArticleHolderListener.onClick());
                secretRoot.setOnClickListener(v -> headerWroteArticleHolderListener.onClick());
                tvPublicUnlock.setOnClickListener(v -> {
                    headerWroteArticleHolderListener.onClickUnlock();
                    // The unlock request goes to the listener first, then an analytics event
                    // carrying this button's ShareTarget label is sent.
                    Analytics.sendGaEvent("이야기","public", ShareTarget.HASHTAG_PUBLIC.label());
                });

                tvSecretUnlock.setOnClickListener(v ->
                {
                    headerWroteArticleHolderListener.onClickUnlock();
                    Analytics.sendGaEvent("이야기","public", ShareTarget.HASHTAG_SECRET.label());
                });

            }

            Context context = itemView.getContext();

            likeText = context.getResources().getString(R.string.do_like);
            likedText = context.getResources().getString(R.string.do_liked);
            voiceTypeText = context.getString(R.string.icon_article_type_attachment_voice);
            musicTypeText= context.getString(R.string.icon_article_type_attachment_music);
            articleTypeColor = ContextCompat.getColor(context, R.color.icon_article);
            pictureTypeColor = ContextCompat.getColor(context, R.color.icon_attachment_picture);
            voiceTypeColor = ContextCompat.getColor(context, R.color.icon_attachment_voice);
            musicTypeColor = ContextCompat.getColor(context, R.color.icon_attachment_music);
            textTypeLabel = context.getString(R.string.icon_text);
            imageTypeLabel = context.getString(R.string.icon_image);
            soundTypeLabel = context.getString(R.string.icon_sound);
            songTypeLabel = context.getString(R.string.icon_song);

            cornerRadius = (int) context.getResources().getDimension(R.dimen.article_corner_radius);
        }

        public Article getArticle() {
            return article;
        }

        /**
         * Applies a bus notification to the shown article, but only when the event's articleId
         * equals the article's id. A like request marks it liked with the new count. A like-count
         * request marks it not liked. A counts request updates only whichever of the like and
         * comment sizes are non-null. An id request hides the card. Other types change nothing.
         */
        public void onArticleUpdated(Object notification) {

            // With no article shown, every notification is ignored.
            if( article == null ) {
                return;
            }

            if( notification instanceof ArticleLikeRequest ) {
                ArticleLikeRequest event = (ArticleLikeRequest) notification;
                if( article.getId() == event.articleId ) {
                    article.setLiked(true);
                    article.setLikeSize(event.likeSize);

                    tvLike.setText(likedText);
                    tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));
                }
            } else if( notification instanceof ArticleLikeCountRequest ) {
                ArticleLikeCountRequest event = (ArticleLikeCountRequest) notification;
                if( article.getId() == event.articleId ) {
                    article.setLiked(false);
                    article.setLikeSize(event.likeSize);

                    tvLike.setText(likeText);
                    tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));
                }
            } else if( notification instanceof ArticleCountsRequest ) {
                ArticleCountsRequest event = (ArticleCountsRequest)notification;

                if( article.getId() == event.articleId ) {
                    if( event.likeSize != null ) {
                        article.setLikeSize(event.likeSize);
                        tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));
                    }

                    if( event.commentSize != null ) {
                        article.setCommentSize(event.commentSize);
                        tvCommentSize.setText(StringFormatUtils.numberToThousandNumber(article.getCommentSize()));
                    }
                }
            } else if( notification instanceof ArticleIdRequest ) {
                ArticleIdRequest event = (ArticleIdRequest) notification;
                if( article.getId() == event.articleId ) {
                    // Hides both cards. The null store and zero height are harmless because no tip
                    // is shown for a null article.
                    setArticle(null, null, 0);
                }
            }
        }

        /**
         * The article field is assigned before the user check. With no signed-in user, the field
         * changes but the views keep whatever they showed before.
         */
        public void setArticle(Article newArticle, AroundPreferences unlockTipStore, int coverHeight) {

            article = newArticle;

            User user = AroundApplication.user();
            if( user == null ) {
                return;
            }

            // Falls back to the background card when the user has no feature configuration.
            boolean showSecretArticleBgOnList = true;
            if( user.getFeatureConfiguration() != null ) {
                showSecretArticleBgOnList = user.getFeatureConfiguration().getShowSecretArticleBgOnList();
            }

            if( newArticle != null ) {
                // The flag picks the card: true binds the card with a background image or colour,
                // false the plain secret card.
                if( showSecretArticleBgOnList ) {
                    bindPublicArticle(newArticle);
                } else {
                    bindSecretArticle(newArticle);
                }

                boolean showUnlockTip = false;
                if( unlockTipStore != null ) {
                    // Read with a default of true, so the tip keeps showing on every bind until
                    // its tap handler stores false.
                    showUnlockTip = unlockTipStore.getSearchedHashtagArticleUnlockTip(true); // 최초 1번만 보여준다.
                }

                if( showUnlockTip ) {
                    // The tip is anchored to the unlock button of whichever card was just made
                    // visible.
                    if( showSecretArticleBgOnList ) {
                        showUnlockTip(tvPublicUnlock, unlockTipStore, coverHeight);
                    } else {
                        showUnlockTip(tvSecretUnlock, unlockTipStore, coverHeight);
                    }
                }
            } else {
                publicRoot.setVisibility(View.GONE);
                secretRoot.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the background card in order: content, background, sound row, like and comment
         * counts, date and emotion. Fields with no data leave the related views as they were or
         * hide them.
         */
        private void bindPublicArticle(Article article) {
            secretRoot.setVisibility(View.GONE);
            publicRoot.setVisibility(View.VISIBLE);

            // Content
            if( article.getContent() != null ) {
                String content = article.getContent().trim();
                // Trimmed content is cut to at most 100 characters. For example, a 130-character
                // post keeps characters 0 to 99.
                if( content.length() > 100 ) {
                    content = content.substring(0, 100);
                }

                Matcher matcher = hashtagPattern.matcher(content);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);

                // Every '#' gets a one-character span of translucent white (alpha 0x70), so hash
                // marks look dimmed on the background.
                while (matcher.find()) {
                    int start = matcher.start();
                    builder.setSpan(new ForegroundColorSpan(0x70FFFFFF), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvContent.setText(builder);
            }

            // Background
            Attachment attachment = article.getAttachment();
            // A voice or music attachment's cover image takes priority over the article's own
            // background. If both voice and music exist, voice wins.
            if( attachment != null && (attachment.getVoice() != null || attachment.getMusic() != null) ) {
                String cover;
                if( attachment.getVoice() != null ) {
                    cover = attachment.getVoice().getCoverImage();
                } else {
                    cover = attachment.getMusic().getCoverImage();
                }

                // The cover is blurred, with cornerRadius as the blur radius, and then rounded.
                // Picasso fits and centre-crops it into ivBg.
                Picasso.with(ivBg.getContext())
                        .load(Uri.parse(cover))
                        .placeholder(R.drawable.article_placeholder_bg)
                        .fit()
                        .centerCrop()
                        .transform(new BlurTransformation(ivBg.getContext(), cornerRadius))
                        .transform(new RoundedCornersTransformation(cornerRadius, 0))
                        .into(ivBg);
            } else if( article.getBackground() != null ) {
                if (article.getBackground().type == Article.Background.BackgroundType.Image) {
                    if( article.getBackground().previewImage != null ) {
                        String previewImage = article.getBackground().previewImage;
                        Picasso.with(ivBg.getContext())
                                .load(Uri.parse(previewImage))
                                .placeholder(R.drawable.article_placeholder_bg)
                                .fit()
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(cornerRadius, 0))
                                .into(ivBg);

                        // The overlay shows only for a user-supplied preview image on an article
                        // that is not a PostCard. Other background paths never touch ivCover, so
                        // it keeps its previous visibility.
                        if (article.getBackground().imagePreviewFromUser) {
                            if( article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.PostCard) {
                                ivCover.setVisibility(View.GONE);
                            } else {
                                ivCover.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ivCover.setVisibility(View.GONE);
                        }
                    }
                } else if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                    // A colour string that Color.parseColor rejects is swallowed, and the previous
                    // background stays.
                    try {
                        ivBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
                    } catch (Exception ignored) {}
                }
            }

            // Sound
            if( article.getAttachment() != null &&
                    (article.getAttachment().getVoice() != null || article.getAttachment().getMusic() != null) ) {
                sound.setVisibility(View.VISIBLE);
                if( article.getAttachment().getVoice() != null ) {
                    // Duration is in milliseconds. For example, 3725000 ms is 3725 s: seconds 3725
                    // % 60 = 5, minutes 62 % 60 = 2, shown as "02:05". Hours are dropped.
                    long allSeconds = article.getAttachment().getVoice().getDuration() / 1000;
                    long seconds = allSeconds % 60;
                    long minutes = (allSeconds / 60) % 60;
                    tvSoundInfo.setText(String.format(Locale.getDefault(),"%02d:%02d", minutes, seconds));
                    tvSoundIcon.setText(voiceTypeText);
                } else {
                    tvSoundInfo.setText(article.getAttachment().getMusic().getTrackName());
                    tvSoundIcon.setText(musicTypeText);
                }

                // With a sound row the content is limited to 2 lines; otherwise it gets 5.
                tvContent.setMaxLines(2);
            } else {
                sound.setVisibility(View.GONE);
                tvContent.setMaxLines(5);
            }

            // Like
            like.setVisibility(View.VISIBLE);
            tvLikeSize.setText(StringFormatUtils.numberToThousandNumber(article.getLikeSize()));

            comment.setVisibility(View.VISIBLE);
            tvCommentSize.setText(StringFormatUtils.numberToThousandNumber(article.getCommentSize()));

            if( article.getLiked() ){
                tvLike.setText(likedText);
            } else {
                tvLike.setText(likeText);
            }

            // Date
            if( article.getCreateTime() != null ) {
                llDate.setVisibility(View.VISIBLE);
                tvDate.setText(article.myStoryTime);
            }

            // emotion
            if( article.getEmotion() != null && (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion)) {
                llEmotion.setVisibility(View.GONE);
            } else if( article.getEmotion() != null ) {
                Emotion emotion = article.getEmotion();
                llEmotion.setVisibility(View.VISIBLE);
                tvEmotion.setText(emotion.getName());
            } else {
                llEmotion.setVisibility(View.GONE);
            }
        }

        /**
         * Fills the secret card with the trimmed content and darkened hash marks, the date, a type
         * icon with its colour, and the emotion row.
         */
        private void bindSecretArticle(Article article) {

            publicRoot.setVisibility(View.GONE);
            secretRoot.setVisibility(View.VISIBLE);

            // Content
            if( article.getContent() != null ) {
                String content = article.getContent().trim();

                if( content.length() > 100 ) {
                    content = content.substring(0, 100);
                }

                Matcher matcher = hashtagPattern.matcher(content);
                SpannableStringBuilder builder = new SpannableStringBuilder(content);

                while (matcher.find()) {
                    int start = matcher.start();
                    // Hash marks get translucent black (alpha 0x33) here, the dark-on-light
                    // counterpart of the white span on the background card.
                    builder.setSpan(new ForegroundColorSpan(0x33000000), start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                tvSecretContent.setText(builder);
            }

            // Date
            if( article.getCreateTime() != null ) {
                tvSecretDate.setText(article.myStoryTime);
            }

            // Type
            boolean hasAttachmentIcon = false;
            Attachment attachment = article.getAttachment();
            // Icon priority is a non-empty picture list, then voice, then music. With none of
            // these, or no attachment, the text icon and article colour are used.
            if( attachment != null ) {
                if( attachment.getPictures() != null && !attachment.getPictures().isEmpty() ) {
                    tvSecretType.setText(imageTypeLabel);
                    tvSecretType.setTextColor(pictureTypeColor);
                    hasAttachmentIcon = true;
                } else if( attachment.getVoice() != null ) {
                    tvSecretType.setText(soundTypeLabel);
                    tvSecretType.setTextColor(voiceTypeColor);
                    hasAttachmentIcon = true;
                } else if( attachment.getMusic() != null ) {
                    tvSecretType.setText(songTypeLabel);
                    tvSecretType.setTextColor(musicTypeColor);
                    hasAttachmentIcon = true;
                }
            }

            if( !hasAttachmentIcon ) {
                tvSecretType.setText(textTypeLabel);
                tvSecretType.setTextColor(articleTypeColor);
            }

            if( article.getEmotion() != null && (article.articleTypeValue != null && article.articleTypeValue == Article.ArticleType.Emotion)) {
                llSecretEmotion.setVisibility(View.GONE);
            } else if( article.getEmotion() != null ) {
                Emotion emotion = article.getEmotion();
                llSecretEmotion.setVisibility(View.VISIBLE);
                tvSecretEmotion.setText(emotion.getName());
            } else {
                llSecretEmotion.setVisibility(View.GONE);
            }
        }

        /**
         * Receives taps on either card and on either unlock button. The fragment's implementation
         * opens the article or asks the presenter to unlock it.
         */
        interface HeaderWroteArticleHolderListener {
            void onClick();

            void onClickUnlock();
        }

        /**
         * Posted to the view so it runs after layout, when getLocationOnScreen gives real
         * coordinates. The dialog's bottom-right corner is placed at the button's bottom-right,
         * moved up by coverHeight and, on newer platforms, by the status bar.
         */
        private void showUnlockTip(final View view, final AroundPreferences preferences, final int coverHeight) {

            final int[] pos = new int[2];
            view.post(() -> {
                view.getLocationOnScreen(pos);
                int x = pos[0];
                int y = pos[1];

                Context context = view.getContext();

                // The caller's coverHeight, which is the parent's startY or 0, is subtracted from
                // the button's screen y.
                y = y - coverHeight;

                int screenWidth = CommonUtils.getDeviceWidth(context);
                // Tip width and height come from dimensions scaled by the screen ratio. The same
                // width is applied to the dialog below.
                int width = (int)(context.getResources().getDimensionPixelSize(R.dimen.searched_hashtag_unlock_tip_width) * AroundApplication.getInstance().getScreenRatio());
                int height = (int)(context.getResources().getDimensionPixelSize(R.dimen.searched_hashtag_unlock_tip_height) * AroundApplication.getInstance().getScreenRatio());

                unlockTipDialog = new MessageDialog(context, MessageDialog.DialogType.DEFAULT, AroundApplication.getInstance().getScreenRatio());

                View root = unlockTipDialog.findViewById(R.id.root);
                root.setBackgroundColor(Color.TRANSPARENT);

                WindowManager.LayoutParams windowLayoutParams = unlockTipDialog.getWindow().getAttributes();

                // START|TOP gravity makes the x and y set below act as offsets from the window's
                // top-left corner.
                unlockTipDialog.getWindow().setGravity(Gravity.START | Gravity.TOP);
                unlockTipDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;

                // Lines the tip's right edge up with the button's right edge. For example, a
                // button at x=500 that is 200 wide with a 400-wide tip gives x=300.
                windowLayoutParams.x = x + view.getWidth() - width;

                int topOffset = 0;
                if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ) {
                    topOffset = AroundApplication.getInstance().getStatusBarHeight();
                }
                // For example, y 800 after the cover subtraction, a button 100 high, a tip 300
                // high and a 50-pixel status bar give 800 + 100 - 300 - 50 = 550.
                windowLayoutParams.y = y + view.getHeight() - height - topOffset;
                unlockTipDialog.getWindow().setDimAmount(0.5f);
                unlockTipDialog.addView(R.layout.searched_hashtag_unlock_tip);
                unlockTipDialog.setWidth(width);

                // Tapping the transparent root dismisses the tip and stores false, so later
                // setArticle calls skip it.
                root.setOnClickListener(v -> {
                    MessageDialog.dismiss(unlockTipDialog);
                    if( preferences != null ) {
                        preferences.putSearchedHashtagArticleUnlockTip(false);
                    }

                });

                // Touches outside don't close the tip, so the stored flag is cleared only by
                // tapping it.
                unlockTipDialog.setCanceledOnTouchOutside(false);
                unlockTipDialog.show();
            });
        }
    }

    /**
     * Sets the swipe-refresh offsets, the layout manager and the adapter chosen by search type. It
     * adds headers at indexes 0 and 1 and footers at 3, 4 and, under a cover parent, 5; index 2 is
     * added in onViewCreated. It then installs the scroll and touch listeners and posts the first
     * refresh.
     */
    private void setUpList() {
        // Always false, so the fallback adapter below is built like the Hashtag one except for its
        // last flag.
        boolean isToolbarOpen = false;

        // This ratio is against a 1920-pixel height, unlike getScreenRatio used elsewhere. For
        // example, a 1280-high screen gives 0.667.
        final float screenRatio = AroundApplication.getInstance().getScreenHeight() / 1920.0f;

        int coverHeight = 0;
        if( getParentFragment() instanceof CoverPositionCallback ) {
            // The spinner starts 100 scaled pixels above the cover's bottom. For example, a cover
            // of 600 with ratio 1.0 starts it at 500 and ends it at 500 + swipeSpace.
            coverHeight = ((CoverPositionCallback) getParentFragment()).coverHeight() - (int)(100.f * screenRatio);
        }

        int swipeSpace = (int)(getResources().getDimensionPixelSize(R.dimen.swipe_end) * screenRatio);
        mSwipeView.setProgressViewOffset(false, coverHeight, coverHeight + swipeSpace);
        mSwipeView.setOnRefreshListener(this::refresh);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item animator, item changes are drawn at once.
        mRecyclerView.setItemAnimator(null);

        if (searchType != null && searchType == ArticleKind.PostCard) {
            articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else if (searchType != null && searchType == ArticleKind.Hashtag) {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
        } else {

            articleAdapter = new ArticleAdapter(getActivity(), isToolbarOpen, this, false);
        }

        int headerSpacerHeight = 0;
        if( getParentFragment() instanceof CoverPositionCallback ) {
            headerSpacerHeight = ((CoverPositionCallback) getParentFragment()).coverHeight();
        }
        // Spacer height is the cover height plus 24 scaled pixels. For example, 600 + 24 × 1.5 =
        // 636.
        headerSpacerHeight += (int) (24.f * AroundApplication.getInstance().getScreenRatio());

        FrameLayout headerSpacerView = new FrameLayout(getActivity());
        headerSpacerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerSpacerHeight));
        headerSpacerHolder = new CoverPositionCallback.ItemHolder(headerSpacerView);
        articleAdapter.addHeaderView(0, headerSpacerHolder);

        HeaderWriteHolder.HeaderClickListener headerClickListener = null;
        // Only a hashtag search with a value and no someone gets a click listener. Otherwise the
        // write header is created with null.
        if( searchType != null && searchType == ArticleKind.Hashtag && searchValue != null && someone == null) {
            headerClickListener = () -> {
                // The search fields are checked again at tap time. If they no longer match, the
                // write header is hidden instead of opening the editor.
                if( searchType != null && searchType == ArticleKind.Hashtag && searchValue != null && someone == null) {
                    Intent i = new Intent(AroundApplication.getInstance().getActivity(), ArticleWriteActivity.class);
                    i.putExtra("from_hashtag", searchValue);
                    i.putExtra("from_hashtag_hint", headerHolder.getPlaceholder());
                    // The request code is the ordinal of ArticleWriteActivityFromSearch, which
                    // onActivityResult compares against to pick up the written article.
                    getActivity().startActivityForResult(i, AroundConfig.ActivityName.ArticleWriteActivityFromSearch.ordinal());

                    if( headerHolder != null && headerHolder.getPlaceholder() != null ) {
                        Analytics.sendGaEvent("글쓰기","hashtag", searchValue);
                    }
                } else {
                    headerHolder.rlRootView.setVisibility(View.GONE);
                }
            };

        }

        headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, headerClickListener);
        // Reapplies a placeholder the fragment already holds. Later ones arrive through
        // updateChannelPlaceHolder.
        if( placeHolder != null ) {
            headerHolder.placeHolder(placeHolder);
        }
        articleAdapter.addHeaderView(1, headerHolder);

        footerHolder = FooterHolder.newInstance(mRecyclerView);
        articleAdapter.addFooterView(3, footerHolder);

        emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
        // Hashtag searches get the blank-tag icon, and the layout depends on whether a someone
        // filter is set. Every other search gets the blank-result icon.
        if( searchType != null && searchType == ArticleKind.Hashtag) {
            emptyHolder.emptyIconView.setText(R.string.icon_blank_tag);

            if( someone == null ) {
                // 이미지 작고 여백 줄여주고 텍스트 약간 올려줌.
                emptyHolder.emptyIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyHolder.emptyIconView.getTextSize() * 0.8f);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emptyHolder.emptyIconView.getLayoutParams();
                // The LayoutParams object is changed in place, halving the icon's top margin. For
                // example, 40 becomes 20.
                lp.topMargin = (int) (lp.topMargin * 0.5f);
                emptyHolder.emptyTitleView.setVisibility(View.GONE);
                emptyHolder.emptyDescView.setVisibility(View.VISIBLE);
                emptyHolder.emptyDescView.setText(R.string.empty_searched_hashtag_article_title);
            } else {
                emptyHolder.emptyTitleView.setText(R.string.empty_searched_someone_article_title);
            }
        } else {
            emptyHolder.emptyIconView.setText(R.string.icon_blank_result);
        }
        articleAdapter.addFooterView(4, emptyHolder);

        // The footer spacer exists only under a cover parent, which is why updateFooterHeight must
        // only run in that case.
        if( getParentFragment() instanceof CoverPositionCallback ) {
            FrameLayout footerSpacerView = new FrameLayout(getActivity());
            footerSpacerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            footerSpacerHolder = new CoverPositionCallback.CoverHolder(footerSpacerView);
            articleAdapter.addFooterView(5, footerSpacerHolder);
        }

        mRecyclerView.setAdapter(articleAdapter);

        mRecyclerView.addOnScrollListener(new SearchedArticleScrollListener(this));

        // Consumes every touch while a refresh is running, so the list can't be scrolled
        // mid-refresh. Otherwise, under a cover parent, touches go to onRecyclerTouch.
        mRecyclerView.setOnTouchListener((v, event) -> (mSwipeView != null && mSwipeView.isRefreshing())
                || (getParentFragment() instanceof CoverPositionCallback && onRecyclerTouch(event)));

        if( mSwipeView != null ) {
            // Posted so the spinner is set after layout; the initial load, a refresh, shows as
            // refreshing and ends it.
            mSwipeView.post(() -> {
                mSwipeView.setRefreshing(true);
                refresh();
            });
        }
    }

    /**
     * Reloads from the start with no anchor id, unlike articleUpdate, which passes the header
     * article's id.
     */
    protected void refresh() {
        presenter.refreshArticles(null);
    }

    /**
     * Assumes a CoverPositionCallback parent, since it casts the parent and uses
     * footerSpacerHolder. While the scroll offset is below minimumCover, the spacer fills the
     * list. After that it is sized to height + minimumCover - spacerTop - scrollOffset, floored at
     * 0.
     */
    final void updateFooterHeight() {
        final int height = mRecyclerView.getHeight();
        final int scrollOffset = mRecyclerView.computeVerticalScrollOffset();
        final int bottom = footerSpacerHolder.itemView.getTop();
        final CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();

        if( scrollOffset < callback.minimumCover() ) {
            footerSpacerHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            footerSpacerHolder.itemView.requestLayout();
        } else {
            // For example, list height 1000, minimumCover 200, spacer top 900 and offset 250 give
            // 1000 + 200 - 900 - 250 = 50.
            int diff = Math.max(0, height + callback.minimumCover() - bottom - scrollOffset);

            footerSpacerHolder.itemView.getLayoutParams().height = diff;
            footerSpacerHolder.itemView.requestLayout();
        }

    }

    /**
     * Builds the unlock prompt. The cost starts as the plain cost and is replaced by the voice,
     * music or picture cost, in that priority. The subtitle then depends on the user's points.
     * Confirming dismisses the dialog and passes the article to presenter.unlock.
     */
    @Override
    public void showUnlockDialog(Article article) {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.addView(R.layout.article_unlock_dialog_body, true);

        final TextView tvNeedCherry = (TextView) dialog.findViewById(R.id.tv_need_cherry);
        final TextView tvSubTitle = (TextView) dialog.findViewById(R.id.tv_subtitle);

        Attachment attachment = article.getAttachment();
        long haveCherry = AroundApplication.user().getEmpathyPoint();

        long needCherry = AroundApplication.config().getCherry_consumption().getPlain();

        dialog.setTitle(R.string.do_unlock_my_story);
        // "%,d" adds locale grouping. For example, 1500 shows as "1,500" in an English locale.
        tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));

        if( attachment != null ) {
            if( attachment.getVoice() != null ) {
                dialog.setTitle(R.string.do_unlock_my_story_voice);
                needCherry = AroundApplication.config().getCherry_consumption().getVoice();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            } else if( attachment.getMusic() != null ) {
                dialog.setTitle(R.string.do_unlock_my_story_music);
                needCherry = AroundApplication.config().getCherry_consumption().getMusic();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            } else if( attachment.getPictures() != null && !attachment.getPictures().isEmpty() ){
                dialog.setTitle(R.string.do_unlock_my_story_picture);
                needCherry = AroundApplication.config().getCherry_consumption().getPicture();
                tvNeedCherry.setText(String.format(Locale.getDefault(), "%,d", needCherry));
            }
        }

        // Equal counts as enough. For example, 30 points against a cost of 30 gets the
        // enough-points subtitle.
        if( haveCherry >= needCherry ) {
            tvSubTitle.setText(R.string.article_unlock_enough_ep_message);
        } else {
            tvSubTitle.setText(R.string.article_unlock_not_enough_ep_message);
        }

        dialog.setPositiveButton(R.string.confirm, v -> {
            dialog.dismiss();
            presenter.unlock(article);
        });

        dialog.show();
    }

    @Override
    public void hideWroteArticle() {
        // Hides the header card. The store is passed, but no tip can show for a null article.
        wroteArticleHolder.setArticle(null, unlockTipStore, 0);
    }

    @Override
    public void showUnlockTimeLimitDialog() {
        final MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.notify);
        dialog.setMessage(R.string.failed_article_unlock_reason_interval);
        dialog.setPositiveButton(R.string.confirm);
        dialog.show();
    }

    @Override
    public void showUnlockTimeLimitAdminToast() {
        ToastUtil.show("3분 제한인데 넘어가 줄게!!!");
    }

    /**
     * A response with a code gets a dialog: the dedicated not-enough-points body for that one
     * code, otherwise the server's message. A null response or null code goes to
     * AppUtils.onFailure with the generic server-error string.
     */
    @Override
    public void showFailLockOrUnlockArticle(ApiResponse e) {

        if( e != null && e.getCode() != null) {
            final MessageDialog dialog = new MessageDialog(getActivity());
            if( e.getCode().equals("FAILED-PUBLISH-ARTICLE-BY-LEAK-OF-EP")) {
                dialog.setTitle(R.string.article_not_enough_ep_title);
                dialog.setSubTitle(R.string.article_not_enough_ep_subtitle);
                dialog.addView(R.layout.not_enough_ep_dialog_body);
                dialog.setPositiveButton(R.string.confirm);
            } else {
                dialog.setTitle(R.string.notify);
                dialog.setMessage(e.getMessage());
                dialog.setPositiveButton(R.string.confirm);
            }
            dialog.show();
        } else {
            AppUtils.onFailure(e, getString(R.string.invalid_internal_server_error));
        }

    }

    @Override
    public void showWaitDialog() {
        // Any dialog still held is dismissed before the field is replaced.
        MessageDialog.dismiss(waitDialog);

        waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(getString(R.string.wait_please));
        waitDialog.setCanceledOnTouchOutside(false);
        // Consuming every key, including back, means only hideWaitDialog can remove the dialog.
        waitDialog.setOnKeyListener((dialog, keyCode, event) -> true);

        waitDialog.show();
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(waitDialog);
        waitDialog = null;
    }

    @Override
    public void updateChannelPlaceHolder(String placeholder) {
        // Forwards a new placeholder from the presenter to the write header built in setUpList.
        headerHolder.placeHolder(placeholder);
    }

    @Override
    public void onBindSomeoneHashtag(View view) {
        // The bound view is posted on the app bus only while the fragment is resumed and the view
        // is non-null.
        if( isResumed() && view != null ) {
            AroundApplication.getInstance().bus().send(new BoundViewHolder(view));
        }
    }





    /**********************************************************************************************
     * Life Cycle
     *********************************************************************************************/
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first, because the next line calls the injected presenter.
        activityComponent().inject(this);
        presenter.onCreate(searchType, searchValue, searchIdValue, someone, fromArticleId);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
        // The returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the scroll to index 0 with zero offset runs after the list has laid out.
        mRecyclerView.post(() -> layoutManager.scrollToPositionWithOffset(0, 0));
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUpList must run first because it creates articleAdapter, which the header added below
        // relies on.
        setUpList();

        AroundApplication.getInstance().adjustLayoutAll(view);

        // Card taps open the currently shown article. Unlock taps pass it to presenter.unlock.
        wroteArticleHolder = HeaderWroteArticleHolder.newInstance((RecyclerView) view.findViewById(R.id.lv_articles), new HeaderWroteArticleHolder.HeaderWroteArticleHolderListener() {

            @Override
            public void onClick() {
                if( wroteArticleHolder != null ) {
                    Article article = wroteArticleHolder.getArticle();
                    goToArticleDetail(article);
                }
            }

            @Override
            public void onClickUnlock() {
                presenter.unlock(wroteArticleHolder.article);
            }
        });
        articleAdapter.addHeaderView(2, wroteArticleHolder);

        // Attached last, after the adapter and every header exist.
        presenter.attachView(this);
    }

    @Override public void onDestroyView() {
        // The presenter is detached before the views are unbound by super and the unbinder.
        presenter.detachView();

        super.onDestroyView();
        unbinder.unbind();

        // The unlock tip is dismissed so it does not outlive the view.
        if( wroteArticleHolder != null && wroteArticleHolder.unlockTipDialog != null ) {
            MessageDialog.dismiss(wroteArticleHolder.unlockTipDialog);
        }
    }

    @Override public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * After a successful delete under a cover parent, a posted check runs once the list has
     * updated. If the header spacer is the first child and lies below the cover's current top, the
     * list scrolls back to that top and the footer spacer is resized.
     */
    @Override protected boolean deleteArticle(long articleId) {
        boolean deleted = super.deleteArticle(articleId);
        if( deleted && getParentFragment() instanceof CoverPositionCallback ) {

            // Wait a little bit to let list update
            mRecyclerView.post(() -> {
                final CoverPositionCallback callback = (CoverPositionCallback)getParentFragment();
                final int top = callback.currentTop();

                // Once again check list empty, or not top
                final View first = mRecyclerView.getChildAt(0);
                if( first == headerSpacerHolder.itemView && headerSpacerHolder.itemView.getTop() > top ) {
                    layoutManager.scrollToPositionWithOffset(0, top);
                    updateFooterHeight();
                }

            });
        }

        return deleted;
    }






    /**********************************************************************************************
     * Event Bus Command
     *********************************************************************************************/
    @Override
    public void onActivityResult(ActivityResultEvent event) {
        // Bus-delivered results go through the same handling as the framework callback.
        onActivityResult(event.requestCode, event.resultCode, event.data);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Ignores results that are not OK, and any result while the parent fragment is missing or
        // not visible.
        if (resultCode != Activity.RESULT_OK || getParentFragment() == null || !getParentFragment().isVisible()) {
            return;
        }

        if (requestCode == AroundConfig.ActivityName.ArticleWriteActivityFromSearch.ordinal()) {
            if (data == null) {
                return;
            }

            // The written article goes into the header only for a hashtag search whose tag equals
            // the tag the article was written with. For example, searching "cats" and writing
            // under "dogs" leaves the header unchanged.
            if( searchType != null && searchType == ArticleKind.Hashtag && searchValue != null ) {
                Article article = (Article) data.getSerializableExtra("com.privibex.app.around.data.domain.Article");
                String hashtag = data.getStringExtra("hashtag_value");

                if( article != null && hashtag != null && hashtag.equals(searchValue) ) {
                    int top = 0;
                    if( getParentFragment() instanceof CoverPositionCallback ) {
                        // The parent's startY becomes the coverHeight used to position the unlock
                        // tip.
                        top = ((CoverPositionCallback)getParentFragment()).startY();
                    }

                    wroteArticleHolder.setArticle(article, unlockTipStore, top);
                }
            }
        }
    }

    /**
     * Dismisses the unlock tip and pauses the presenter only when isWatchTab reports true.
     */
    @Override protected void onHidden() {
        super.onHidden();
        if( wroteArticleHolder != null && wroteArticleHolder.unlockTipDialog != null ) {
            MessageDialog.dismiss(wroteArticleHolder.unlockTipDialog);
        }

        if( isWatchTab() ) {
            presenter.onPause();
        }
    }

    /**
     * Asks the presenter for more articles, passing the id of the adapter's last item (for example
     * 42), or null when the adapter is empty.
     */
    protected void scheduleClickEnable(){
        Long id = null;
        if (articleAdapter.getCount() > 0) {
            id = articleAdapter.getItem(articleAdapter.getCount() - 1).getId();
        }
        presenter.getArticles(id);
    }

    @Override public void updateArticles(ArrayList<Article> articles) {
        super.updateArticles(articles);
    }

    @Override public void addArticles(ArrayList<Article> articles) {
        super.addArticles(articles);
    }

    /**
     * The base list and the header holder both apply the notification. The unlock check runs only
     * if the header still shows an article afterwards.
     */
    @Override public void articleUpdate(Object articleNotification) {
        super.articleUpdate(articleNotification);

        wroteArticleHolder.onArticleUpdated(articleNotification);
        // An ArticleIdRequest may have just cleared the header inside onArticleUpdated, so the
        // article is checked again here.
        if( wroteArticleHolder.article == null ) {
            return;
        }

        // A matching ArticleUnlockedEvent refreshes the list using the header article's id.
        if( articleNotification instanceof ArticleUnlockedEvent ) {
            ArticleUnlockedEvent event = (ArticleUnlockedEvent)articleNotification;

            if( wroteArticleHolder.article.getId() == event.articleId ) {
                presenter.refreshArticles(wroteArticleHolder.article.getId());
            }
        }
    }

    /**
     * 한손가락으로 드래그하는경우 위로 올라갈때 스크롤을 멈추고 커버를 최대 까지 올림
     */
    private boolean onRecyclerTouch(MotionEvent event) {
        // A new gesture records its start point and starts out as not dragging.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {

            // Deltas are the previous position minus the current one. For example, y moving from
            // 500 to 480 gives diffY 20, meaning the finger moved up.
            final int diffX = (int) (lastX - event.getX());
            final int diffY = (int) (lastY - event.getY());

            if (!dragging) {
                final int touchSlop = AroundApplication.getInstance().getTouchSlop();
                // The gesture becomes a drag once either axis has moved more than the touch slop
                // from the down point.
                if (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop) {
                    dragging = true;
                }
            }

            // Acts only while dragging, when the vertical delta exceeds the horizontal one and the
            // list cannot scroll further in the delta's direction (positive diffY checks scrolling
            // down).
            if (dragging && diffY > diffX && !mRecyclerView.canScrollVertically(diffY) && getParentFragment() instanceof CoverPositionCallback )
            {
                if(diffY != 0) {
                    final CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();

                    // Reached end of list, so snap cover to position
                    final View first = mRecyclerView.getChildAt(0);
                    // The spacer's top is reported to the parent only when the list shows its very
                    // top, that is, when the header spacer is the first child.
                    if (first == headerSpacerHolder.itemView) {
                        callback.onTop(first.getTop());
                    }
                }
            }

        }

        // Updated on every event, including ACTION_DOWN, so the first move's delta is measured
        // from the down point.
        lastY = event.getY();
        lastX = event.getX();

        // Returns false so the RecyclerView still handles every touch itself.
        return false;
    }

    /**
     * When the cover moves, if the header spacer is the first child and its top is at or below the
     * cover, the list is scrolled so the spacer's top sits at the new top value.
     */
    @Override public void onCoverMoved(int top, int cover) {
        final View first = mRecyclerView.getChildAt(0);
        if (first == headerSpacerHolder.itemView && first.getTop() >= cover) {
            layoutManager.scrollToPositionWithOffset(0, top);
        }
    }

}

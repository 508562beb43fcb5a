/*
 * Hosts a swipeable stack of article cards: each article is inflated into a card view and added at
 * the bottom of the stack, while the last child is the interactive top card held in topCard. Click
 * handlers are bound only to the top card, through setCurrentCard, when a card is first shown on
 * an empty stack, promoted after the previous top card is flung away and onCardPassed runs, or
 * brought back by rewind. Articles beyond the limit given to setting() wait in waitMessages and
 * are pulled in one at a time as cards pass. Like, unlike, share and count changes travel over the
 * event bus, which this view subscribes to while attached to a window. Audio attachments are
 * driven through the shared media player, with a countdown timer drawing progress on the top card.
 */
package com.privibex.app.around.common;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import app.ui.dialog.MessageDialog;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.BlurTransformation;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.CardActionListener;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.HashtagTextView;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.data.OpenLeftMenuEvent;
import com.privibex.app.around.data.PlayCompleteEvent;
import com.privibex.app.around.data.PlayErrorEvent;
import com.privibex.app.around.data.PlayStartEvent;
import com.privibex.app.around.data.PlayStopEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticleRequest;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.model.Picture;
import com.privibex.app.around.model.Voice;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.activity.FeedbackActivity;
import com.privibex.app.around.ui.activity.HelpActivity;
import com.privibex.app.around.ui.activity.ImageViewerActivity;
import com.privibex.app.around.ui.activity.MyAccountActivity;
import com.privibex.app.around.ui.activity.SearchEnvironmentSettingActivity;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.app.around.util.PlayerCountdownTimer;
import com.privibex.app.around.util.StringFormatUtils;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.AttachmentViewBinder;
import com.privibex.app.around.util.screen.ShareTarget;
import com.privibex.lib.widget.CircleProgressIndicator;
import com.privibex.lib.widget.EditTextPlus;

import app.image.AppLog;
import app.image.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every card is a MATCH_PARENT child of this RelativeLayout, so the child with the highest index
 * draws above the others and is the one dragged, rotated and faded by the touch code below.
 */
public class CardContainer extends RelativeLayout {

    /**
     * Sentinel stored in activePointerId when no pointer is being tracked; it is restored when a
     * drag ends on up or cancel.
     */
    public static final int INVALID_POINTER_ID = -1;

    /**
     * Filled by the application component in init; used here only to log when an info card is
     * shown and when its button or save action is used.
     */
    ArticleRepository analytics;
    /**
     * Filled in init; this view sends like and unlike requests on it from toggleLike and
     * onDoubleTap and also receives those same requests back through its own subscription.
     */
    EventBus eventBus;
    /**
     * Player shared by all cards; whether its current URI matches a card's voice or preview URL
     * decides if that card shows play, pause, loading or progress state.
     */
    MediaPlayManager audioPlayer;

    /**
     * Card that receives drags, taps and button clicks; normally the last child, null when the
     * stack is empty or after reset. Many click handlers compare their own article id with this
     * card's tag so that handlers left on older cards do nothing.
     */
    View topCard;
    /**
     * Loaded once in init and shared: whichever top card is playing gets this rotation on its
     * voice or music icon.
     */
    private Animation rotateAnimation;

    /**
     * Held weakly, so get() may return null once the listener is gone; each use below checks for
     * null before calling it, apart from the few that read it directly.
     */
    private WeakReference<CardActionListener> listenerRef;

    /**
     * Upper bound of cards inflated at once. It stays 0 until setting() is called, so every
     * non-priority add before that goes to waitMessages instead of the stack.
     */
    private int maxChildCount;
    /**
     * Height in pixels given to each card's content view by the add methods; also passed as an
     * extra when the Warning info card opens the write screen.
     */
    private int contentHeight;
    private GestureDetector gestureDetector;
    private int touchSlop;
    /**
     * Scaled platform minimum fling speed; onFling demands three times this value before it throws
     * a card away.
     */
    private int minFlingVelocity;

    /**
     * Like icon colour when the article is not liked; likedTextColor is used when it is.
     */
    private int defaultTextColor;
    private int likedTextColor;

    /**
     * Recreated in onAttachedToWindow and unsubscribed on detach or onDestroy, so event handling
     * stops while the view is off screen.
     */
    private CompositeSubscription subscriptions;

    /**
     * Set by a like toggle on the current card; checkLike clears it once, when the card is passed,
     * and reports the article's final liked state to the listener.
     */
    private boolean likePending = false;
    /**
     * Countdown that redraws the progress rings and remaining time of the playing attachment; at
     * most one exists, and cancelVoiceTimer drops it before a new one is made.
     */
    private PlayerCountdownTimer voiceTimer;

    /**
     * Articles held back because the stack was full, in display order. onCardPassed takes from the
     * front, rewind pushes a displaced bottom card back to the front, and like or count events
     * update articles found here without touching any view.
     */
    private ArrayList<Article> waitMessages = new ArrayList<>();

    // Swipe variable
    private float lastTouchX;
    /**
     * Position of the tracked pointer at the previous event; each move adds the difference to the
     * card's translation and then stores the new position.
     */
    private float lastTouchY;

    /**
     * Pointer whose movement drives the drag; switched to the remaining pointer when it lifts
     * during a multi-touch gesture.
     */
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * True once a move exceeds touchSlop; it stops the attachment rotation during the drag and
     * decides whether up or cancel snaps the card back.
     */
    private boolean dragging = false;
    /**
     * Reused on every down event to map the touch point back into the card's untransformed
     * coordinates for the pivot.
     */
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Reused by onFling: the area the thrown card must leave before its target position is
     * accepted.
     */
    private final Rect containerBounds = new Rect();

    /**
     * Reused on every down event to test whether the touch started on the top card.
     */
    private final Rect viewHitRect = new Rect();

    /**
     * Cleared by onPause and set again by onVisible; while false, drags, taps and flings on the
     * top card are swallowed.
     */
    private boolean touchEnabled = true;
    /**
     * How many times the postcard image viewer has been opened, stored in preferences and counted
     * up to 3; the zoom hint on postcard cards shows only while it is below 3.
     */
    private int postcardZoomCount = 0;
    /**
     * Kept so a tap on the postcard label while this dialog is already showing does not open a
     * second one; loungeDialog plays the same role for lounge cards.
     */
    private MessageDialog postcardDialog = null;
    private MessageDialog loungeDialog = null;
    /**
     * Progress dialog shown while a write-card post is being sent; each save dismisses the
     * previous one before creating a new one.
     */
    MessageDialog progressDialog = null;

    /**
     * All three constructors end in init(), so injected fields, gesture thresholds and colours
     * exist before any card is added.
     */
    public CardContainer(Context context) {
        super(context);
        init();
    }

    public CardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs once per instance from the constructors and reads every resource and preference the
     * card builders later rely on.
     */
    private void init() {
        // Must run first: analytics, eventBus and audioPlayer are null until this injection fills
        // them.
        AroundApplication.get(getContext()).getComponent().inject(CardContainer.this);

        ViewConfiguration vc = ViewConfiguration.get(getContext());
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // The gesture listener is an inner class, so its taps, double taps and flings read and
        // change this container's topCard, likePending and touchEnabled directly.
        gestureDetector = new GestureDetector(getContext(), new CardGestureListener());
        defaultTextColor = ContextCompat.getColor(getContext(), R.color.alpha_white);
        likedTextColor = ContextCompat.getColor(getContext(), R.color.liked_color);
        // Loads the stored postcard zoom count, defaulting to 0 when the key has never been
        // written.
        postcardZoomCount = AroundPreference.getInstance().getInt(getContext(), AroundConfig.PreferenceKey.KEY_POSTCARD_ZOOM.name(), 0);

        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.music_rotate);
    }

    /**
     * Builds a postcard card from the shared card layout: a circular image and full-bleed
     * background from the same background image, a fixed project label in place of the distance,
     * centred content text and like and comment counts. Only the view is built; clicks are bound
     * later by bindPostcardClick when the card reaches the top.
     */
    private View inflatePostcardCard(Article article) {
        // Inflated with this container as parent but not attached, so the view gets this layout's
        // LayoutParams while the add methods decide where in the stack it goes.
        final View cardView = LayoutInflater.from(getContext()).inflate(R.layout.card, this, false);
        AroundApplication.getInstance().adjustLayoutAll(cardView);
        AppUtils.setTranslucentStyle(cardView.findViewById(R.id.status_bar_space));

        ((TextView)cardView.findViewById(R.id.tv_distance)).setText(R.string.postcard_project);
        cardView.findViewById(R.id.ll_postcard).setVisibility(VISIBLE);
        cardView.findViewById(R.id.iv_postcard_cover).setVisibility(VISIBLE);

        if (article.getBackground() != null) {
            if (article.getBackground().image != null) {
                ImageView ivPostcard = (ImageView)cardView.findViewById(R.id.iv_postcard);
                // The article tag on the circular image is what bindPostcardClick's handler reads
                // to open the full image.
                ivPostcard.setTag(article);

                // Picasso crops the background image to a circle for the postcard preview, showing
                // a circular placeholder until it loads.
                Picasso.with(getContext())
                        .load(Uri.parse(article.getBackground().image))
                        .fit()
                        .placeholder(R.drawable.circle_media_placeholder)
                        .transform(new CropCircleTransformation())
                        .into(ivPostcard);

                ImageView ivCardBg = (ImageView)cardView.findViewById(R.id.iv_card_bg);

                // Glide loads the same image again, centre-cropped, as the full card background.
                Glide.with(getContext()).load(article.getBackground().image)
                        .placeholder(R.color.bg)
                        .centerCrop()
                        .dontAnimate()
                        .into(ivCardBg);

                View rlPostcard = cardView.findViewById(R.id.rl_postcard);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)rlPostcard.getLayoutParams();
                // Top margin scales with screen height; on a 1920-pixel-tall screen it is 1920 ×
                // 0.04393673 ≈ 84.36, stored as 84.
                lp.topMargin = (int)(AroundApplication.getInstance().getScreenHeight() * 0.04393673f);

                // Screens relatively wider than 9:16 shrink the circular image. Example: a ratio
                // of 0.6 gives (1 − 0.6) + 0.5625 = 0.9625, so a 400-pixel image becomes 385
                // pixels; at exactly 9:16 or narrower nothing changes.
                float lRatio = AroundApplication.getInstance().getHorizontalToVerticalRatio();
                if (lRatio > (9.0f / 16)) {
                    float ratio = ((1.0f - lRatio) + (9.0f / 16));
                    int w = (int)(ivPostcard.getLayoutParams().width * ratio);
                    int h = (int)(ivPostcard.getLayoutParams().height * ratio);
                    ivPostcard.getLayoutParams().width = w;
                    ivPostcard.getLayoutParams().height = h;
                }
            }
        }

        // While the in-memory count is below 3 the stored value is read again, and the zoom hint
        // is shown only if that stored value is also below 3; once the count reaches 3 no further
        // reads happen.
        if (postcardZoomCount < 3) {
            postcardZoomCount = AroundPreference.getInstance().getInt(getContext(), AroundConfig.PreferenceKey.KEY_POSTCARD_ZOOM.name(), 0);
            if (postcardZoomCount < 3) {
                cardView.findViewById(R.id.tv_image_zoom).setVisibility(VISIBLE);
            }
        }

        if (article.getContent() != null && !article.getContent().isEmpty()) {
            HashtagTextView tvContent = (HashtagTextView)cardView.findViewById(R.id.tv_content);
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvContent.getLayoutParams();
            // Passing 0 clears the CENTER_IN_PARENT rule from the layout, so the text is centred
            // only horizontally.
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            // Hashtag taps in the content are reported to the card listener, when one is still
            // alive.
            if (listenerRef != null) {
                CardActionListener listener = listenerRef.get();
                if (listener != null) {
                    tvContent.setListener(listener);
                }
            }
            tvContent.setText(article.getContent());
        }

        TextView tvLikeIcon = (TextView)cardView.findViewById(R.id.tv_like_icon);
        // Like icon colour follows the article's liked flag at build time; later changes go
        // through toggleLike, onDoubleTap or the like events.
        if (article.getLiked()) {
            tvLikeIcon.setTextColor(likedTextColor);
        } else {
            tvLikeIcon.setTextColor(defaultTextColor);
        }

        View viewLike = cardView.findViewById(R.id.ll_like);
        // The article tag on the like area is read by toggleLike and by onDoubleTap to find which
        // article to change.
        viewLike.setTag(article);
        setLikeCount((TextView) cardView.findViewById(R.id.tv_like_size), article.getLikeSize());
        setCommentCount((TextView)cardView.findViewById(R.id.tv_comment_size), article.getCommentSize());

        // The card's own tag is the article; almost every method here finds a card's article, and
        // checks whether it is the top card, through this tag.
        cardView.setTag(article);
        return cardView;
    }

    /**
     * Builds a normal article card: background, hashtag content, attachment views, distance or
     * place label, date, emotion, like and comment counts, then splits long text into a first
     * page. Click handlers are not bound here; bindNormalActions does that when the card becomes
     * the top card.
     */
    private View inflateNormalCard(final Article article) {
        final View normalCard = LayoutInflater.from(getContext()).inflate(R.layout.card, this, false);
        AroundApplication.getInstance().adjustLayoutAll(normalCard);
        AppUtils.setTranslucentStyle(normalCard.findViewById(R.id.status_bar_space));

        if (article.getBackground() != null) {
            if (article.getBackground().type == Article.Background.BackgroundType.Image) {
                if (article.getBackground().image != null) {
                    ImageView ivCardBg = (ImageView) normalCard.findViewById(R.id.iv_card_bg);

                    Attachment ata = article.getAttachment();
                    // When the article carries a voice or music attachment, the card background is
                    // that attachment's cover blurred with radius 16 instead of the background
                    // image; voice wins when both are present.
                    if (ata != null && (ata.getVoice() != null || ata.getMusic() != null)) {
                        Uri imageUri;
                        if (ata.getVoice() != null) {
                            imageUri = Uri.parse(ata.getVoice().getCoverImage());
                        } else {
                            imageUri = Uri.parse(ata.getMusic().getCoverImage());
                        }

                        Glide.with(getContext()).load(imageUri)
                                .placeholder(R.color.bg)
                                .centerCrop()
                                .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(getContext(), 16))
                                .dontAnimate()
                                .into(ivCardBg);
                    } else {
                        // Without an audio attachment the plain background image is centre-cropped
                        // into the card background.
                        Glide.with(getContext()).load(article.getBackground().image)
                                .placeholder(R.color.bg)
                                .centerCrop()
                                .dontAnimate()
                                .into(ivCardBg);
                    }
                }
            } else if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                ImageView ivCardBg = (ImageView)normalCard.findViewById(R.id.iv_card_bg);
                // A colour string that Color.parseColor cannot read is ignored and the layout's
                // default background stays.
                try {
                    ivCardBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
                } catch (Exception e) {
                }
            }
        }

        HashtagTextView tvContent = (HashtagTextView)normalCard.findViewById(R.id.tv_content);
        if (listenerRef != null) {
            CardActionListener listener = listenerRef.get();
            if (listener != null) {
                // Hashtag taps in this card's content go to the listener, if it is still alive.
                tvContent.setListener(listener);
            }
        }

        if (AttachmentViewBinder.isAttachment(article)) {
            Attachment attachment = article.getAttachment();
            // AttachmentViewBinder fills the picture, voice or music block from the attachment.
            AttachmentViewBinder.updateAttachment(attachment, normalCard);
        }

        View viewDistance = normalCard.findViewById(R.id.ll_distance);
        // Tag read by the distance click handler bound in bindNormalActions.
        viewDistance.setTag(article);

        TextView tvDistance = (TextView) normalCard.findViewById(R.id.tv_distance);
        // Label precedence: place name, then distance, then a no-location text. Distances are in
        // kilometres: 0.3 takes the fixed under-half branch, 3.2 becomes "4" with the km suffix,
        // and 1234.5 becomes "1,235" through the grouping format.
        if (article.getPlace() != null) {
            tvDistance.setText(article.getPlace().name);
        } else if (article.getDistance() != null) {
            if (article.getDistance() < 0.5) {
                tvDistance.setText("500m 이내");
            } else {
                tvDistance.setText(String.format("%,d", (int) Math.ceil(article.getDistance())) + "km 이내");
            }
        } else {
            tvDistance.setText(R.string.no_location_desc);
        }

        View viewDate = normalCard.findViewById(R.id.ll_date);
        viewDate.setVisibility(VISIBLE);

        TextView tvDate = (TextView)normalCard.findViewById(R.id.tv_date);
        String myStoryTime = article.myStoryTime;
        // The date text is taken as already formatted in the article's myStoryTime field.
        tvDate.setText(myStoryTime);

        TextView tvLikeIcon = (TextView)normalCard.findViewById(R.id.tv_like_icon);
        if (article.getLiked()) {
            tvLikeIcon.setTextColor(likedTextColor);
        } else {
            tvLikeIcon.setTextColor(defaultTextColor);
        }

        // The emotion block is hidden unless the article has an emotion; its tag is the Emotion
        // that the emotion click handler passes on.
        if (article.getEmotion() != null) {
            View viewEmotion = normalCard.findViewById(R.id.ll_emotion);
            viewEmotion.setVisibility(VISIBLE);

            Emotion emotion = article.getEmotion();
            viewEmotion.setTag(emotion);

            EmotionEmoticonTextView tvEmoticon = (EmotionEmoticonTextView) viewEmotion.findViewById(R.id.tv_emotion_emoticon);
            tvEmoticon.setEmoticon(emotion.getEmoticon());

            TextView tvEmotionName = (TextView) viewEmotion.findViewById(R.id.tv_emotion);
            if (emotion.getName() != null) {
                tvEmotionName.setText(emotion.getName());
            }
        }

        View viewLike = normalCard.findViewById(R.id.ll_like);
        viewLike.setTag(article);
        // Counts of 0 or less hide the number but keep its space; see setLikeCount and
        // setCommentCount.
        setLikeCount((TextView) normalCard.findViewById(R.id.tv_like_size), article.getLikeSize());
        setCommentCount((TextView) normalCard.findViewById(R.id.tv_comment_size), article.getCommentSize());

        // Tagging the card with its article must happen before paginateContent, which returns
        // early for views without an Article tag.
        normalCard.setTag(article);

        // Content Pagination
        paginateContent(normalCard);

        return normalCard;
    }

    /**
     * Shows only the first page of long content. The text is set while invisible, and after layout
     * the line count is divided into pages of pageLine lines; when there is more than one page,
     * the text is split at the end of the first page and the more icon is shown. The
     * card_create_page tag records whether this succeeded so onVisible can retry.
     */
    private void paginateContent(final View cardView) {
        if(cardView == null || !(cardView.getTag() instanceof Article)) {
            return;
        }
        // Starts as false so a card that was not measured yet is known to be unpaginated.
        cardView.setTag(R.integer.card_create_page, false);
        Article article = (Article)cardView.getTag();
        final HashtagTextView textView0 = (HashtagTextView)cardView.findViewById(R.id.tv_content);
        // Number of lines per page, which AttachmentViewBinder derives from the context and the
        // article.
        final int pageLine = AttachmentViewBinder.getPageLine(getContext(), article);
        final View moreIcon = cardView.findViewById(R.id.content_more_icon);

        if (article.getContent() != null) {
            // Hidden until the split is done so the full text is not seen for a frame.
            textView0.setVisibility(INVISIBLE);
            textView0.setText(article.getContent().trim());
            // Posted so it runs after the text has been laid out and getLineCount and getLayout
            // hold real values.
            textView0.post(() -> {
                // A zero height means the card was not laid out, for example while the screen is
                // not visible; the flag stays false and onVisible calls this method again.
                if (textView0.getHeight() <= 0) {
                    return;
                }

                cardView.setTag(R.integer.card_create_page, true);
                textView0.setVisibility(VISIBLE);
                // Pages are rounded up: 10 lines with pageLine 4 gives 10 / 4 = 2 plus one for the
                // remainder 2, so 3 pages.
                int pageCount = textView0.getLineCount() / pageLine;
                if (textView0.getLineCount() % pageLine > 0) {
                    pageCount++;
                }

                if (pageCount > 1) {
                    moreIcon.setVisibility(VISIBLE);
                    int startOffset = 0;
                    // Character offset just past the last line of the first page; when the layout
                    // reports 0 or less, the whole text is used as the first page.
                    int endOffset = textView0.getLayout().getLineEnd(pageLine - 1);
                    if (endOffset <= 0) {
                        endOffset = textView0.getText().length();
                    }
                    CharSequence cs = textView0.getText();
                    cs = cs.subSequence(startOffset, endOffset);
                    // A first page ending in a line break loses that break, and endOffset moves
                    // back by one so the break begins the second part instead of being dropped.
                    if (cs.charAt(cs.length() - 1) == '\n') {
                        cs = cs.subSequence(0, cs.length() - 1);
                        if (endOffset > 0) {
                            endOffset--;
                        }
                    }

                    String textHtml0 = String.valueOf(cs);
                    String textHtml1 = null;
                    int start1 = endOffset;
                    // The rest of the text from endOffset onward becomes the second part; it stays
                    // null if nothing is left.
                    if (start1 < textView0.getText().length()) {
                        CharSequence cs1 = textView0.getText();
                        cs1 = cs1.subSequence(start1, cs1.length());
                        textHtml1 = String.valueOf(cs1);
                    }
                    // HashtagTextView takes the first page and the remainder as two separate
                    // strings.
                    textView0.setText(textHtml0, textHtml1);

                    moreIcon.setVisibility(VISIBLE);
                } else {
                    // A single page, including empty content, hides the more icon.
                    moreIcon.setVisibility(GONE);
                }
            });
        }
    }

    /**
     * Binds the clicks of a normal card once it is the top card: one attachment block (pictures,
     * else voice, else music), the more icon, the distance or place label, emotion, like and
     * comment. Each handler reads the article from its view's tag rather than from the captured
     * parameter.
     */
    private void bindNormalActions(final View cardView, final Article article) {
        Attachment attachment = article.getAttachment();
        if (attachment != null) {
            // Only one attachment kind gets a handler, in this order: pictures, a voice with a
            // URL, then music with a track name.
            if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
                ImageView ivPicture = (ImageView)cardView.findViewById(R.id.iv_picture);
                ivPicture.setTag(article);

                // Opens the image viewer with the article id and the article's pictures list as
                // extras.
                ivPicture.setOnClickListener(v1 -> {
                    Object objTag = v1.getTag();
                    if (objTag != null && objTag instanceof Article) {
                        Article article1 = (Article)objTag;
                        if (article1.getAttachment() != null && article1.getAttachment().getPictures() != null) {
                            Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                            intent.putExtra("article_id", article1.getId());
                            intent.putExtra("pictures", article1.getAttachment().getPictures());
                            getContext().startActivity(intent);
                        }
                    }
                });
            } else if (attachment.getVoice() != null && attachment.getVoice().getVoice() != null) {
                View ivVoicePlay = cardView.findViewById(R.id.rl_voice_play);
                ivVoicePlay.setTag(article);

                // Voice play toggle: an idle player (neither playing nor loading) shows the
                // spinner and starts this voice URL; otherwise the player is paused and the
                // attachment UI is reset without zeroing progress.
                ivVoicePlay.setOnClickListener(v1 -> {
                    Object objTag = v1.getTag();
                    if (objTag != null && objTag instanceof Article) {
                        Article article1 = (Article)objTag;
                        Attachment attachment1 = article1.getAttachment();
                        if (attachment1 != null && attachment1.getVoice() != null && attachment1.getVoice().getVoice() != null) {
                            // The play is logged before deciding whether it is a start or a pause.
                            Analytics2.PassPlayLog.INSTANCE.onPlay(article1.getId());

                            if (!audioPlayer.isPlaying() && !audioPlayer.isLoading()) {
                                View pb_voice = v1.findViewById(R.id.pb_voice);
                                pb_voice.setVisibility(View.VISIBLE);

                                String url = attachment1.getVoice().getVoice();
                                // Starts the player with this article id so later play events can
                                // be matched to the card through updatePlayback.
                                audioPlayer.start(url, article1.getId(), true, "Around");
                            } else {
                                audioPlayer.pause();
                                updateAttachmentState(false);
                            }
                        }
                    }
                });
            } else if (attachment.getMusic() != null && attachment.getMusic().getTrackName() != null) {
                View rlMusicPlay = cardView.findViewById(R.id.rl_music_play);
                rlMusicPlay.setTag(article);

                rlMusicPlay.setOnClickListener(v1 -> {
                    Object objTag = v1.getTag();
                    if (objTag != null && objTag instanceof Article) {
                        Article article1 = (Article)objTag;
                        Attachment attachment1 = article1.getAttachment();
                        if (attachment1 != null && attachment1.getMusic() != null) {
                            Analytics2.PassPlaySession.INSTANCE.onPlay(article1.getId());

                            // A playable track with a preview URL is toggled in the player exactly
                            // like a voice; otherwise a web search for the track is opened
                            // instead.
                            if (attachment1.getMusic().getPlayable() && attachment1.getMusic().getPreviewUrl() != null) {
                                if (!audioPlayer.isPlaying() && !audioPlayer.isLoading()) {
                                    View pb_music = v1.findViewById(R.id.pb_music);
                                    pb_music.setVisibility(View.VISIBLE);

                                    String url = attachment1.getMusic().getPreviewUrl();
                                    audioPlayer.start(url, article1.getId(), true, "Around");
                                } else {
                                    audioPlayer.pause();
                                    updateAttachmentState(false);
                                }
                            } else {
                                // The search text is the track name, followed by a space and the
                                // artist when one is known.
                                String trackName = attachment1.getMusic().getTrackName();
                                if (attachment1.getMusic().getArtistName() != null) {
                                    trackName += " " + attachment1.getMusic().getArtistName();
                                }
                                String encoding = null;
                                try {
                                    // URL-encoded as UTF-8; if that encoding is reported
                                    // unsupported, a toast is shown and no search is opened.
                                    encoding = URLEncoder.encode(trackName, "UTF-8");
                                } catch (UnsupportedEncodingException e) {
                                    ToastUtil.show(R.string.invalid_internal_server_error);
                                }
                                if (encoding != null) {
                                    // The encoded query is placed into a web search URL, opened
                                    // with ACTION_VIEW, and an analytics event is sent for the
                                    // click.
                                    String url = String.format("http://www.youtube.com/results?search_query=%s", encoding);
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    getContext().startActivity(intent);

                                    Analytics.sendGaEvent("음악", "click", ShareTarget.YOUTUBE.label());
                                }
                            }
                        }
                    }
                });
            }
        }

        // The more icon is bound for every normal card, even when pagination hides it.
        bindMoreIcon(cardView, article);

        View viewDistance = cardView.findViewById(R.id.ll_distance);
        if (article.getPlace() != null) {
            // With a place, a tap reports the place, but only when the tapped card's article has
            // the same id as the current top card's.
            viewDistance.setOnClickListener(v -> {
                CardActionListener listener = listenerRef.get();
                if (listener != null) {
                    if (topCard.getTag() instanceof Article
                            && v.getTag() instanceof Article) {
                        Article currArticle = (Article) topCard.getTag();
                        Article targetArticle = (Article) v.getTag();
                        if (targetArticle.getPlace() != null
                                && targetArticle.getId().equals(currArticle.getId())) {
                            listener.onClickPlace(targetArticle.getPlace());
                        }
                    }
                }
            });
        } else {
            // Without a place, a tap reports the distance rounded up to whole kilometres with a
            // floor of 2: 0.3 gives 2, 7.1 gives 8, and a missing distance is passed as null.
            viewDistance.setOnClickListener(v -> {
                CardActionListener listener = listenerRef.get();
                if (listener != null) {
                    if (topCard.getTag() instanceof Article
                            && v.getTag() instanceof Article) {
                        Article currArticle = (Article) topCard.getTag();
                        Article targetArticle = (Article) v.getTag();
                        if (targetArticle.getId().equals(currArticle.getId())) {
                            if (targetArticle.getDistance() != null) {
                                int distance = (int) Math.ceil(targetArticle.getDistance());
                                distance = Math.max(2, distance);
                                listener.onClickDistance(distance);
                            } else {
                                listener.onClickDistance(null);
                            }
                        }
                    }
                }
            });
        }

        if (article.getEmotion() != null) {
            View viewEmotion = cardView.findViewById(R.id.ll_emotion);
            // Passes the Emotion stored in the emotion view's tag to the listener.
            viewEmotion.setOnClickListener(v -> {
                if (listenerRef != null) {
                    CardActionListener listener = listenerRef.get();
                    if (listener != null) {
                        Object objTag = v.getTag();
                        if (objTag != null && objTag instanceof Emotion) {
                            listener.onClickEmotion((Emotion)objTag);
                        }
                    }
                }
            });
        }

        View viewLike = cardView.findViewById(R.id.ll_like);
        // Like taps go through toggleLike with the like area, whose tag is the article.
        viewLike.setOnClickListener(v -> toggleLike(v));

        View viewComment = cardView.findViewById(R.id.ll_comment);
        // Comment taps open the top card's article, passing the text currently shown in its
        // content view.
        viewComment.setOnClickListener(v -> {
            if (listenerRef != null && listenerRef.get() != null) {
                if (topCard.getTag() instanceof Article) {
                    String content = null;
                    TextView textView = (TextView)topCard.findViewById(R.id.tv_content);
                    if (textView != null && textView.getText() != null) {
                        content = textView.getText().toString();
                    }
                    listenerRef.get().onClickArticle((Article)topCard.getTag(), content);
                }
            }
        });
    }

    /**
     * Builds an info card from info_card, or returns null when the article has no info type; the
     * WriteArticle type has its own layout. Title, content and button text are shrunk on screens
     * wider than 9:16 with the same ratio as the postcard image.
     */
    private View inflateInfoCard(final Article article) {
        // A null return makes add() return null as well, so this article is neither shown nor
        // queued.
        if (article.infoTypeValue == null) {
            return null;
        }

        if (article.infoTypeValue == Article.InfoType.WriteArticle) {
            return inflateWriteArticleCard(article);
        }

        // Inflated without a parent; addInfoView and addInfoPassView add it and then override its
        // size with MATCH_PARENT.
        final View tipCard = LayoutInflater.from(getContext()).inflate(R.layout.info_card, null, false);
        AroundApplication.getInstance().adjustLayoutAll(tipCard);
        AppUtils.setTranslucentStyle(tipCard.findViewById(R.id.status_bar_space));

        if (article.getBackground() != null) {
            // Only a colour background is applied to info cards; it is painted on the card's root
            // layout.
            if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                View viewTipCardRoot = tipCard.findViewById(R.id.ll_tip_card_root);
                try {
                    viewTipCardRoot.setBackgroundColor(Color.parseColor(article.getBackground().color));
                } catch (Exception e) {
                }
            }
        }

        ImageView ivIcon = (ImageView)tipCard.findViewById(R.id.iv_icon);
        // The icon is hidden when no image is given; otherwise it is loaded with fitCenter and
        // shrunk on wide screens.
        if (article.getInfoImage() != null) {
            Glide.with(ivIcon.getContext()).load(Uri.parse(article.getInfoImage())).fitCenter().into(ivIcon);

            float lRatio = AroundApplication.getInstance().getHorizontalToVerticalRatio();
            if (lRatio > (9.0f / 16)) {
                float ratio = ((1.0f - lRatio) + (9.0f / 16));
                int w = (int) (ivIcon.getLayoutParams().width * ratio);
                int h = (int) (ivIcon.getLayoutParams().height * ratio);
                ivIcon.getLayoutParams().width = w;
                ivIcon.getLayoutParams().height = h;
            }
        } else {
            ivIcon.setVisibility(GONE);
        }

        TextView tvTitle = (TextView)tipCard.findViewById(R.id.tv_title);
        if (article.getTitle() != null) {
            tvTitle.setVisibility(VISIBLE);
            tvTitle.setText(article.getTitle());

            float lRatio = AroundApplication.getInstance().getHorizontalToVerticalRatio();
            if (lRatio > (9.0f / 16)) {
                float ratio = ((1.0f - lRatio) + (9.0f / 16));
                // Text size is read in pixels and set back in pixels, so it shrinks by the ratio
                // exactly: 48 px at ratio 0.9625 becomes 46.2 px.
                float fontValue = tvTitle.getTextSize() * ratio;
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontValue);

                if (tvTitle.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tvTitle.getLayoutParams();
                    lp.topMargin = (int)(lp.topMargin * ratio);
                    lp.bottomMargin = (int)(lp.bottomMargin * ratio);
                }
            }
        }else {
            tvTitle.setVisibility(GONE);
        }

        TextView tvContent = (TextView)tipCard.findViewById(R.id.tv_content);
        if (article.getContent() != null) {
            // Info content is treated as HTML markup before display.
            tvContent.setText(Html.fromHtml(article.getContent()));

            float lRatio = AroundApplication.getInstance().getHorizontalToVerticalRatio();
            if (lRatio > (9.0f / 16)) {
                float ratio = ((1.0f - lRatio) + (9.0f / 16));
                float fontValue = tvContent.getTextSize() * ratio;
                tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontValue);
            }
        }

        TextView tvButton = (TextView)tipCard.findViewById(R.id.tv_button);
        // An empty or missing button text hides the button, and bindInfoViewClicks binds nothing
        // to a hidden button.
        if (article.getInfoButton() != null && !article.getInfoButton().isEmpty()) {
            tvButton.setText(article.getInfoButton());

            float lRatio = AroundApplication.getInstance().getHorizontalToVerticalRatio();
            if (lRatio > (9.0f / 16)) {
                float ratio = ((1.0f - lRatio) + (9.0f / 16));
                float fontValue = tvButton.getTextSize() * ratio;
                tvButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontValue);
                if (tvButton.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)tvButton.getLayoutParams();
                    lp.bottomMargin = (int)(lp.bottomMargin * ratio);
                }
            }
        } else {
            tvButton.setVisibility(GONE);
        }

        tipCard.setTag(article);
        return tipCard;
    }

    /**
     * Builds a lounge card for Limited articles: background, title, remaining time as HH:MM:SS,
     * clamped content, lounge label, emotion, like and comment counts. The countdown and clicks
     * are started in bindLimitedActions when the card reaches the top.
     */
    private View inflateLoungeCard(final Article article) {
        final View nCard = LayoutInflater.from(getContext()).inflate(R.layout.card, this, false);
        AroundApplication.getInstance().adjustLayoutAll(nCard);
        AppUtils.setTranslucentStyle(nCard.findViewById(R.id.status_bar_space));

        if (article.getBackground() != null) {
            if (article.getBackground().type == Article.Background.BackgroundType.Image) {
                if (article.getBackground().image != null) {
                    ImageView ivCardBg = (ImageView)nCard.findViewById(R.id.iv_card_bg);

                    Glide.with(getContext()).load(article.getBackground().image)
                            .placeholder(R.color.bg)
                            .centerCrop()
                            .dontAnimate()
                            .into(ivCardBg);
                }
            } else if (article.getBackground().type == Article.Background.BackgroundType.Color) {
                ImageView ivCardBg = (ImageView)nCard.findViewById(R.id.iv_card_bg);
                try {
                    ivCardBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
                } catch (Exception e) {
                }
            }
        }

        HashtagTextView tvContent = (HashtagTextView)nCard.findViewById(R.id.tv_content);
        if (listenerRef != null) {
            CardActionListener listener = listenerRef.get();
            if (listener != null) {
                tvContent.setListener(listener);
            }
        }

        View rlLounge = nCard.findViewById(R.id.rl_lounge);
        rlLounge.setVisibility(View.VISIBLE);

        TextView tvTitle = (TextView)nCard.findViewById(R.id.tv_title);
        tvTitle.setText(article.getTitle());

        // Remaining time is computed once here; hours are not wrapped, so 3,725,000 ms left is
        // 3725 s, shown as 01:02:05, and 30 hours show as 30. An end time already reached shows
        // the start-time string.
        long currentTime = System.currentTimeMillis();
        TextView tvTime = (TextView)nCard.findViewById(R.id.tv_time);
        if (article.getEndTime() != null) {
            long endTime = article.getEndTime().getTime();
            if (endTime <= currentTime) {
                tvTime.setText(R.string.lounge_start_time);
            } else {
                long diffTime = endTime - currentTime;
                long seconds = (diffTime / 1000L);
                long second = (seconds) % 60;
                long minuts = (seconds / 60) % 60;
                long hours = (seconds / (60 * 60));
                tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d",
                        hours, minuts, second));
            }
        }

        final int pageLine = AttachmentViewBinder.getPageLine(getContext(), article);
        View moreIcon = nCard.findViewById(R.id.content_more_icon);
        if (article.getContent() != null) {
            String content = article.getContent().trim();
            tvContent.setText(content);
            // Instead of paginateContent, lounge cards use a global layout listener built with the
            // page line count and the more icon.
            tvContent.getViewTreeObserver().addOnGlobalLayoutListener(
                    new TextClampLayoutListener(this, tvContent, pageLine, moreIcon));
        }


        View viewDistance = nCard.findViewById(R.id.ll_distance);
        viewDistance.setTag(article);

        TextView tvDistance = (TextView) nCard.findViewById(R.id.tv_distance);
        // Lounge cards show the lounge label where other cards show distance; the distance view
        // still gets the article tag for the lounge dialog click.
        tvDistance.setText(R.string.the_lounge);

        TextView tvLikeIcon = (TextView)nCard.findViewById(R.id.tv_like_icon);
        if (article.getLiked()) {
            tvLikeIcon.setTextColor(likedTextColor);
        } else {
            tvLikeIcon.setTextColor(defaultTextColor);
        }

        if (article.getEmotion() != null) {
            View viewEmotion = nCard.findViewById(R.id.ll_emotion);
            viewEmotion.setVisibility(VISIBLE);

            Emotion emotion = article.getEmotion();
            viewEmotion.setTag(emotion);

            EmotionEmoticonTextView tvEmoticon = (EmotionEmoticonTextView) viewEmotion.findViewById(R.id.tv_emotion_emoticon);
            tvEmoticon.setEmoticon(emotion.getEmoticon());

            TextView tvEmotionName = (TextView) viewEmotion.findViewById(R.id.tv_emotion);
            if (emotion.getName() != null) {
                tvEmotionName.setText(emotion.getName());
            }
        }

        View viewLike = nCard.findViewById(R.id.ll_like);
        viewLike.setTag(article);
        setLikeCount((TextView) nCard.findViewById(R.id.tv_like_size), article.getLikeSize());
        setCommentCount((TextView) nCard.findViewById(R.id.tv_comment_size), article.getCommentSize());

        nCard.setTag(article);
        return nCard;
    }

    /**
     * Builds the write-article info card with only title and HTML content; its input field starts
     * invisible and is shown by bindWriteActions when the card becomes top.
     */
    private View inflateWriteArticleCard(final Article article) {
        final View tipCard = LayoutInflater.from(getContext()).inflate(R.layout.info_card_write_article, null, false);
        AroundApplication.getInstance().adjustLayoutAll(tipCard);
        AppUtils.setTranslucentStyle(tipCard.findViewById(R.id.status_bar_space));

        TextView tvTitle = (TextView)tipCard.findViewById(R.id.tv_title);
        if (article.getTitle() != null) {
            tvTitle.setText(article.getTitle());
        }

        TextView tvContent = (TextView)tipCard.findViewById(R.id.tv_content);
        if (article.getContent() != null) {
            tvContent.setText(Html.fromHtml(article.getContent()));
        }

        View etInput = tipCard.findViewById(R.id.et_input);
        // Kept invisible while the card sits under others; hideWriteInput hides it again whenever
        // the top card changes.
        etInput.setVisibility(INVISIBLE);

        tipCard.setTag(article);
        return tipCard;
    }

    /**
     * Runs each time an info card becomes the top card: logs a view of the card, then either sets
     * up write-card actions or binds the single action button, which dispatches on the info type.
     */
    private void bindInfoViewClicks(final View infoView, final Article article) {
        if (article.getInfoData() != null) {
            // A view is logged every time the card reaches the top, including after a rewind; log
            // action fields are sent only when the article has info data.
            analytics.watchInfoCard(AroundApplication.uniqueId(), article.getId(), article.getInfoData().logAction, article.getInfoData().logActionValue, null);
        } else {
            analytics.watchInfoCard(AroundApplication.uniqueId(), article.getId(), null, null, null);
        }

        if (article.infoTypeValue == Article.InfoType.WriteArticle) {
            bindWriteActions(infoView, article);
            return;
        }

        final View actionContainer = infoView.findViewById(R.id.tv_button);
        // The button handler is bound only when the button is visible, that is when
        // inflateInfoCard gave it text.
        if (actionContainer != null && actionContainer.getVisibility() == VISIBLE) {
            actionContainer.setTag(article);
            actionContainer.setOnClickListener(v -> {
                if (v.getTag() instanceof Article) {
                    Article targetArticle = (Article) v.getTag();
                    // Ignores the tap unless the button's article is the very same object as the
                    // top card's article, not just one with an equal id.
                    if (topCard != null && topCard.getTag() instanceof Article) {
                        Article currArticle = (Article) topCard.getTag();
                        if (currArticle != targetArticle) {
                            return;
                        }
                    }

                    if (targetArticle.getId() != null && targetArticle.getInfoData() != null && targetArticle.getInfoData().logAction != null) {
                        analytics.actionInfoCard(AroundApplication.uniqueId(), targetArticle.getId(), targetArticle.getInfoData().logAction, targetArticle.getInfoData().logActionValue, null);
                    }

                    // A non-empty info URL wins over the info type and is opened with ACTION_VIEW;
                    // a missing handler app is ignored.
                    if (targetArticle.getInfoUrl() != null && !targetArticle.getInfoUrl().isEmpty()) {
                        Uri uri = Uri.parse(targetArticle.getInfoUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Review) {
                        // The store page uses the current activity's package name when an activity
                        // is known, else the context's, and the review action is recorded
                        // afterward.
                        String pkgName;
                        if (AroundApplication.getInstance().getActivity() != null) {
                            pkgName = AroundApplication.getInstance().getActivity().getPackageName();
                        } else {
                            pkgName = getContext().getPackageName();
                        }
                        String uriString = "market://details?id=" + pkgName;
                        Uri uri = Uri.parse(uriString);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            getContext().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                        }

                        AppUtils.onAction(ActionPreference.ClickAction.REVIEW.actionName);
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Invite) {
                        if (listenerRef != null) {
                            CardActionListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onClickShowInviteMenu();
                            }
                        }
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Notice) {
                        Intent intent = new Intent(getContext(), HelpActivity.class);
                        getContext().startActivity(intent);
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Warning) {
                        // Opens the write screen for a result, passing contentHeight, only when
                        // the application knows a current activity.
                        if (AroundApplication.getInstance().getActivity() != null) {
                            Intent intent = new Intent(AroundApplication.getInstance().getActivity(), ArticleWriteActivity.class);
                            intent.putExtra("content_height", contentHeight);
                            AroundApplication.getInstance().getActivity()
                                    .startActivityForResult(intent, AroundConfig.ActivityName.ArticleWriteActivityFromMain.ordinal());
                        }
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Feedback) {
                        Intent intent = new Intent(getContext(), FeedbackActivity.class);
                        getContext().startActivity(intent);
                    } else if (targetArticle.infoTypeValue == Article.InfoType.SearchSetting) {
                        Intent intent = new Intent(AroundApplication.getInstance().getActivity(), SearchEnvironmentSettingActivity.class);
                        AroundApplication.getInstance().getActivity()
                                .startActivityForResult(intent, AroundConfig.ActivityName.SearchSettingActivity.ordinal());
                    } else if (targetArticle.infoTypeValue == Article.InfoType.LeftMenu) {
                        // Asks whoever listens on the event bus to open the left menu.
                        eventBus.send(new OpenLeftMenuEvent());
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Search) {
                        if (listenerRef != null) {
                            CardActionListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onClickSearch();
                            }
                        }
                    } else if (targetArticle.infoTypeValue == Article.InfoType.RegisterEmail) {
                        Intent intent = new Intent(getContext(), MyAccountActivity.class);
                        getContext().startActivity(intent);
                    } else if (targetArticle.infoTypeValue == Article.InfoType.Link) {
                    }
                }
            });
        }
    }

    /**
     * Called before the top card changes, so an outgoing write card's input is hidden; it does
     * nothing when the top card is not a write card.
     */
    private void hideWriteInput() {
        if (topCard == null) {
            return;
        }

        if (topCard.getTag() instanceof Article
                && ((Article) topCard.getTag()).infoTypeValue
                == Article.InfoType.WriteArticle) {
            topCard.findViewById(R.id.et_input).setVisibility(INVISIBLE);
        }
    }

    /**
     * Sets up the write card once it is top: touching the card closes the keyboard, the input
     * fades in, focus changes show or hide close, secret and save, and save posts the title plus
     * the typed text as a new article while a blocking progress dialog shows.
     */
    private void bindWriteActions(final View cardView, final Article article) {
        // Returns false so the touch still reaches the container's drag and gesture handling after
        // the keyboard is closed.
        cardView.setOnTouchListener((v, event) -> {
            EditText et_input = (EditTextPlus) v.findViewById(R.id.et_input);
            if (et_input != null && et_input.isFocused()) {
                KeyboardUtils.hide(et_input);
                et_input.clearFocus();
            }
            return false;
        });

        View closeView = cardView.findViewById(R.id.tv_close);
        // Close only clears focus of the top card's input; the focus listener then hides the
        // keyboard and the buttons.
        closeView.setOnClickListener(v -> {
            if (topCard != null && topCard.getTag() != null
                    && topCard.getTag() instanceof Article
                    && ((Article) topCard.getTag()).infoTypeValue
                    == Article.InfoType.WriteArticle) {
                EditText et_input = (EditTextPlus) topCard.findViewById(R.id.et_input);
                et_input.clearFocus();
            }
        });

        View saveView = cardView.findViewById(R.id.tv_save);
        saveView.setTag(article);
        // Save does nothing unless its article has the same id as the top card's and the input
        // holds non-blank text.
        saveView.setOnClickListener(v -> {
            if (v.getTag() == null || !(v.getTag() instanceof Article)) {
                return;
            }

            final Article currArticle = (Article) v.getTag();
            if (topCard == null
                    || !(topCard.getTag() instanceof Article)
                    || !currArticle.getId().equals(((Article) topCard.getTag()).getId())) {
                return;
            }

            if (currArticle.getInfoData() != null && currArticle.getInfoData().logAction != null) {
                analytics.actionInfoCard(AroundApplication.uniqueId(), currArticle.getId(), currArticle.getInfoData().logAction, currArticle.getInfoData().logActionValue, null);
            }

            final EditText et_input = (EditTextPlus)topCard.findViewById(R.id.et_input);
            if (et_input == null
                    || et_input.getText() == null
                    || et_input.getText().toString().trim().isEmpty()) {
                return;
            }
            et_input.clearFocus();

            String writeContent = et_input.getText().toString().trim();
            // The posted text is the card title, a line break, then the trimmed input: title "A"
            // and input " B " give "A\nB".
            String content = String.format("%s\n%s", currArticle.getTitle(), writeContent);

            // Any earlier progress dialog is dismissed before a new one is made, so at most one is
            // held in progressDialog.
            MessageDialog.dismiss(progressDialog);
            progressDialog = new MessageDialog(getContext(), MessageDialog.DialogType.PROGRESS);
            progressDialog.setMessage(R.string.wait_please);
            progressDialog.setCanceledOnTouchOutside(false);
            // The key listener consumes every key, including back, and outside touches do not
            // cancel, so the dialog stays until dismissed in code.
            progressDialog.setOnKeyListener((dialog, keyCode, event) -> true);
            progressDialog.show();

            // 일반 글 발행 요청
            ArticleRequest request = new ArticleRequest();
            request.setContent(content);
            // The referrer records the info card's id, for example "InfoCard(42)" for article 42.
            request.setReferrer(String.format("InfoCard(%d)", currArticle.getId()));
            // Sends the request through the api Analytics helper with a
            // WriteArticleExchangeListener built on this container.
            com.privibex.app.around.common.api.Analytics.articles(request, true, 0, new WriteArticleExchangeListener(this));
        });

        // Resets the card to its writing state: write body visible, completed body gone, and
        // close, secret and save invisible until the input gets focus.
        cardView.findViewById(R.id.rl_write_body).setVisibility(VISIBLE);
        cardView.findViewById(R.id.ll_completed_body).setVisibility(GONE);

        cardView.findViewById(R.id.tv_close).setVisibility(INVISIBLE);
        cardView.findViewById(R.id.tv_secret_text).setVisibility(INVISIBLE);
        cardView.findViewById(R.id.tv_save).setVisibility(INVISIBLE);

        EditTextPlus et_input = (EditTextPlus)cardView.findViewById(R.id.et_input);
        et_input.setVisibility(VISIBLE);
        et_input.setAlpha(0.0f);
        // The input fades in from transparent over 150 ms.
        et_input.animate().setDuration(150).alpha(1.0f);

        // Pressing back inside the input clears focus of this container.
        et_input.setOnEditTextBackListener(this::clearFocus);

        // Reacts only while the top card is a write card, and always looks its buttons up on the
        // top card rather than on the view passed in.
        et_input.setOnFocusChangeListener((view, hasFocus) -> {
            if (topCard == null
                    || topCard.getTag() == null
                    || !(topCard.getTag() instanceof Article)
                    || ((Article) topCard.getTag()).infoTypeValue
                    != Article.InfoType.WriteArticle) {
                return;
            }

            View closeView1 = topCard.findViewById(R.id.tv_close);
            View secretView = topCard.findViewById(R.id.tv_secret_text);
            View saveView1 = topCard.findViewById(R.id.tv_save);
            final EditText et_input1 = (EditTextPlus)topCard.findViewById(R.id.et_input);

            if (hasFocus) {
                closeView1.setVisibility(VISIBLE);
                secretView.setVisibility(VISIBLE);
                saveView1.setVisibility(VISIBLE);

                closeView1.setEnabled(true);
                saveView1.setEnabled(true);
                secretView.animate().setDuration(200).alpha(1.0f);
                saveView1.animate().setDuration(200).alpha(1.0f);
                closeView1.animate().setDuration(200).alpha(1.0f);
            } else {
                KeyboardUtils.hide(et_input1);

                closeView1.setEnabled(false);
                closeView1.animate().setDuration(200).alpha(0.0f);

                // After losing focus, save and secret stay visible only when there is typed text;
                // blank input disables save and fades both out.
                if (et_input1.getText() == null || et_input1.getText().toString().trim().isEmpty()) {
                    saveView1.setEnabled(false);

                    secretView.animate().setDuration(200).alpha(0.0f);
                    saveView1.animate().setDuration(200).alpha(0.0f);
                } else {
                    saveView1.setEnabled(true);
                    secretView.animate().setDuration(200).alpha(1.0f);
                    saveView1.animate().setDuration(200).alpha(1.0f);
                }
            }
        });

        // Starts the card unfocused.
        et_input.clearFocus();
    }

    /**
     * Binds a postcard card once it is top: the circular image opens the full image viewer and
     * raises the zoom count, the label opens an explanatory dialog, and like and comment behave as
     * on normal cards.
     */
    private void bindPostcardClick(final View cardView, final Article article) {
        final View ivPostcard = cardView.findViewById(R.id.iv_postcard);
        ivPostcard.setTag(article);
        ivPostcard.setOnClickListener(v1 -> {
            Object objTag = v1.getTag();
            if (objTag != null && objTag instanceof Article) {
                Article article1 = (Article)objTag;
                if (article1.getBackground() != null && article1.getBackground().image != null) {
                    // The viewer receives a one-item list built from the background's thumbnail
                    // and full image.
                    Picture picture = new Picture();
                    picture.setThumbnail(article1.getBackground().thumbnailImage);
                    picture.setPicture(article1.getBackground().image);

                    Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                    ArrayList<Picture> pictures = new ArrayList<>();
                    pictures.add(picture);
                    intent.putExtra("article_id", article1.getId());
                    intent.putExtra("pictures", pictures);
                    getContext().startActivity(intent);

                    // The count stops at 3 and is written to preferences on each increase, which
                    // turns the zoom hint off for later postcard cards.
                    if (postcardZoomCount < 3) {
                        postcardZoomCount++;
                        AroundPreference.getInstance().putInt(getContext(), AroundConfig.PreferenceKey.KEY_POSTCARD_ZOOM.name(), postcardZoomCount);
                    }
                }
            }
        });

        View viewDistance = cardView.findViewById(R.id.ll_distance);
        // Ignored while the dialog is already showing; otherwise a new dialog replaces the stored
        // one.
        viewDistance.setOnClickListener(v -> {
            if (postcardDialog != null && postcardDialog.isShowing()) {
                return;
            }

            postcardDialog = new MessageDialog(getContext());
            postcardDialog.setTitle(R.string.postcard_project);
            postcardDialog.setMessage(R.string.postcard_message);

            final View positiveButton = postcardDialog.findViewById(R.id.positive);
            // The positive button gets extra horizontal padding of screenRatio × 20 pixels on each
            // side and a wrap-content width.
            final int hPadding = (int) (AroundApplication.getInstance().getScreenRatio() * 20.0f);
            positiveButton.setPadding(positiveButton.getPaddingLeft() + hPadding,
                    positiveButton.getPaddingTop(),
                    positiveButton.getPaddingRight() + hPadding,
                    positiveButton.getPaddingBottom());
            positiveButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

            // The positive action closes the dialog and opens a fixed external page with
            // ACTION_VIEW.
            postcardDialog.setPositiveButton(R.string.do_postcard, v1 -> {
                postcardDialog.dismiss();

                Uri uri = Uri.parse("http://post.example");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            });
            postcardDialog.show();
        });

        View viewLike = cardView.findViewById(R.id.ll_like);
        viewLike.setOnClickListener(v -> toggleLike(v));

        View viewComment = cardView.findViewById(R.id.ll_comment);
        viewComment.setOnClickListener(v -> {
            if (listenerRef != null && listenerRef.get() != null) {
                if (topCard.getTag() instanceof Article) {
                    String content = null;
                    TextView textView = (TextView)topCard.findViewById(R.id.tv_content);
                    if (textView != null && textView.getText() != null) {
                        content = textView.getText().toString();
                    }
                    listenerRef.get().onClickArticle((Article)topCard.getTag(), content);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; only a weak reference is kept.
     */
    public void setListener(CardActionListener listener) {
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * Adds without priority, so a full stack queues the article.
     */
    public View add(Article article) {
        return add(article, false);
    }

    /**
     * Inflates and adds the article's card at the bottom of the stack, or queues it in
     * waitMessages when the stack already holds maxChildCount cards and isPriority is false.
     * Returns the new card, or null when it was queued, its type is unknown or missing, or
     * inflation declined it.
     */
    public View add(Article article, boolean isPriority) {
        // Priority adds ignore the limit, so the stack can grow past maxChildCount.
        if (isPriority || getChildCount() < maxChildCount) {
            View cardView = null;
            // An article without a type is neither shown nor queued.
            if (article.articleTypeValue != null) {
                switch (article.articleTypeValue) {
                    case Normal:
                        cardView = addNormalCard(article);
                        break;
                    case Info:
                        cardView = addInfoView(article);
                        break;
                    case Coach:
                        cardView = addCoachView(article);
                        break;
                    case PostCard:
                        cardView = addPostcardView(article);
                        break;
                    case Limited:
                        cardView = addLimitedView(article);
                        break;
                }
            }
            return cardView;
        } else {
            // Queued articles are added later, one per passed card, by onCardPassed.
            waitMessages.add(article);
        }
        return null;
    }

    /**
     * Each article goes through the non-priority add in list order; a null list is ignored.
     */
    public void add(ArrayList<Article> articles) {
        if (articles != null) {
            for (Article article : articles) {
                add(article);
            }
        }
    }

    /**
     * Binds the more icon of a normal or lounge card; the tap is ignored unless the icon's article
     * id equals the top card's, and then the listener gets the article and its shown text.
     */
    private void bindMoreIcon(final View cardView, final Article article) {
        View moreIcon = cardView.findViewById(R.id.content_more_icon);
        if (moreIcon != null) {
            moreIcon.setTag(article);
            moreIcon.setOnClickListener(v -> {
                if (v.getTag() == null
                        || !(v.getTag() instanceof Article)
                        || topCard == null
                        || topCard.getTag() == null
                        || !(topCard.getTag() instanceof Article)) {
                    return;
                }

                Article targetArticle = (Article)v.getTag();
                Article currArticle = (Article)topCard.getTag();
                // A null id on the tapped article also ends the handler.
                if (targetArticle.getId() == null
                        || !targetArticle.getId().equals(currArticle.getId())) {
                    return;
                }

                if (listenerRef != null && listenerRef.get() != null) {
                    if (topCard.getTag() instanceof Article) {
                        String content = null;
                        TextView textView = (TextView)topCard.findViewById(R.id.tv_content);
                        if (textView != null && textView.getText() != null) {
                            content = textView.getText().toString();
                        }
                        listenerRef.get().onClickArticleContentMoreIcon((Article)topCard.getTag(), content);
                    }
                }
            });
        }
    }

    /**
     * Redraws the top card's voice controls when the screen becomes visible and returns true when
     * the player's current URI is this voice. Shown time is remaining time while playing or
     * paused, and the full length otherwise.
     */
    private boolean updateVoiceState(long articleId, Voice voice) {
        boolean playAnim = false;
        View pb_voice = topCard.findViewById(R.id.pb_voice);
        View iv_voice = topCard.findViewById(R.id.iv_voice);
        TextView tv_voice_play = (TextView)topCard.findViewById(R.id.tv_voice_play);
        TextView tv_voice_time = (TextView)topCard.findViewById(R.id.tv_voice_time);
        CircleProgressIndicator cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_progress);
        CircleProgressIndicator cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_inner_progress);

        // 로딩상태 혹은 플레이 상태일때
        if (audioPlayer.isCurrentUri(voice.getVoice())) {
            // Same URI covers playing, paused and loading states of this voice; the caller leaves
            // the player running only when this is true.
            playAnim = true;
            if (audioPlayer.isPlaying()) {
                // Remaining time as MM:SS: duration 95,000 ms at position 20,000 ms leaves 75,000
                // ms, 75 s, shown as 01:15. Minutes wrap at 60.
                long playTime = audioPlayer.getDuration() - audioPlayer.getCurrentPosition();
                long playSec = (playTime / 1000) % 60;
                long playMin = ((playTime / 1000) / 60) % 60;

                pb_voice.setVisibility(View.GONE);
                tv_voice_play.setText(R.string.icon_pause_attachment);
                tv_voice_time.setText(String.format("%02d:%02d", playMin, playSec));

                // Restarts the countdown timer and icon rotation for the playing article.
                updatePlayback(articleId);
            } else if (audioPlayer.isPauseArticleId(articleId)) {
                iv_voice.clearAnimation();
                tv_voice_play.setText(R.string.icon_play_attachment);

                long playTime = audioPlayer.getDuration() - audioPlayer.getCurrentPosition();
                long playSec = (playTime / 1000) % 60;
                long playMin = ((playTime / 1000) / 60) % 60;

                tv_voice_time.setText(String.format("%02d:%02d", playMin, playSec));

                // Progress is offset by 0.02: 20,000 of 95,000 ms gives 0.21 + 0.02 = 0.23.
                float value = 0.02f + ((float)(audioPlayer.getCurrentPosition()) / audioPlayer.getDuration());
                if (cp_voice_progress != null) {
                    cp_voice_progress.setValue(value);
                }

                if (cp_voice_inner_progress != null) {
                    cp_voice_inner_progress.setValue(value);
                }
            } else {
                // Current URI but neither playing nor paused on this article: reset to full
                // length, and the spinner is shown only if the player is still loading.
                iv_voice.clearAnimation();
                cp_voice_progress.setValue(0);
                cp_voice_inner_progress.setValue(0);

                tv_voice_play.setText(R.string.icon_play_attachment);
                pb_voice.setVisibility(View.GONE);

                long playTime = voice.getDuration();
                long playSec = (playTime / 1000) % 60;
                long playMin = ((playTime / 1000) / 60) % 60;

                tv_voice_time.setText(String.format("%02d:%02d", playMin, playSec));

                if (audioPlayer.isLoading()) {
                    pb_voice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Another URI or none: this card shows its idle state with the voice's full duration.
            iv_voice.clearAnimation();
            cp_voice_progress.setValue(0);
            cp_voice_inner_progress.setValue(0);
            tv_voice_play.setText(R.string.icon_play_attachment);
            pb_voice.setVisibility(View.GONE);

            long playTime = voice.getDuration();
            long playSec = (playTime / 1000) % 60;
            long playMin = ((playTime / 1000) / 60) % 60;

            tv_voice_time.setText(String.format("%02d:%02d", playMin, playSec));
        }

        return playAnim;
    }

    /**
     * Music counterpart of updateVoiceState without any time label; it returns false at once when
     * the track is neither playable nor has a preview URL.
     */
    private boolean updateMusicState(long articleId, MusicTrack music) {
        boolean playAnim = false;
        if (!music.getPlayable() && music.getPreviewUrl() == null) {
            return playAnim;
        }

        View pb_voice = topCard.findViewById(R.id.pb_music);
        View iv_voice = topCard.findViewById(R.id.iv_music);
        TextView tv_voice_play = (TextView)topCard.findViewById(R.id.tv_music_play_icon);
        CircleProgressIndicator cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_progress);
        CircleProgressIndicator cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_inner_progress);

        // Playing, paused and loading are told apart the same way as for voice; paused progress
        // uses the same 0.02 offset.
        if (audioPlayer.isCurrentUri(music.getPreviewUrl())) {
            playAnim = true;
            if (audioPlayer.isPlaying()) {
                pb_voice.setVisibility(View.GONE);
                tv_voice_play.setText(R.string.icon_pause_attachment);

                updatePlayback(articleId);
            } else if (audioPlayer.isPauseArticleId(articleId)) {
                iv_voice.clearAnimation();
                float value = 0.02f + ((float)(audioPlayer.getCurrentPosition()) / audioPlayer.getDuration());
                cp_voice_progress.setValue(value);
                cp_voice_inner_progress.setValue(value);

                tv_voice_play.setText(R.string.icon_play_attachment);
                pb_voice.setVisibility(View.GONE);
            } else {
                iv_voice.clearAnimation();
                cp_voice_progress.setValue(0);
                cp_voice_inner_progress.setValue(0);
                tv_voice_play.setText(R.string.icon_play_attachment);
                pb_voice.setVisibility(View.GONE);
                if (audioPlayer.isLoading()) {
                    pb_voice.setVisibility(View.VISIBLE);
                }
            }
        } else {
            iv_voice.clearAnimation();
            cp_voice_progress.setValue(0);
            cp_voice_inner_progress.setValue(0);
            tv_voice_play.setText(R.string.icon_play_attachment);
            pb_voice.setVisibility(View.GONE);
        }
        return playAnim;
    }

    /**
     * Copies fresh counts and liked state from the given article onto the first card, searching
     * from the top, whose article has the same id; info cards are skipped and a null article is
     * ignored.
     */
    public void updateTop(final Article message) {
        if (message == null) {
            return;
        }

        if (getChildCount() > 0) {
            int index = getChildCount() - 1;
            for (; index >= 0; index--) {
                if (updateArticleView(getChildAt(index), message)) {
                    break;
                }
            }
        }
    }

    /**
     * Returns false for views without an Article tag, for a different id, or for info cards;
     * otherwise updates the stored article in place, so later reads of the tag see the new values,
     * and redraws the like icon and counts.
     */
    private boolean updateArticleView(View view, Article newMessage) {
        Object objTag = view.getTag();
        if (objTag == null || !(objTag instanceof Article)) {
            return false;
        }

        Article articlePref = (Article)objTag;
        if (!articlePref.getId().equals(newMessage.getId())) {
            return false;
        }

        if (articlePref.articleTypeValue == Article.ArticleType.Info) {
            return false;
        }

        // The card's own article object is changed rather than replaced, keeping every view tag
        // that points to it consistent.
        articlePref.setShareCount(newMessage.getShareCount());
        articlePref.setLiked(newMessage.getLiked());
        articlePref.setLikeSize(newMessage.getLikeSize());
        articlePref.setCommentSize(newMessage.getCommentSize());

        TextView tvLikeIcon = (TextView)view.findViewById(R.id.tv_like_icon);
        if (articlePref.getLiked()) {
            tvLikeIcon.setTextColor(likedTextColor);
        } else {
            tvLikeIcon.setTextColor(defaultTextColor);
        }
        setLikeCount((TextView)view.findViewById(R.id.tv_like_size), newMessage.getLikeSize());
        setCommentCount((TextView)view.findViewById(R.id.tv_comment_size), newMessage.getCommentSize());
        return true;
    }

    /**
     * Called when a card is passed; if a like was toggled since the last call, reports the top
     * card's id and final liked state to the listener once, skipping info cards. The flag is
     * cleared even when nothing can be reported.
     */
    public void checkLike() {
        if (likePending) {
            likePending = false;
            if (topCard != null) {
                Object objTag = topCard.getTag();
                if (objTag != null && objTag instanceof Article) {
                    Article article = (Article)objTag;
                    if (article.articleTypeValue == null
                            || article.articleTypeValue != Article.ArticleType.Info) {
                        if (listenerRef != null) {
                            CardActionListener listener = listenerRef.get();
                            if (listener != null) {
                                listener.onChangedArticleLike(article.getId(), article.getLiked());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops event handling; safe to call when no subscription was made.
     */
    public void onDestroy() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * Pauses the container and resets the top card's attachment UI, including its countdown and
     * progress.
     */
    public void onFinish() {
        onPause();
        updateAttachmentState(true);
    }

    /**
     * Disables touch, pauses visit logging, and closes the keyboard of a focused write-card input.
     */
    public void onPause() {
        touchEnabled = false;
        Analytics2.VisitLogger.INSTANCE.onPause();

        if (topCard != null && topCard.getTag() != null
                && topCard.getTag() instanceof Article
                && ((Article) topCard.getTag()).infoTypeValue
                == Article.InfoType.WriteArticle) {
            EditText et_input = (EditTextPlus) topCard.findViewById(R.id.et_input);
            if (et_input != null && et_input.isFocused()) {
                KeyboardUtils.hide(et_input);
                et_input.clearFocus();
            }
        }
    }

    /**
     * Ids of all Article cards in the stack from bottom to top, leaving out null and non-positive
     * ids; queued articles are not included.
     */
    public ArrayList<Long> getContainerArticleIds() {
        ArrayList<Long> articleIds = new ArrayList<>();

        for (int idx = 0; idx < getChildCount(); idx++) {
            Object objTag = getChildAt(idx).getTag();
            if (objTag instanceof Article) {
                Article article = (Article)objTag;
                Long articleId = article.getId();
                if (articleId != null && articleId > 0) {
                    articleIds.add(articleId);
                }
            }
        }

        return articleIds;
    }

    /**
     * Returns the top card's article, or null for an empty stack or a coach card.
     */
    public Article getTopArticle() {
        if (topCard != null && topCard.getTag() != null
                && topCard.getTag() instanceof Article) {
            return (Article) topCard.getTag();
        } else {
            return null;
        }
    }

    /**
     * Returns the queue itself, not a copy, so changes made by the caller change what onCardPassed
     * later adds.
     */
    public ArrayList<Article> getWaitMessages() {
        return waitMessages;
    }

    /**
     * For normal, lounge and postcard top cards, asks the content view whether the event hits a
     * hashtag and, if so, forwards the event to it. Returns whether a hashtag was touched.
     */
    public boolean isTouchedHash(MotionEvent event) {
        if (topCard != null && topCard.getTag() != null
                && topCard.getTag() instanceof Article) {
            Article article = (Article) topCard.getTag();
            if (article.articleTypeValue != null &&
                    (article.articleTypeValue == Article.ArticleType.Normal
                            || article.articleTypeValue == Article.ArticleType.Limited
                            || article.articleTypeValue == Article.ArticleType.PostCard)) {
                final HashtagTextView hashtagTextView = (HashtagTextView)topCard.findViewById(R.id.tv_content);
                if (hashtagTextView != null) {
                    boolean touched = hashtagTextView.isTouchedHash(event);
                    if (touched) {
                        hashtagTextView.dispatchTouchEvent(event);
                    }
                    return touched;
                }
            }
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        // Any subscription from an earlier attach is dropped before a new one is made, so events
        // are never handled twice.
        super.onAttachedToWindow();

        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();

        // Events are observed on the main thread because every handler below changes views.
        subscriptions.add(eventBus.toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    if (o instanceof PlayStartEvent) {
                        PlayStartEvent event = (PlayStartEvent)o;
                        // A started play redraws the controls only when the top card holds that
                        // article.
                        updatePlayback(event.articleId);
                    } else if (o instanceof PlayStopEvent) {
                        // Stop, error and completion all reset the top card's attachment UI and
                        // cancel the countdown; an error also shows a toast.
                        updateAttachmentState(true);
                    } else if (o instanceof PlayErrorEvent) {
                        // 플레이 에러 발생
                        ToastUtil.show(R.string.fail_play);
                        updateAttachmentState(true);
                    } else if (o instanceof PlayCompleteEvent) {
                        // 플레이 끝
                        updateAttachmentState(true);
                    } else if (o instanceof ArticleShareRequest) {
                        ArticleShareRequest shareEvent = (ArticleShareRequest)o;
                        onShareEvent(shareEvent);
                    } else if (o instanceof ArticleLikeRequest) {
                        ArticleLikeRequest likeEvent = (ArticleLikeRequest)o;
                        onLikeEvent(likeEvent);
                    } else if (o instanceof ArticleLikeCountRequest) {
                        // ArticleLikeCountRequest is what toggleLike sends for an unlike, so it is
                        // handled as an unlike.
                        ArticleLikeCountRequest unlikeEvent = (ArticleLikeCountRequest)o;
                        onUnlikeEvent(unlikeEvent);
                    } else if (o instanceof ArticleCountsRequest) {
                        ArticleCountsRequest countsEvent = (ArticleCountsRequest)o;
                        onCountsEvent(countsEvent);
                    }
                }));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unsubscribing before the superclass detach stops events reaching views that are leaving
        // the window.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        super.onDetachedFromWindow();
    }

    /**
     * Shows a count above 0 in the shared thousands format; 0 or less clears the text and hides it
     * while keeping its space.
     */
    private void setLikeCount(TextView textView, int likeCount) {
        if (likeCount > 0) {
            textView.setVisibility(VISIBLE);
            textView.setText(StringFormatUtils.numberToThousandNumber(likeCount));
        } else {
            textView.setText(null);
            textView.setVisibility(INVISIBLE);
        }
    }

    /**
     * Same as setLikeCount, except the hidden view keeps its old text.
     */
    private void setCommentCount(TextView textView, int commentCount) {
        if (commentCount > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(StringFormatUtils.numberToThousandNumber(commentCount));
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }

    // swipe event
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Drags the top card, fading and tilting it with the drag, and snaps it back on release;
        // flings, taps and double taps are handled by the gesture detector, which sees each event
        // first. Returning false on a down outside the top card hands the gesture away.
        if (topCard == null) {
            dragging = false;
            return false;
        }

        // When the detector reports an event consumed, for example a successful fling on release,
        // the drag code is skipped, so the thrown card is not snapped back.
        if (gestureDetector.onTouchEvent(ev)) {
            dragging = false;
            return true;
        }

        // While paused, events are consumed but the card does not move.
        if (!touchEnabled) {
            dragging = false;
            return true;
        }

        final int action = ev.getActionMasked();
        final float x;
        final float y;

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                // The hit test uses the card's current bounds, including its translation.
                topCard.getHitRect(viewHitRect);

                final int index = ev.getActionIndex();
                x = ev.getX(index);
                y = ev.getY(index);
                if (viewHitRect.contains((int) x, (int) y)) {
                    lastTouchX = x;
                    lastTouchY = y;
                    activePointerId = ev.getPointerId(index);

                    // The touch point is mapped through the inverted card matrix into the card's
                    // own unrotated coordinates and becomes the pivot, so later rotation turns
                    // around the finger.
                    float[] pt = { x - topCard.getLeft(), y - topCard.getTop() };
                    Matrix m = topCard.getMatrix();
                    m.invert(inverseMatrix);
                    inverseMatrix.mapPoints(pt);

                    topCard.setPivotX(pt[0]);
                    topCard.setPivotY(pt[1]);
                } else {
                    return false;
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                try {
                    x = ev.getX(pointerIndex);
                    y = ev.getY(pointerIndex);
                } catch (Exception e) {
                    // If the tracked pointer is no longer in the event, reading its position
                    // throws and the move is swallowed.
                    return true;
                }

                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;
                if (!dragging) {
                    // Movement on either axis beyond the touch slop starts the drag and stops the
                    // attachment icon's rotation.
                    if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                        dragging = true;
                        clearAttachmentAnimation(topCard);
                    }
                }

                if (!dragging) {
                    break;
                }

                // Start dragging
                topCard.setTranslationX(topCard.getTranslationX() + dx);
                // Translation accumulates the movement since the last event on both axes.
                topCard.setTranslationY(topCard.getTranslationY() + dy);

                // Vertical movement counts half: translation (300, 200) gives 300 + 100 = 400, and
                // in a 1080 × 1920 container alpha is 1 − 400 / 3000 ≈ 0.87; alpha never drops
                // below 0.5.
                int dragDistance = (int)(Math.abs(topCard.getTranslationX()) + Math.abs(topCard.getTranslationY()) * 0.5f);
                float alpha = 1.0f - (float)dragDistance / (getWidth() + getHeight());
                alpha = Math.max(0.5f, alpha);
                topCard.setAlpha(alpha);

                // Offset rotation based on drag
                final float rotation = 20f * topCard.getTranslationX() / (topCard.getWidth() * .5f);
                // Tilt grows with horizontal offset relative to half the card width: 270 px on a
                // 1080-px card gives 20 × 270 / 540 = 10 degrees.
                topCard.setRotation(rotation);

                lastTouchX = x;
                lastTouchY = y;
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // A release without dragging does nothing here; taps are delivered by the gesture
                // listener.
                if (!dragging) {
                    // User just "tapped" the container
                } else {
                    // Come back to the starting position
                    dragging = false;
                    activePointerId = INVALID_POINTER_ID;
                    // The drag flag is cleared first because startAttachmentAnimation returns
                    // early while dragging; the icon spins again only if this card's audio is
                    // still playing.
                    startAttachmentAnimation(topCard);
                    animateSnapBack();
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = ev.getActionIndex();
                final int pointerId = ev.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, tracking moves to the other of the first two
                    // pointers and continues from its position.
                    final int newIndex = pointerIndex == 0 ? 1 : 0;
                    lastTouchX = ev.getX(newIndex);
                    lastTouchY = ev.getY(newIndex);
                    activePointerId = ev.getPointerId(newIndex);
                }
                break;
            }
        }

        return true;
    }

    /**
     * Stops the rotating voice or music icon of the given card; voice is checked before music.
     */
    private void clearAttachmentAnimation(View cardView) {
        if (cardView != null && cardView.getTag() != null
                && cardView.getTag() instanceof Article) {
            Article article = (Article)cardView.getTag();
            if (article.getAttachment() != null) {
                Attachment ata = article.getAttachment();
                View iv_voice;
                if (ata.getVoice() != null) {
                    iv_voice = (ImageView) cardView.findViewById(R.id.iv_voice);
                    iv_voice.clearAnimation();
                } else if (ata.getMusic() != null) {
                    iv_voice = (ImageView) cardView.findViewById(R.id.iv_music);
                    iv_voice.clearAnimation();
                }
            }
        }
    }

    /**
     * Restarts the icon rotation only when not dragging and the player is playing this card's
     * voice or preview URL.
     */
    private void startAttachmentAnimation(View cardView) {
        if (dragging) {
            return;
        }

        if (cardView != null && cardView.getTag() != null
                && cardView.getTag() instanceof Article) {
            Article article = (Article)cardView.getTag();
            if (article.getAttachment() != null) {
                Attachment ata = article.getAttachment();
                View iv_voice;
                if (ata.getVoice() != null) {

                    if (audioPlayer.isPlaying() && audioPlayer.isCurrentUri(ata.getVoice().getVoice())) {
                        iv_voice = (ImageView) cardView.findViewById(R.id.iv_voice);
                        iv_voice.startAnimation(rotateAnimation);
                    }
                } else if (ata.getMusic() != null) {

                    if (audioPlayer.isPlaying() && audioPlayer.isCurrentUri(ata.getMusic().getPreviewUrl())) {
                        iv_voice = (ImageView) cardView.findViewById(R.id.iv_music);
                        iv_voice.startAnimation(rotateAnimation);
                    }
                }
            }
        }
    }

    /**
     * Keeps only the top card, removing every card below it, and empties the queue.
     */
    public void refresh() {
        if (getChildCount() > 1) {
            removeViews(0, getChildCount() - 1);
        }
        waitMessages.clear();
    }

    /**
     * Empties the stack and the queue and forgets the top card; the subscription and any countdown
     * timer are left as they are.
     */
    public void reset() {
        removeAllViews();
        topCard = null;
        waitMessages.clear();
    }

    /**
     * Makes the card current: hides the previous write-card input, stores the card as topCard,
     * binds the clicks for its type, and starts visit logging. Coach cards and unknown types get
     * no bindings and no logging.
     */
    private void setCurrentCard(View cardView, final Article article) {
        hideWriteInput();
        topCard = cardView;

        boolean setAnalytics = false;
        if (article.articleTypeValue != null) {
            switch (article.articleTypeValue) {
                case Info:
                    bindInfoViewClicks(cardView, article);
                    setAnalytics = true;
                    break;
                case Limited:
                    bindLimitedActions(cardView, article);
                    setAnalytics = true;
                    break;
                case Normal:
                    bindNormalActions(cardView, article);
                    setAnalytics = true;
                    break;
                case PostCard:
                    bindPostcardClick(cardView, article);
                    setAnalytics = true;
                    break;
            }
        }

        if (setAnalytics) {
            Analytics2.VisitLogger.INSTANCE.start(article.getId());
        }
    }

    /**
     * Brings back a passed card: stops playback, rebuilds the card from its article on top of the
     * stack, pushes the bottom card into the queue if the stack is now full, and animates the card
     * from where it was thrown back to its place.
     */
    public void rewind(final PassInfo passInfo) {
        audioPlayer.stop();
        updateAttachmentState(true);

        // Without a type nothing is rebuilt, although playback was already stopped.
        if (passInfo.article.articleTypeValue == null) {
            return;
        }

        View pendingCard = null;
        switch (passInfo.article.articleTypeValue) {
            case Normal:
                pendingCard = addNormalPassView(passInfo);
                break;

            case Info:
                pendingCard = addInfoPassView(passInfo);
                break;

            case PostCard:
                pendingCard = addPostcardPassView(passInfo);
                break;

            case Limited:
                pendingCard = addLimitedPassView(passInfo);
                break;
        }

        // The check runs after the new card is added, so a full stack of 3 plus the returned card
        // drops back to 3; a coach card at the bottom is not removed.
        if (getChildCount() >= maxChildCount) {
            // Enqueue bottom card to waiting items
            final View topChild = getChildAt(0);
            final Object childTag = topChild.getTag();

            if (childTag != null && childTag instanceof Article) {
                final Article child = (Article)childTag;
                removeView(topChild);
                waitMessages.add(0, child);
            }
        }

        if (pendingCard != null) {
            // Starts at the fly-off state stored in PassInfo, 75% opacity, then returns to x 0, y
            // 0, no rotation and full opacity in 200 ms linearly.
            pendingCard.setAlpha(0.75f);
            pendingCard.setX(passInfo.targetX);
            pendingCard.setY(passInfo.targetY);
            pendingCard.setRotation(passInfo.rotation);

            AroundApplication.getInstance().setAnimationStart();
            pendingCard.animate()
                    .setDuration(200)
                    .alpha(1f)
                    .setInterpolator(new LinearInterpolator())
                    .x(0)
                    .y(0)
                    .rotation(0)
                    .setListener(new AnimationEndListener(this));
        }
    }

    /**
     * Sets the stack limit and content height; it has to be called before articles are added, or
     * non-priority adds are all queued.
     */
    public void setting(int everySize, int contentHeight) {
        maxChildCount = everySize;
        this.contentHeight = contentHeight;
    }

    /**
     * Finishes passing the top card: reports the pass with where the card was thrown, stops its
     * countdown or audio, removes it, promotes the next card, refills the stack from the queue,
     * and asks for more articles when the queue runs low.
     */
    final void onCardPassed() {
        // Runs first so the liked state of the card being passed is reported before it is removed.
        checkLike();

        if (listenerRef != null) {
            CardActionListener listener = listenerRef.get();
            if (listener != null && topCard != null) {
                PassInfo passInfo = null;
                if (topCard.getTag() != null && topCard.getTag() instanceof Article) {
                    passInfo = new PassInfo();
                    passInfo.article = (Article)topCard.getTag();

                    // The fly-off position and rotation come from tags set by onFling. If a tag is
                    // missing the Float unboxing throws, and the fallback places the card one card
                    // height above the top edge.
                    try {
                        passInfo.targetX = (Float)topCard.getTag(R.integer.card_target_x);
                        passInfo.targetY = (Float)topCard.getTag(R.integer.card_target_y);
                        passInfo.rotation = (Float)topCard.getTag(R.integer.card_target_rotation);
                    } catch (Exception e) {
                        AppLog.debug("invalid pass information !!!");
                        passInfo.targetY = -topCard.getHeight();
                    }
                }
                // The listener receives the card's tag, which can be a coach card's string, with a
                // null PassInfo in that case.
                listener.onPass(topCard.getTag(), passInfo);
            }
        }

        if (topCard != null) {
            final Object objTag = topCard.getTag();
            if (objTag != null && objTag instanceof Article) {
                Article article = (Article)objTag;
                if (article.articleTypeValue != null
                        && article.articleTypeValue == Article.ArticleType.Limited) {
                    // A lounge card's countdown is cancelled and then finished by hand.
                    Object objTimer = topCard.getTag(R.integer.limited_timer);
                    if (objTimer != null && objTimer instanceof CommonUtils.CountDownTextTimer) {
                        ((CommonUtils.CountDownTextTimer) objTimer).cancel();
                        ((CommonUtils.CountDownTextTimer) objTimer).onFinish();
                    }
                } else if (article.getAttachment() != null) {
                    Attachment ata = article.getAttachment();
                    // Playback is stopped only for attachments the player can play: any voice, or
                    // music that is playable and has a preview URL.
                    if (ata.getVoice() != null || (ata.getMusic() != null && ata.getMusic().getPlayable() && ata.getMusic().getPreviewUrl() != null)) {
                        audioPlayer.stop();
                        updateAttachmentState(true);
                    }
                }
            }

            // Removed without an immediate layout pass; requestLayout at the end asks for one.
            removeViewInLayout(topCard);
        }

        if (getChildCount() > 0) {
            // promote the next card to the top
            int childIndex = getChildCount() - 1;
            // The last child becomes the top card: Article cards get their clicks bound, and a
            // coach card only becomes topCard.
            final View child = getChildAt(childIndex);
            final Object childTag = child.getTag();

            if (childTag != null) {
                if (childTag instanceof Article) {
                    final Article message = (Article)childTag;
                    setCurrentCard(child, message);
                } else if (childTag instanceof String) {
                    if ("gesture_tip_card".equals(childTag)) {
                        // 가이드
                        setTopView(child);
                    }
                }
            }
        } else {
            topCard = null;
        }

        // enqueue message when it can
        if (waitMessages.size() > 0) {
            // Adding from the queue is posted to run after the current pass finishes, and the
            // queue is checked again because it may have emptied by then.
            post(() -> {
                if (waitMessages.size() > 0) {
                    Article article = waitMessages.get(0);
                    waitMessages.remove(0);
                    add(article);
                }
            });
        }

        // Fewer than three queued articles, including none, asks the listener for more.
        if (waitMessages.isEmpty() || waitMessages.size() < 3) {
            if (listenerRef != null) {
                CardActionListener listener = listenerRef.get();
                if (listener != null) {
                    listener.onEmptyCardWaitMessage();
                }
            }
        }

        requestLayout();
    }

    /**
     * Used for coach cards, which have no article and so no bindings.
     */
    private void setTopView(View view) {
        hideWriteInput();
        topCard = view;
    }

    /**
     * Marks an article as liked with the event's count. The queue is searched first and, if found
     * there, only the article changes; otherwise the first non-info card with that id from the top
     * is updated and redrawn. A zero id is ignored.
     */
    private void onLikeEvent(ArticleLikeRequest likeEvent) {
        if (likeEvent != null && likeEvent.articleId != 0) {
            View targetCard = null;
            Article targetArticle = findWaitMessage(likeEvent.articleId);

            boolean updateView = false;
            if (targetArticle == null) {
                int index = indexOfArticle(likeEvent.articleId);
                if (index >= 0) {
                    targetCard = getChildAt(index);
                    targetArticle = (Article)targetCard.getTag();
                }
                updateView = (targetArticle != null);
            }

            if (targetArticle != null) {
                targetArticle.setLiked(true);
                targetArticle.setLikeSize(likeEvent.likeSize);
                if (updateView) {
                    TextView tvLikeIcon = (TextView)targetCard.findViewById(R.id.tv_like_icon);
                    tvLikeIcon.setTextColor(likedTextColor);

                    setLikeCount((TextView)targetCard.findViewById(R.id.tv_like_size), targetArticle.getLikeSize());
                }
            }
        }
    }

    /**
     * Unlike counterpart of onLikeEvent, with the same lookup order and the default icon colour.
     */
    private void onUnlikeEvent(ArticleLikeCountRequest unlikeEvent) {
        if (unlikeEvent != null && unlikeEvent.articleId != 0) {
            View targetCard = null;
            Article targetArticle = findWaitMessage(unlikeEvent.articleId);

            boolean updateView = false;
            if (targetArticle == null) {
                int index = indexOfArticle(unlikeEvent.articleId);
                if (index >= 0) {
                    targetCard = getChildAt(index);
                    targetArticle = (Article)targetCard.getTag();
                }
                updateView = (targetArticle != null);
            }

            if (targetArticle != null) {
                targetArticle.setLiked(false);
                targetArticle.setLikeSize(unlikeEvent.likeSize);
                if (updateView) {
                    TextView tvLikeIcon = (TextView)targetCard.findViewById(R.id.tv_like_icon);
                    tvLikeIcon.setTextColor(defaultTextColor);

                    setLikeCount((TextView)targetCard.findViewById(R.id.tv_like_size), targetArticle.getLikeSize());
                }
            }
        }
    }

    /**
     * Applies only the counts the event carries; a null like or comment count leaves the stored
     * value unchanged.
     */
    private void onCountsEvent(ArticleCountsRequest countsEvent) {
        if (countsEvent != null && countsEvent.articleId != 0) {
            View targetCard = null;
            Article targetArticle = findWaitMessage(countsEvent.articleId);

            boolean updateView = false;
            if (targetArticle == null) {
                int index = indexOfArticle(countsEvent.articleId);
                if (index >= 0) {
                    targetCard = getChildAt(index);
                    targetArticle = (Article)targetCard.getTag();
                }
                updateView = (targetArticle != null);
            }

            if (targetArticle != null) {
                if (countsEvent.likeSize != null) {
                    targetArticle.setLikeSize(countsEvent.likeSize);
                }
                if (countsEvent.commentSize != null) {
                    targetArticle.setCommentSize(countsEvent.commentSize);
                }

                if (updateView) {
                    setLikeCount((TextView)targetCard.findViewById(R.id.tv_like_size), targetArticle.getLikeSize());
                    setCommentCount((TextView)targetCard.findViewById(R.id.tv_comment_size), targetArticle.getCommentSize());
                }
            }
        }
    }

    /**
     * Updates the share count on the queued or stacked article; nothing on screen shows it here.
     */
    private void onShareEvent(ArticleShareRequest shareEvent) {
        if (shareEvent != null && shareEvent.articleId != 0) {
            Article targetArticle = findWaitMessage(shareEvent.articleId);

            if (targetArticle == null) {
                int index = indexOfArticle(shareEvent.articleId);
                if (index >= 0) {
                    targetArticle = (Article)getChildAt(index).getTag();
                }
            }

            if (targetArticle != null) {
                targetArticle.setShareCount(shareEvent.shareCount);
            }
        }
    }

    /**
     * Binds a lounge card once it is top: starts a one-second countdown to its end time, stored in
     * the card's tags so onCardPassed can stop it, and binds the more icon, the lounge dialog,
     * emotion, like and comment.
     */
    private void bindLimitedActions(final View cardView, final Article article) {
        if (article.getEndTime() != null) {
            TextView tvTime = (TextView)cardView.findViewById(R.id.tv_time);
            long currentTime = System.currentTimeMillis();
            long endTime = article.getEndTime().getTime();
            if (endTime <= currentTime) {
                tvTime.setText(R.string.lounge_start_time);
            } else {
                long diffTime = endTime - currentTime;
                long seconds = (diffTime / 1000L);
                long second = (seconds) % 60;
                long minuts = (seconds / 60) % 60;
                long hours = (seconds / 60) / 60;
                tvTime.setText(String.format("%02d:%02d:%02d", hours, minuts, second));

                // The timer runs for the remaining milliseconds with a one-second tick and is
                // given the card, the time label and the end time; nothing is started when the end
                // time has passed.
                CountDownTimer timer = new CommonUtils.CountDownTextTimer(diffTime, 1000L)
                        .rootView(cardView)
                        .timeView(tvTime)
                        .endTime(endTime);
                timer.start();
                cardView.setTag(R.integer.limited_timer, timer);
            }
        }

        bindMoreIcon(cardView, article);

        View viewDistance = cardView.findViewById(R.id.ll_distance);
        // The lounge dialog opens only when the tapped card is the top card and no lounge dialog
        // is showing.
        viewDistance.setOnClickListener(v -> {
            if (loungeDialog != null && loungeDialog.isShowing()) {
                return;
            }

            if (topCard.getTag() instanceof Article
                    && v.getTag() instanceof Article) {
                Article currArticle = (Article) topCard.getTag();
                Article targetArticle = (Article) v.getTag();
                if (targetArticle.getId().equals(currArticle.getId())) {
                    loungeDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
                    loungeDialog.setTitle(R.string.the_lounge);
                    loungeDialog.setMessage(R.string.lounge_desc);
                    loungeDialog.setPositiveButton(R.string.confirm);
                    loungeDialog.show();
                }
            }
        });

        if (article.getEmotion() != null) {
            View viewEmotion = cardView.findViewById(R.id.ll_emotion);
            viewEmotion.setOnClickListener(v -> {
                if (listenerRef != null) {
                    CardActionListener listener = listenerRef.get();
                    if (listener != null) {
                        Object objTag = v.getTag();
                        if (objTag != null && objTag instanceof Emotion) {
                            listener.onClickEmotion((Emotion)objTag);
                        }
                    }
                }
            });
        }

        View viewLike = cardView.findViewById(R.id.ll_like);
        viewLike.setOnClickListener(v -> toggleLike(v));

        View viewComment = cardView.findViewById(R.id.ll_comment);
        viewComment.setOnClickListener(v -> {
            if (listenerRef != null && listenerRef.get() != null) {
                if (topCard.getTag() instanceof Article) {
                    String content = null;
                    TextView textView = (TextView)topCard.findViewById(R.id.tv_content);
                    if (textView != null && textView.getText() != null) {
                        content = textView.getText().toString();
                    }
                    listenerRef.get().onClickArticle((Article)topCard.getTag(), content);
                }
            }
        });
    }

    /**
     * Inflates a normal card, adds it at the bottom of the stack and sizes it. The card becomes
     * current only when the view now on top holds the same article id, which happens when the
     * stack was empty before.
     */
    private View addNormalCard(Article article) {
        View cardView = inflateNormalCard(article);
        if (cardView == null) {
            return null;
        }

        // Index 0 is the bottom of the stack, under cards that are already showing.
        addView(cardView, 0);
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = cardView.findViewById(R.id.content);
        // The content area uses the height given to setting(), and the content body is made as
        // tall as the screen is wide.
        contentView.getLayoutParams().height = contentHeight;

        View contentBodyView = cardView.findViewById(R.id.ll_content_body);
        contentBodyView.getLayoutParams().height = AroundApplication.getInstance().getScreenWidth();

        int index = getChildCount() - 1;
        View child = getChildAt(index);
        Object tag = child.getTag();
        if (tag != null && tag instanceof Article) {
            Article message = (Article)tag;
            if (message.getId().equals(article.getId())) {
                setCurrentCard(cardView, message);
            }
        }

        return cardView;
    }

    /**
     * Lounge counterpart of addNormalCard with the same stacking and sizing.
     */
    private View addLimitedView(Article article) {
        View lCardView = inflateLoungeCard(article);
        if (lCardView == null) {
            return null;
        }

        addView(lCardView, 0);
        ViewGroup.LayoutParams lp = lCardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = lCardView.findViewById(R.id.content);
        contentView.getLayoutParams().height = contentHeight;

        View contentBodyView = lCardView.findViewById(R.id.ll_content_body);
        contentBodyView.getLayoutParams().height = AroundApplication.getInstance().getScreenWidth();

        int index = getChildCount() - 1;
        View child = getChildAt(index);
        Object tag = child.getTag();
        if (tag != null && tag instanceof Article) {
            Article message = (Article)tag;
            if (message.getId().equals(article.getId())) {
                setCurrentCard(lCardView, message);
            }
        }

        return lCardView;
    }

    /**
     * Rebuilds a passed normal card for rewind on top of the stack and makes it current at once.
     */
    private View addNormalPassView(PassInfo passInfo) {
        Article article = passInfo.article;
        if (article == null) {
            return null;
        }
        View cardView = inflateNormalCard(article);
        if (cardView == null) {
            return null;
        }

        // Added without an index, so it goes above every existing card.
        addView(cardView);
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = cardView.findViewById(R.id.content);
        contentView.getLayoutParams().height = contentHeight;
        setCurrentCard(cardView, article);

        return cardView;
    }

    /**
     * Rebuilds a passed postcard card on top of the stack for rewind.
     */
    private View addPostcardPassView(PassInfo passInfo) {
        final Article article = passInfo.article;
        if (article == null) {
            return null;
        }
        View cardView = inflatePostcardCard(article);
        if (cardView == null) {
            return null;
        }

        addView(cardView);
        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = cardView.findViewById(R.id.content);
        contentView.getLayoutParams().height = contentHeight;
        setCurrentCard(cardView, article);

        return cardView;
    }

    /**
     * Rebuilds a passed lounge card on top of the stack for rewind; bindLimitedActions then starts
     * a fresh countdown.
     */
    private View addLimitedPassView(PassInfo passInfo) {
        final Article article = passInfo.article;
        if (article == null) {
            return null;
        }
        View lCardView = inflateLoungeCard(article);
        if (lCardView == null) {
            return null;
        }

        addView(lCardView);
        ViewGroup.LayoutParams lp = lCardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = lCardView.findViewById(R.id.content);
        contentView.getLayoutParams().height = contentHeight;
        setCurrentCard(lCardView, article);

        return lCardView;
    }

    /**
     * Postcard counterpart of addNormalCard.
     */
    private View addPostcardView(Article article) {
        View cardView = inflatePostcardCard(article);
        if (cardView == null) {
            return null;
        }
        addView(cardView, 0);

        ViewGroup.LayoutParams lp = cardView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = cardView.findViewById(R.id.content);
        contentView.getLayoutParams().height = contentHeight;

        View contentBodyView = cardView.findViewById(R.id.ll_content_body);
        contentBodyView.getLayoutParams().height = AroundApplication.getInstance().getScreenWidth();

        int index = getChildCount() - 1;
        View child = getChildAt(index);
        Object tag = child.getTag();
        if (tag != null && tag instanceof Article) {
            Article message = (Article)tag;
            if (message.getId().equals(article.getId())) {
                setCurrentCard(cardView, message);
            }
        }

        return cardView;
    }

    /**
     * Adds an info card at the bottom; its content view, when present, fills the card instead of
     * using contentHeight.
     */
    private View addInfoView(Article article) {
        View infoView = inflateInfoCard(article);
        if (infoView == null) {
            return null;
        }

        addView(infoView, 0);
        ViewGroup.LayoutParams lp = infoView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = infoView.findViewById(R.id.content);
        if (contentView != null) {
            contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        int index = getChildCount() - 1;
        View child = getChildAt(index);
        Object tag = child.getTag();
        if (tag != null && tag instanceof Article) {
            Article message = (Article)tag;
            if (message.getId().equals(article.getId())) {
                setCurrentCard(infoView, message);
            }
        }

        return infoView;
    }

    /**
     * Rebuilds a passed info card on top of the stack for rewind, which logs another view of it
     * through bindInfoViewClicks.
     */
    private View addInfoPassView(PassInfo passInfo) {
        Article article = passInfo.article;
        if (article == null) {
            return null;
        }
        View infoView = inflateInfoCard(article);
        if (infoView == null) {
            return null;
        }

        addView(infoView);
        ViewGroup.LayoutParams lp = infoView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        View contentView = infoView.findViewById(R.id.content);
        if (contentView != null) {
            contentView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        setCurrentCard(infoView, article);
        return infoView;
    }

    /**
     * Adds a coach card tagged with the fixed string that marks coach cards everywhere else,
     * picking its image from the coach type.
     */
    private View addCoachView(Article article) {
        View coachView = LayoutInflater.from(getContext()).inflate(R.layout.tip_card, null);
        coachView.setTag("gesture_tip_card");

        ImageView ivCardBg = (ImageView)coachView.findViewById(R.id.iv_card_bg);
        ivCardBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (article.coachType != null) {
            if (article.coachType == Article.CoachType.SWIPE) {
                ivCardBg.setImageResource(R.drawable.coach_g_swipe);
            } else if (article.coachType == Article.CoachType.TAP) {
                ivCardBg.setImageResource(R.drawable.coach_g_tap);
            } else if (article.coachType == Article.CoachType.HISTORY) {
                ivCardBg.setImageResource(R.drawable.coach_g_history);
            } else if (article.coachType == Article.CoachType.DISCOVERY) {
                ivCardBg.setImageResource(R.drawable.coach_g_discovery);
            }
        }

        AroundApplication.getInstance().adjustLayoutAll(coachView);
        addView(coachView, 0);
        ViewGroup.LayoutParams lp = coachView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;

        int index = getChildCount() - 1;
        // This local view hides the topCard field; it is checked for the coach tag and made the
        // top view when it is on top.
        View topCard = getChildAt(index);
        Object tag = topCard.getTag();
        if (tag != null && tag instanceof String) {
            if ("gesture_tip_card".equals(tag)) {
                setTopView(topCard);
            }
        }

        return coachView;
    }

    /**
     * Flips the liked state of the like area's article, adjusts its count, recolours the icon,
     * sends the matching request on the event bus, and redraws the count. The pending flag is set
     * even when the tag holds no article.
     */
    private void toggleLike(View v) {
        likePending = true;

        Object objTag = v.getTag();
        if (objTag == null || !(objTag instanceof Article)) {
            return;
        }

        Article article = (Article)objTag;
        TextView tvLikeIcon = (TextView)v.findViewById(R.id.tv_like_icon);
        TextView tvLikeSize = (TextView)v.findViewById(R.id.tv_like_size);
        if (article.getLiked()) {
            article.setLiked(false);
            // Unlike never goes below 0 and like never below 1: a count of 0 with liked false
            // becomes 1, and 1 with liked true becomes 0.
            article.setLikeSize(Math.max(0, article.getLikeSize() - 1));
            tvLikeIcon.setTextColor(defaultTextColor);
        } else {
            article.setLiked(true);
            article.setLikeSize(Math.max(1, article.getLikeSize() + 1));
            tvLikeIcon.setTextColor(likedTextColor);

            CardActionListener listener = listenerRef.get();
            if (listener != null) {
                listener.onClickLike(true);
            }
        }

        // Liked sends ArticleLikeRequest, otherwise ArticleLikeCountRequest; this container
        // receives them back through its own subscription.
        if (article.getLiked()) {
            eventBus.send(new ArticleLikeRequest(article.getId(), article.getLikeSize()));
        } else {
            eventBus.send(new ArticleLikeCountRequest(article.getId(), article.getLikeSize()));
        }

        setLikeCount(tvLikeSize, article.getLikeSize());
    }

    /**
     * Index of the highest card whose article has the given id, skipping info cards; -1 when none.
     */
    private int indexOfArticle(final long articleId) {
        // find article index
        if (getChildCount() > 0) {
            for (int index = getChildCount() - 1; index >= 0; --index) {
                Object objTag = getChildAt(index).getTag();
                if (objTag != null && objTag instanceof Article) {
                    Article article = (Article) objTag;
                    if (article.getId() != null && article.getId().equals(articleId)) {
                        if (article.articleTypeValue == null
                                || article.articleTypeValue != Article.ArticleType.Info) {
                            return index;
                        }
                    }
                }
            }
        }
        return -1;
    }

    /**
     * First queued article with the given id, or null.
     */
    private Article findWaitMessage(final long articleId) {
        for (Article message : waitMessages) {
            if (message.getId() != null && message.getId().equals(articleId)) {
                return message;
            }
        }
        return null;
    }

    /**
     * Cancels the countdown and forgets it; finishUI also runs its finish step.
     */
    private void cancelVoiceTimer(boolean finishUI) {
        if (voiceTimer != null) {
            voiceTimer.cancel();
            if (finishUI) {
                voiceTimer.onFinish();
            }
            voiceTimer = null;
        }
    }

    /**
     * Resets the top card's attachment UI: cancels the countdown, stops the icon rotation, shows
     * the play icon and hides the spinner. With stateInit the rings are zeroed and a voice's time
     * label shows its full duration again.
     */
    private void updateAttachmentState(boolean stateInit) {
        cancelVoiceTimer(stateInit);

        if (topCard == null
                || topCard.getTag() == null
                || !(topCard.getTag() instanceof Article)) {
            return;
        }

        Article curArticle = (Article)topCard.getTag();
        Attachment attachment = curArticle.getAttachment();
        if (attachment != null) {
            View iv_voice;
            CircleProgressIndicator cp_voice_progress;
            CircleProgressIndicator cp_voice_inner_progress;
            TextView tv_voice_play;
            View pb_voice;

            // Voice is checked before music; an attachment with neither leaves the UI as it is.
            if (attachment.getVoice() != null) {
                iv_voice = topCard.findViewById(R.id.iv_voice);
                cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_progress);
                cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_inner_progress);
                tv_voice_play = (TextView)topCard.findViewById(R.id.tv_voice_play);
                pb_voice = topCard.findViewById(R.id.pb_voice);
            } else if (attachment.getMusic() != null) {
                iv_voice = topCard.findViewById(R.id.iv_music);
                cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_progress);
                cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_inner_progress);
                tv_voice_play = (TextView)topCard.findViewById(R.id.tv_music_play_icon);
                pb_voice = topCard.findViewById(R.id.pb_music);
            } else {
                return;
            }

            iv_voice.clearAnimation();

            if (stateInit) {
                cp_voice_progress.setValue(0);
                cp_voice_inner_progress.setValue(0);

                if (attachment.getVoice() != null) {
                    TextView tv_voice_time = (TextView)topCard.findViewById(R.id.tv_voice_time);
                    if (tv_voice_time != null) {
                        tv_voice_time.setText(String.format("%s",
                                AttachmentViewBinder.getVoiceCountdownText(attachment.getVoice().getDuration())));
                    }
                }
            }

            tv_voice_play.setText(R.string.icon_play_attachment);
            pb_voice.setVisibility(View.GONE);
        }
    }

    /**
     * Called when the screen shows again: re-enables touch, resumes visit logging, redraws the top
     * card's audio controls, pauses the player unless the top card's audio is the current one, and
     * retries pagination for cards that were never measured.
     */
    public void onVisible() {
        touchEnabled = true;
        boolean playAnim = false;

        if (topCard != null) {
            Object objTag = topCard.getTag();
            if (objTag != null) {
                if (objTag instanceof Article) {
                    Article article = (Article) objTag;
                    Analytics2.VisitLogger.INSTANCE.onResume(article.getId());

                    Attachment attachment = article.getAttachment();
                    if (attachment != null) {
                        if (attachment.getVoice() != null) {

                            // The blurred cover is reloaded only for the article last recorded as
                            // playing.
                            if (article.getId().longValue() == Analytics2.CurrentArticle.INSTANCE.getId()) {
                                ImageView ivVoice = (ImageView)topCard.findViewById(R.id.iv_voice);
                                loadBlurredCover(ivVoice, attachment.getVoice().getCoverImage(), 25);
                            }

                            playAnim = updateVoiceState(article.getId(), attachment.getVoice());
                        } else if (attachment.getMusic() != null) {

                            if (article.getId().longValue() == Analytics2.CurrentArticle.INSTANCE.getId()) {
                                ImageView ivVoice = (ImageView)topCard.findViewById(R.id.iv_music);
                                loadBlurredCover(ivVoice, attachment.getMusic().getCoverImage(), 25);
                            }

                            playAnim = updateMusicState(article.getId(), attachment.getMusic());
                        }
                    }
                } else if (objTag instanceof String) {
                    if ("gesture_tip_card".equals(objTag)) {
                        // 가이드
                        setTopView(topCard);
                    }
                }
            }
        }

        // Audio belonging to a card other than the top card, or started on no card, is paused
        // here.
        if (!playAnim) {
            audioPlayer.pause();
        }

        // Only cards whose pagination flag is false are retried; cards never tagged, such as
        // lounge and info cards, are skipped.
        int childCount = getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childCard = getChildAt(i);
                if (childCard.getTag() instanceof Article) {
                    Object objTag = childCard.getTag(R.integer.card_create_page);
                    if (objTag != null && objTag instanceof Boolean) {
                        if (!((boolean) objTag)) {
                            paginateContent(childCard);
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads the cover blurred by the given radius and cropped to a circle; nothing happens for a
     * null view or URL, or for a view that is not visible.
     */
    private void loadBlurredCover(ImageView imageView, String coverUrl, int blur) {
        if (imageView != null && coverUrl != null) {
            if (imageView.getVisibility() != View.VISIBLE) {
                return;
            }

            Uri imageUri = Uri.parse(coverUrl);
            Picasso.with(getContext()).load(imageUri)
                    .fit()
                    .noPlaceholder()
                    .transform(new BlurTransformation(getContext(), blur))
                    .transform(new CropCircleTransformation())
                    .into(imageView);
        }
    }

    /**
     * Ignores playback for any article other than the top card's.
     */
    private void updatePlayback(long articleId) {
        if (topCard != null && topCard.getTag() instanceof Article) {
            Article message = (Article) topCard.getTag();
            if (message.getId().longValue() == articleId && message.getAttachment() != null) {
                updatePlaybackUi(articleId, message.getAttachment());
            }
        }
    }

    /**
     * Starts the countdown for a playing attachment: records the playing article, replaces any
     * previous timer, zeroes the rings, shows the pause icon, loads the blurred cover and spins
     * the icon unless a drag is under way. It does nothing unless the player is playing this
     * attachment's URL.
     */
    private void updatePlaybackUi(long articleId, Attachment attachment) {
        String attachmentUrl;
        String coverImage;
        TextView tv_voice_play;
        View pb_voice;
        TextView tv_voice_time = null;
        CircleProgressIndicator cp_voice_progress;
        CircleProgressIndicator cp_voice_inner_progress;

        if (attachment.getVoice() != null) {
            attachmentUrl = attachment.getVoice().getVoice();
            coverImage = attachment.getVoice().getCoverImage();
            tv_voice_play = (TextView)topCard.findViewById(R.id.tv_voice_play);
            pb_voice = topCard.findViewById(R.id.pb_voice);
            tv_voice_time = (TextView)topCard.findViewById(R.id.tv_voice_time);
            cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_progress);
            cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_voice_inner_progress);
        } else if (attachment.getMusic() != null) {
            attachmentUrl = attachment.getMusic().getPreviewUrl();
            coverImage = attachment.getMusic().getCoverImage();
            tv_voice_play = (TextView)topCard.findViewById(R.id.tv_music_play_icon);
            pb_voice = topCard.findViewById(R.id.pb_music);
            cp_voice_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_progress);
            cp_voice_inner_progress = (CircleProgressIndicator)topCard.findViewById(R.id.cp_music_inner_progress);
        } else {
            return;
        }

        if (audioPlayer.isPlaying(attachmentUrl)) {
            Analytics2.CurrentArticle.INSTANCE.onPlay(articleId);

            // The old timer is marked dead before being cancelled and finished.
            if (voiceTimer != null) {
                voiceTimer.dead();
            }
            cancelVoiceTimer(true);

            int duration = audioPlayer.getDuration();
            cp_voice_progress.setValue(0f);
            cp_voice_inner_progress.setValue(0f);

            // Runs for the player's duration plus one INTERVAL and ticks every INTERVAL; for a
            // 30,000 ms clip that is 30,000 + INTERVAL. Music passes a null time view because
            // music has no time label.
            voiceTimer = new PlayerCountdownTimer(duration + PlayerCountdownTimer.INTERVAL, PlayerCountdownTimer.INTERVAL, audioPlayer)
                    .rootView(topCard)
                    .timeView(tv_voice_time)
                    .progress(cp_voice_progress)
                    .innerProgress(cp_voice_inner_progress)
                    .addHeader("");
            voiceTimer.start();

            pb_voice.setVisibility(View.GONE);
            tv_voice_play.setText(R.string.icon_pause_attachment);

            ImageView ivIcon = (ImageView)topCard.findViewById(attachment.getVoice() != null ? R.id.iv_voice : R.id.iv_music);
            loadBlurredCover(ivIcon, coverImage, 25);

            if (!dragging) {
                ivIcon.startAnimation(rotateAnimation);
            }
        }
    }

    /**
     * Returns the top card to no translation, no rotation and full opacity in 250 ms with an
     * overshoot, around the pivot set at touch down.
     */
    private void animateSnapBack() {
        PropertyValuesHolder translateX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0);
        PropertyValuesHolder translateY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0);
        PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 0);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(topCard, translateX, translateY, rotation, alpha)
                .setDuration(250);
        animator.setInterpolator(new OvershootInterpolator());
        animator.start();
    }

    /**
     * Where a passed card flew to and which article it held; onCardPassed fills it from the card's
     * tags and rewind starts its return animation from these values.
     */
    public static class PassInfo {
        public Article article = null;
        public float targetX = 0;
        public float targetY = 0;
        public float rotation = 0;
    }

    /**
     * Turns taps, double taps and flings on the stack into card actions, reading and changing the
     * container's state directly.
     */
    class CardGestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Article id of the last double-tapped card; -1 before any double tap.
         */
        private long lastLikedId = -1;

        /**
         * Consecutive double taps on the same article; it restarts at 1 when another article is
         * double-tapped.
         */
        private int likeStreak = 0;

        private CardGestureListener() {
        }

        /**
         * A confirmed single tap inside the top card's content area resets any tilt, offset and
         * fade and opens the article with its shown text; taps elsewhere change nothing. Always
         * reports the tap as handled.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (touchEnabled && topCard != null) {
                boolean canClickArticle = false;
                View pressedView = topCard.findViewById(R.id.content);
                // The reset clears rotation around pivot 0, then moves the horizontal pivot to the
                // card's centre before zeroing translation and restoring full opacity.
                if (CommonUtils.isInPoint(e, pressedView)) {
                    // 다시 되돌리기
                    topCard.setPivotX(0);
                    topCard.setPivotY(0);
                    topCard.setRotation(0);
                    topCard.setPivotX(topCard.getWidth() * .5f);
                    topCard.setTranslationX(0);
                    topCard.setTranslationY(0);
                    topCard.setAlpha(1.0f);

                    canClickArticle = true;
                }
                if (canClickArticle) {
                    if (listenerRef != null) {
                        CardActionListener listener = listenerRef.get();
                        if (listener != null) {
                            if (topCard.getTag() instanceof Article) {
                                String content = null;
                                TextView textView = (TextView)topCard.findViewById(R.id.tv_content);
                                if (textView != null && textView.getText() != null) {
                                    content = textView.getText().toString();
                                }
                                listener.onClickArticle((Article)topCard.getTag(), content);
                            }
                        }
                    }
                }
                super.onSingleTapUp(e);
            }
            return true;
        }

        /**
         * Double tap only likes, never unlikes: an unliked article gains one like and a request is
         * sent, while an already liked one keeps its count. Every third double tap in a row on the
         * same Normal article reports a gift instead of a double tap.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (topCard != null) {
                View v = topCard.findViewById(R.id.ll_like);
                if (v == null) {
                    return super.onDoubleTap(e);
                }

                Object objTag = v.getTag();
                if (objTag != null && objTag instanceof Article) {
                    Article article = (Article)objTag;
                    TextView tvLikeIcon = (TextView)v.findViewById(R.id.tv_like_icon);
                    TextView tvLikeSize = (TextView)v.findViewById(R.id.tv_like_size);
                    if (!article.getLiked()) {
                        // Only a new like sets the pending flag, so checkLike reports it when the
                        // card is passed.
                        likePending = true;
                        article.setLikeSize(Math.max(1, article.getLikeSize() + 1));

                        eventBus.send(new ArticleLikeRequest(article.getId(), article.getLikeSize()));
                    }

                    article.setLiked(true);
                    tvLikeIcon.setTextColor(likedTextColor);
                    setLikeCount(tvLikeSize, article.getLikeSize());

                    // Example: three double taps on one Normal article give streaks 1 and 2, each
                    // reported as a double tap, then 3, reported as a gift with the streak reset
                    // to 0; other types get a double tap on the third as well.
                    if (lastLikedId == article.getId()) {
                        ++likeStreak;
                    } else {
                        lastLikedId = article.getId();
                        likeStreak = 1;
                    }

                    if (listenerRef != null && listenerRef.get() != null) {
                        CardActionListener listener = listenerRef.get();
                        Article.ArticleType type = article.articleTypeValue;
                        // Info cards and articles without a type get no listener call.
                        if (type != null && type != Article.ArticleType.Info) {
                            // 선물 하기, 3번마다
                            if (likeStreak >= 3) {
                                likeStreak = 0;
                                if (type == Article.ArticleType.Normal) {
                                    // 선물 하기, 3연속일 경우
                                    listener.onGift(article.getId());
                                } else {
                                    listener.onDoubleTap();
                                }
                            } else {
                                listener.onDoubleTap();
                            }
                        }
                    }
                }
            }
            return super.onDoubleTap(e);
        }

        /**
         * Throws the top card off screen when the gesture moved past the touch slop and its speed
         * exceeds three times the minimum fling velocity on the same axis; the target, rotation
         * and duration are stored on the card for onCardPassed and rewind. Returns false
         * otherwise, so the drag code snaps the card back.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (!touchEnabled) {
                return true;
            }

            if (topCard == null || e1 == null || e2 == null) {
                return true;
            }

            final View passCardView = topCard;
            final float dx = e2.getX() - e1.getX();
            final float dy = e2.getY() - e1.getY();
            if ((Math.abs(dx) > touchSlop && Math.abs(velocityX) > (minFlingVelocity * 3))
                    || (Math.abs(dy) > touchSlop && Math.abs(velocityY) > (minFlingVelocity * 3))) {

                // Calculate the duration of the animation (at least 100% disappeared)
                float targetX = passCardView.getX();
                float targetY = passCardView.getY();
                // The margin is 100 pixels scaled by the screen ratio, so the card must end fully
                // outside the container plus this margin.
                float view_margin = AroundApplication.screenRatio() * 100.0f;
                long duration = 0;
                // Rotation is ±45 degrees following the horizontal direction: a speed of −3000
                // gives −45.
                float rotation = Math.copySign(45f, velocityX);

                // The card's left and top edges must leave a rectangle that extends one card size
                // plus the margin to the left and above, and the margin to the right and below.
                containerBounds.set(0 - passCardView.getWidth() - (int)view_margin,
                            0 - passCardView.getHeight() - (int)view_margin,
                            CardContainer.this.getWidth() + (int)view_margin,
                            CardContainer.this.getHeight() + (int)view_margin);

                // Steps one tenth of the velocity per 100 ms until outside. Example: x 0, velocity
                // 5000, card and container 1080 wide, margin 100: the right limit is 1180, and 500
                // then 1000 are inside while 1500 is outside, so 300 ms.
                while (containerBounds.contains((int)targetX, (int)targetY)) {
                    targetX += velocityX / 10;
                    targetY += velocityY / 10;
                    duration += 100;
                }
                // Duration is capped at 400 ms however far the card must travel.
                duration = Math.min(400, duration);

                // These tags are what onCardPassed reads into PassInfo; without them it falls back
                // to a position above the screen.
                topCard.setTag(R.integer.card_target_x, targetX);
                topCard.setTag(R.integer.card_target_y, targetY);
                topCard.setTag(R.integer.card_target_rotation, rotation);

                AroundApplication.getInstance().setAnimationStart();
                // The card fades to 75% while moving linearly to the target; CardAnimationListener
                // receives this container when the animation ends.
                passCardView.animate()
                        .setDuration(duration)
                        .alpha(0.75f)
                        .setInterpolator(new LinearInterpolator())
                        .x(targetX)
                        .y(targetY)
                        .rotation(rotation)
                        .setListener(new CardAnimationListener(CardContainer.this));

                return true;
            }

            return false;
        }
    }
}

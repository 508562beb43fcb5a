/*
 * Shows one article as a full-screen card with a RecyclerView on top of it. The list holds a
 * transparent spacer, a header with share and follow controls, comment rows and a footer, and
 * scrolling it past headerOffset fades the card content, brings in a blurred background and moves
 * the header by parallax. Touches go through dispatchArticleTouch, which snaps the scroll on
 * release and then lets handleActionBarTouch hand taps and swipes to the card views under the
 * list: like, emotion, distance, attachments and the content pager. ArticleDetailPresenter drives
 * data through the CommentView2 callbacks, while MediaPlayManager and one PlayerCountdownTimer at
 * a time keep the voice or music controls in step with playback. Setup runs onCreate (arguments
 * from Builder), then onCreateView and initContent, and each onShown or onHidden reloads or
 * releases images, dialogs and follow state.
 */
package com.privibex.app.around.ui.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import app.ui.dialog.MessageDialog;
import app.image.AppLog;
import app.image.CommonUtils;
import app.image.ImageUtils;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.common.listener.ArticleClickListener;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.HashtagTextView;
import com.privibex.app.around.common.widget.HeaderContainer;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.event.HashtagSomeoneRequestB;
import com.privibex.app.around.event.HashtagSomeoneRequest;
import com.privibex.app.around.event.MediaPlayManager;
import com.privibex.app.around.data.PlayerPauseEvent;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Article.ArticleType;
import com.privibex.app.around.model.Article.Background;
import com.privibex.app.around.model.Attachment;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.MusicTrack;
import com.privibex.app.around.model.Picture;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.Voice;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.contract.ArticleDetailPresenter;
import com.privibex.app.around.contract.CommentView2;
import com.privibex.app.around.ui.activity.ArticleDetailCommentActivity;
import com.privibex.app.around.ui.activity.ImageViewerActivity;
import com.privibex.app.around.ui.activity.SubCommentActivity;
import com.privibex.app.around.ui.adapter.ContainerAdapter;
import com.privibex.app.around.ui.adapter.FragmentPageAdapter;
import com.privibex.app.around.ui.adapter.view.CommentProgressView;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.widget.InterceptRecyclerView;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.KeyboardUtils;
import com.privibex.app.around.util.PlayerCountdownTimer;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.AttachmentViewBinder;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.screen.Named;
import com.privibex.app.around.util.screen.ShareTarget;
import com.privibex.lib.widget.CircleProgressIndicator;
import com.privibex.lib.widget.EditTextPlus;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

public class ArticleDetailFragment extends BaseFragment implements Named, CommentView2, ViewPager.OnPageChangeListener, ShareDialogController.ShareListener {
  /**
   * Argument keys that Builder.build writes and onCreate reads back. FROM_COMMENT is only written
   * when a comment id was given, and onCreate reads it with a default of -1, which it turns into
   * null.
   */
  public static final String FROM_COMMENT = "from_comment";
  public static final String FROM_MAIN = "from_main";
  public static final String FROM_SCREEN = "from_screen";
  public static final String NEXT_CONTENT = "next_content";

  /**
   * Read from the arguments in onCreate and dereferenced without null checks in most binding code,
   * so the fragment must be built with an article. initContent replaces a null articleTypeValue
   * with Normal and a null share count with 0.
   */
  Article article;
  private String fromScreen;
  private boolean fromMain = false;
  private boolean nextContent = false;
  protected Long fromCommentId = null;
  /**
   * Ids of articles opened along a chain of suggested articles. initContent adds this article's
   * id, hands the set to the presenter, and goToArticleDetail passes the same set to the next
   * detail fragment.
   */
  private HashSet<Long> watchedSuggestedIds;
  /**
   * Text shown in mPrevMessageContentView while the real content view stays invisible.
   * bindPostCardLayout and onCreatedMultiContentView hide it again.
   */
  private String prevContent;

  /**
   * Full-size transparent first list item. Its top edge gives the scroll offset in ScrollListener,
   * touches that hit nothing else on the card go to it, and its click closes the comment activity
   * or the screen.
   */
  ArticleDetailFragment.SpacerHolder spacerHolder;
  ArticleDetailFragment.SpacerHolder itemHolderUnused;
  private ArticleDetailFragment.HeaderHolder headerHolder;
  private ArticleDetailFragment.FooterHolder footerHolder;
  private CommentProgressView commentAdapter;
  LinearLayoutManager layoutManager;
  private ArticleClickListener linkListener;
  private View.OnTouchListener emptyTouchListener;
  private Unbinder unbinder;

  /**
   * Card view chosen on ACTION_DOWN in handleActionBarTouch to receive the rest of that gesture.
   * Null means the gesture no longer goes to any card view.
   */
  View touchTarget;
  /**
   * Reused for each getLocationOnScreen call during touch handling, so no new array is created per
   * event.
   */
  int[] locationBuffer = new int[2];
  int touchCount = 0;
  /**
   * Set during a pager drag once movement past the slop is mostly horizontal, so the pager keeps
   * the gesture. Cleared on each ACTION_DOWN. While it is set, moves go to the pager only when
   * pagerTouchForwarding is true; otherwise the target is dropped.
   */
  boolean verticalScrollLocked = false;
  /**
   * True from ACTION_DOWN until the finger moves more than touchSlop on either axis. The spacer
   * and pager click listeners do nothing unless it is still true, so a drag never closes the
   * screen.
   */
  private boolean tapCandidate = false;
  private int touchSlop;
  /**
   * Down position recorded in dispatchArticleTouch and compared against in handleActionBarTouch to
   * measure movement.
   */
  private float downX;
  private float downY;

  /**
   * Turned off while another screen opens, while a dialog-driven action runs or after finish.
   * dispatchArticleTouch turns it back on once lastTouchTime is more than 1000 ms old, so a stale
   * false blocks input for at most about a second after the next touch.
   */
  boolean touchEnabled = false;
  boolean isScrollAnimating = false; // animate scroll 되는 중이면 true
  /**
   * Used like lastTouchTime: dispatchArticleTouch clears isScrollAnimating once the last scroll
   * animation started more than 1000 ms ago, even if its end callback never ran.
   */
  private long lastScrollAnimTime;
  private long lastTouchTime;
  private boolean ignoreScroll = false;
  private boolean openedOtherScreen = false; // 다른 activity로 갔다가 돌아올 경우 true

  /**
   * Set in onCreate to 72% of the screen height. Example: a 1920 px screen gives 1382. It sizes
   * mContentView and is the base for the capture crop and the action-bar background strip.
   */
  int contentHeight;
  /**
   * Resting scroll position of the list. restoreScrollPosition and restoreHeaderPosition scroll to
   * it, a release below it snaps back or closes, and the fade in onNewScroll starts from it.
   */
  int headerOffset;
  /**
   * Set to 100 px in initContent. animateScrollBack hides the input layout once the list falls
   * more than this far below headerOffset.
   */
  int inputScrollLimit;
  /**
   * Lower bound for the header height used in onNewScroll, for when the spacer is shorter than
   * this cached value.
   */
  int actionBarHeightCache;
  int scrollOffset = 0; // 현재 화면 스크롤 되고 있는 position
  /**
   * Parallax shift already applied to mHeaderContainerBody, so addParallaxEffect can move the view
   * by the difference only.
   */
  private int parallaxOffset;
  private int lastScrollAlpha = 0;
  /**
   * Current card content alpha from applyScrollAlpha. onClickCapture forces alpha to 1 for the
   * snapshot and restores this value afterwards.
   */
  private float contentAlpha = 1.0F;

  /**
   * Set by finish. Once set, resetVoicePlayback and resetMusicPlayback leave the progress rings as
   * they are.
   */
  private boolean finished = false;
  /**
   * Makes presenter.onInitialized run only on the first restoreScrollPosition call.
   */
  private boolean initialized = false;
  private boolean layoutPending = false;
  boolean pagerTouchForwarding = false;
  boolean pendingTouchReset = false;
  private boolean inputDisabled = false;
  private boolean followChanged = false;
  boolean pagesBound = false;

  private ArrayList<Comment2> postedComments = new ArrayList<>();
  /**
   * How many times the postcard image has been opened, loaded from preferences in initContent and
   * saved on each open until it reaches 3. The zoom hint shows while it is below 3.
   */
  private int postCardZoomCount = 0;
  /**
   * Page texts bound to the pager by bindContentPages. More than one entry turns on the "n /
   * total" page labels.
   */
  ArrayList<ArticleDetailFragment.PageContent> pages = new ArrayList<>();
  private int currentPage = 0;

  /**
   * While non-null, taps that would close the screen (spacer, pager, action bar) close this
   * activity instead and clear the field.
   */
  ArticleDetailCommentActivity commentActivity = null;
  private FragmentPageAdapter contentAdapter;
  /**
   * At most one timer is live. startVoicePlayback and startMusicTimer kill and cancel the previous
   * one before creating the next.
   */
  PlayerCountdownTimer attachmentTimer;
  private Animation musicRotateAnimation;
  Animation swipeTipAnimation;
  private PopupWindow tipPopup = null;

  private MessageDialog followDialog;
  private MessageDialog newUserDialog;
  private MessageDialog favoriteFullDialog;
  private MessageDialog postCardDialog;
  private MessageDialog loungeDialog;
  private MessageDialog waitDialog;
  private MessageDialog giftDialog;

  /**
   * Filled by activityComponent().inject in onCreate, before any view code runs.
   */
  @Inject ArticleDetailPresenter presenter;
  @Inject MediaPlayManager player;
  @Inject ShareDialogController shareHelper;
  @Inject EventBus eventBus;
  @Inject AroundPreferences preferences;
  @Inject AppRestarter authGuard;

  /* Main Header */
  @BindView(R.id.layout_actionbar) View mActionBar;
  @BindView(R.id.left) View mActionBarBackView;
  @BindView(R.id.right) View mActionBarOptionView;
  @BindView(R.id.iv_actionbar_bg) ImageView mActionBarBgView;
  @BindView(R.id.iv_actionbar_bg_postcard_cover) ImageView mActionBarBgPostcardCoverView;

  @BindView(R.id.status_bar_space) View mStatusBarSpaceView;
  @BindView(R.id.tip_status_bar_space) View mTipStatusBarSpaceView;
  @BindView(R.id.actionbar_status_bar_space) View mActionbarStatusBarSpaceView;

  @BindView(R.id.header_container) HeaderContainer mHeaderContainer;
  @BindView(R.id.fl_header_container_body) ViewGroup mHeaderContainerBody;
  @BindView(R.id.card_root) ViewGroup mCardView;
  @BindView(R.id.iv_swipe_tip) ImageView mSwipeTip;
  @BindView(R.id.tv_pre_content) HashtagTextView mPrevMessageContentView;
  @BindView(R.id.tv_content) HashtagTextView mMessageContentView;
  @BindView(R.id.tv_capture_content_page) TextView mCardCapturePageView;
  @BindView(R.id.tv_content_page) TextView mContentPage;
  @BindView(R.id.pager) ViewPagerFixed mPager;
  @BindView(R.id.indicator) CirclePageIndicator mIndicator;
  @BindView(R.id.lv_list) InterceptRecyclerView mRecyclerView;

  /* Comment write */
  @BindView(R.id.layout_comment_input) View mInputLayout;
  @BindView(R.id.input) EditTextPlus mInputView;
  @BindView(R.id.rl_post) View mPostButton;
  @BindView(R.id.pb_post) View mPostProgress;
  @BindView(R.id.tv_post) TextView mPostText;

  @BindView(R.id.cp_music_inner_progress) CircleProgressIndicator mMusicInnerProgress;
  @BindView(R.id.cp_music_progress) CircleProgressIndicator mMusicProgress;
  @BindView(R.id.pb_music) View mMusicWaitProgress;
  @BindView(R.id.tv_music_play_icon) TextView mMusicPlayView;
  @BindView(R.id.rl_music) View mMusicRootView;
  @BindView(R.id.iv_music) ImageView mMusicView;

  @BindView(R.id.ll_distance) View mDistanceView;
  @BindView(R.id.rl_picture) View mPictureRootView;
  @BindView(R.id.ll_picture_more) View mPictureMoreView;
  @BindView(R.id.ll_emotion) View mEmotionView;
  @BindView(R.id.rl_voice_play) View mVoiceRootView;
  @BindView(R.id.iv_picture) ImageView mPictureView;
  @BindView(R.id.iv_voice) ImageView mVoiceView;
  @BindView(R.id.tv_voice_play) TextView mVoicePlayView;
  @BindView(R.id.pb_voice) View mVoiceWaitProgress;
  @BindView(R.id.cp_voice_inner_progress) CircleProgressIndicator mVoiceInnerProgress;
  @BindView(R.id.cp_voice_progress) CircleProgressIndicator mVoiceProgress;
  @BindView(R.id.tv_voice_time) TextView mVoiceTimeView;
  @BindView(R.id.iv_postcard) ImageView mPostCardImageView;
  @BindView(R.id.tv_image_zoom) View mPostCardImageZoomView;
  @BindView(R.id.ll_postcard) View mPostCardView;
  @BindView(R.id.rl_postcard) View mPostCardBodyView;
  @BindView(R.id.iv_postcard_cover) View mPostCardCoverView;

  @BindView(R.id.rl_attachment) View mAttachmentView;
  @BindView(R.id.content) View mContentView;
  @BindView(R.id.tv_comment_size) TextView mCommentSizeView;
  @BindView(R.id.ll_like) View mLikeView;
  @BindView(R.id.tv_like_size) TextView mLikeSizeView;
  @BindView(R.id.tv_like_icon) TextView mLikeIconView;
  @BindView(R.id.content_more_icon) View mContentMoreView;

  @BindColor(R.color.alpha_white) int mLikeColor;
  @BindColor(R.color.liked_color) int mLikedColor;

  @BindString(R.string.do_follow) String mFollowHashtag;
  @BindString(R.string.followed) String mFollowedHashtag;

  @BindView(R.id.iv_card_bg) ImageView mCardBg;
  @BindView(R.id.iv_card_blur) ImageView mBlurView;
  @BindView(R.id.rl_card_bottom) View mCardBottomView;

  /**
   * Must run after setupRecyclerView, because it uses spacerHolder. initContent therefore calls it
   * last. PostCard articles get no layout listener on the message content view.
   */
  private void bindLayoutListeners() {
    mInputLayout.addOnLayoutChangeListener(new ArticleDetailInputLayoutListener(this));

    spacerHolder.itemView.addOnLayoutChangeListener(new ArticleDetailHeaderLayoutListener(this));
    mCardView.addOnLayoutChangeListener(new CardViewLayoutListener(this));
    // Every type except PostCard also gets a listener on the message text view.
    if (article.articleTypeValue != ArticleType.PostCard) {
      bindMessageLayoutListener();
    }
  }

  /**
   * Sends the follow or unfollow that matches the button's current state, so it must run before
   * the button is flipped. followChanged latches true once any call reports a change. It is
   * cleared only in onHidden, which then sends a single FollowingHashtagsChangedEvent.
   */
  private void syncFollowHashtag() {
    Article.RecommendedHashtag hashtag;
    boolean postEvent;
    // If the header has not been built, nothing is sent and followChanged stays as it was.
    if (headerHolder != null && headerHolder.followButton != null) {
      // Callers check that the hashtag and someone are non-null before calling, so the hashtag is
      // dereferenced here without a check.
      hashtag = article.getRecommendedHashtag();
      if (headerHolder.followButton.isSelected()) {
        postEvent = AppUtils.unfollowHashtag(hashtag.hashtag, hashtag.someone);
      } else {
        postEvent = AppUtils.followHashtag(hashtag.hashtag, hashtag.someone);
      }
    } else {
      postEvent = false;
    }

    if (!followChanged && postEvent) {
      followChanged = true;
    }
  }

  /**
   * Limited articles only show a toast. For the others, any open comment activity is closed before
   * the share dialog is asked for.
   */
  protected void shareArticle2() {
    if (article.articleTypeValue == ArticleType.Limited) {
      ToastUtil.show(R.string.lounge_article_share_message);
    } else {
      dismissCommentActivity();
      shareHelper.shareArticle(new WeakReference<>(getActivity()), this, article);
    }
  }

  private void bindMessageLayoutListener() {
    mMessageContentView.addOnLayoutChangeListener(new ArticleDetailLayoutListener(this));
  }

  /**
   * Shows a popup under the tip status-bar space. Its close button dismisses it and stores false
   * through putArticleMultiPageTip.
   */
  final void showMultiPageTip() {
    AppUtils.setTranslucentStyle(mTipStatusBarSpaceView);
    View layout = LayoutInflater.from(getActivity()).inflate(R.layout.tip_view, null);
    ((TextView) layout.findViewById(R.id.tv_subtitle)).setText(R.string.tip_multi_page);
    AroundApplication.getInstance().adjustLayoutAll(layout);
    tipPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    layout.findViewById(R.id.tv_close).setOnClickListener(v1 -> {
      CommonUtils.safelyDismiss(tipPopup);
      preferences.putArticleMultiPageTip(false);
    });
    // An animation style of 0 shows and hides the popup without animation.
    tipPopup.setAnimationStyle(0);
    // A BadTokenException from showing the popup when the window token is no longer valid is
    // swallowed, and the tip is simply not shown.
    if (mTipStatusBarSpaceView != null) {
      try {
        tipPopup.showAsDropDown(mTipStatusBarSpaceView, 0, 0);
      } catch (WindowManager.BadTokenException ignored) {
      }
    }
  }

  /**
   * Only the status-bar spacing is applied here. Limited articles also lose the option button,
   * since their menu actions are not offered.
   */
  private void setupActionBar() {
    AppUtils.setTranslucentStyle(mActionbarStatusBarSpaceView);

    if (article.articleTypeValue == ArticleType.Limited) {
      mActionBarOptionView.setVisibility(View.GONE);
    }
  }

  /**
   * Rearranges the card for postcards: the distance label shows the project string and the message
   * text is moved from the centre to the top middle.
   */
  private void bindPostCardLayout() {
    ((TextView) mDistanceView.findViewById(R.id.tv_distance)).setText(R.string.postcard_project);

    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMessageContentView.getLayoutParams();
    // Passing 0 as the subject removes the CENTER_IN_PARENT rule, so CENTER_HORIZONTAL alone
    // places the text.
    params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
    params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

    mPrevMessageContentView.setVisibility(View.INVISIBLE);
    mMessageContentView.setVisibility(View.VISIBLE);

    mPostCardView.setVisibility(View.VISIBLE);
    mPostCardCoverView.setVisibility(View.VISIBLE);
    // The zoom hint stays visible until the postcard has been opened three times, counted across
    // sessions through preferences.
    if (postCardZoomCount < 3) { // 우편엽서 3번 오픈 이전
      mPostCardImageZoomView.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Builds the list's layout manager and the three fixed holders: spacer, header and footer.
   * initContent adds these holders to the adapter afterwards, so this must run first.
   */
  private void setupRecyclerView() {
    mRecyclerView.setHasFixedSize(false);
    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);

    // A MATCH_PARENT FrameLayout as the first item fills the whole list, so the card beneath shows
    // through until the user scrolls.
    View spacer = new FrameLayout(getActivity());
    spacer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    spacerHolder = new ArticleDetailFragment.SpacerHolder(spacer);
    // Acts only if the touch stayed within the slop. A tap then closes the comment activity if one
    // is open, otherwise the whole screen.
    spacerHolder.itemView.setOnClickListener(view -> {
      if (tapCandidate) {
        if (commentActivity != null) {
          commentActivity.finish();
          commentActivity = null;
        } else {
          finish();
        }
      }
    });

    // Inflated against mRecyclerView for its layout params but not attached, then scaled by the
    // screen ratio like the rest of the layout.
    View header = LayoutInflater.from(getActivity()).inflate(R.layout.article_comment_list_header, mRecyclerView, false);
    CommonUtils.adjustLayoutAll(header, AroundApplication.getInstance().getScreenRatio());
    headerHolder = new HeaderHolder(header);

    View footer = LayoutInflater.from(getActivity()).inflate(R.layout.container_footer, mRecyclerView, false);
    footerHolder = new FooterHolder(footer);
    CommonUtils.adjustLayoutAll(footer, AroundApplication.getInstance().getScreenRatio());

    // This listener turns list movement into scrollOffset; a second listener is added in
    // initContent.
    mRecyclerView.addOnScrollListener(new ScrollListener());
  }

  /**
   * Sets the fixed heights. The card is the screen height minus the status bar height that is not
   * covered by the status-bar space. Example: a 1920 screen, status bar 72 and space 0 give a card
   * of 1848; a space of 72 gives 1920.
   */
  protected void applyLayoutSizes() {
    mHeaderContainerBody.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    mCardView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
    mContentView.getLayoutParams().height = contentHeight;
    mHeaderContainer.setHeaderContainer(mHeaderContainerBody);

    int statusBarHeight = AroundApplication.getInstance().getStatusBarHeight() - AppUtils.getStatusBarSpaceHeight();
    int height = AroundApplication.getInstance().getScreenHeight() - statusBarHeight;
    mCardView.getLayoutParams().height = height;

    // Postcards get a top margin proportional to the screen height. Example: 1920 × 0.04393673 ≈
    // 84 px.
    if (article.articleTypeValue == ArticleType.PostCard) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPostCardBodyView.getLayoutParams();
      int screenHeight = AroundApplication.getInstance().getScreenHeight();
      params.topMargin = (int) (screenHeight * 0.04393673F);

      // On screens whose width-to-height ratio is above 0.5625, the postcard image shrinks by 1 −
      // ratio + 0.5625. Example: a ratio of 0.75 gives 0.8125, so a 600 px image becomes 487 px on
      // each side.
      float postCardRatio = 0.5625F;
      if (AroundApplication.getInstance().getHorizontalToVerticalRatio() > postCardRatio) {
        float r = 1F - AroundApplication.getInstance().getHorizontalToVerticalRatio() + postCardRatio;
        int w = (int) (mPostCardImageView.getLayoutParams().width * r);
        int h = (int) (mPostCardImageView.getLayoutParams().height * r);
        mPostCardImageView.getLayoutParams().width = w;
        mPostCardImageView.getLayoutParams().height = h;
      }
    }
  }

  /**
   * Puts the list at its resting position. onNewScroll runs before the list moves, so alpha and
   * parallax already match headerOffset when the frame draws.
   */
  final void restoreScrollPosition() {
    layoutPending = false;
    onNewScroll(headerOffset);
    layoutManager.scrollToPositionWithOffset(0, -headerOffset);
    // Tells the presenter only once per fragment, however many times the layout is restored.
    if (!initialized) { // first
      presenter.onInitialized();
      initialized = true;
    }
  }

  /**
   * Picks a random hint from the application's list. A null or empty list keeps the hint from the
   * layout.
   */
  private void setRandomCommentHint() {
    if (mInputView != null) {
      ArrayList<String> hints = AroundApplication.getInstance().getCommentHints();
      if (hints != null && hints.size() > 0) {
        int index = new Random().nextInt(hints.size());
        mInputView.setHint(hints.get(index));
      }
    }
  }

  /**
   * Fills the Limited article's countdown. A past or missing end time hides the label; otherwise
   * the first value is written at once and a per-second timer takes over.
   */
  private void startCountdown() {
    long now = System.currentTimeMillis();

    TextView timeView = (TextView) mCardView.findViewById(R.id.tv_time);
    if (article.getEndTime() != null) {
      long timeStamp = article.getEndTime().getTime();
      if (timeStamp <= now) {
        timeView.setText("00:00:00");
        timeView.setVisibility(View.INVISIBLE);
      } else {
        // Hours are not wrapped. Example: 3,725,000 ms left is 3725 s, which shows as 01:02:05,
        // and 100 hours shows as 100:00:00.
        long delta = timeStamp - now;
        long remaining = delta / 1000L;
        long second = remaining % 60L;
        long minute = (remaining / 60) % 60;
        long hour = (remaining / 60) / 60;

        timeView.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second));

        // The timer is kept as a tag on the card view under limited_timer, tied to that view
        // instead of to a field.
        CountDownTimer timer = new CommonUtils.CountDownTextTimer(delta, 1000L).rootView(mCardView).timeView(timeView).endTime(timeStamp);
        timer.start();
        mCardView.setTag(R.integer.limited_timer, timer);
      }
    } else {
      timeView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Returns early while a lounge dialog is already showing, so repeated taps do not stack dialogs.
   */
  private void showLoungeDialog() {
    if (loungeDialog != null && loungeDialog.isShowing()) {
      return;
    }
    loungeDialog = new MessageDialog(getActivity());
    loungeDialog.setTitle(R.string.the_lounge);
    loungeDialog.setMessage(R.string.lounge_desc);
    loungeDialog.setPositiveButton(R.string.confirm);
    loungeDialog.show();
    dismissCommentActivity();
  }

  /**
   * Built once in setupRecyclerView and reads the article in its constructor, so the article must
   * be set first. The follow row is hidden unless the recommended hashtag and both its hashtag and
   * someone are present.
   */
  public class HeaderHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.share_count_layout) View shareCountLayout;
    @BindView(R.id.tv_share_count) TextView tvShareCount;
    @BindView(R.id.ll_follow) View followView;
    @BindView(R.id.tv_follow) TextView followButton;
    @BindView(R.id.tv_hashtag) TextView hashtagButton;
    @BindView(R.id.rl_comment_after) View rlCommentAfter;
    @BindView(R.id.tv_comment_after_icon) View tvCommentAfterButton;
    @BindView(R.id.pb_comment_after_progress) View pbCommentAfter;
    @BindView(R.id.ll_share) View shareButton;

    public HeaderHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);

      shareButton.setOnClickListener(v -> {
        shareArticle2();
        AppUtils.onAction(ActionPreference.ClickAction.ClickDetailViewAction.SHARE.actionName);
      });

      // Works only while the icon is visible. The first tap swaps it for a progress view, which
      // blocks repeat requests until showCommentAfterButton shows the icon again.
      tvCommentAfterButton.setOnClickListener(v -> {
        if (tvCommentAfterButton.getVisibility() == View.VISIBLE) {
          tvCommentAfterButton.setVisibility(View.INVISIBLE);
          pbCommentAfter.setVisibility(View.VISIBLE);
          presenter.onCommentAfterClick();
        }
      });

      // The label prefix differs between the viewer's own article and another user's. Each click
      // re-reads the article's hashtag and checks it again before calling the presenter.
      final Article.RecommendedHashtag recommendedHashtag = article.getRecommendedHashtag();
      if (recommendedHashtag == null
          || recommendedHashtag.hashtag == null
          || recommendedHashtag.someone == null) {
        followView.setVisibility(View.INVISIBLE);
      } else {
        followView.setVisibility(View.VISIBLE);

        if (article.getMine()) {
          hashtagButton.setText(String.format("%s%s", getString(R.string.my_hashtag), recommendedHashtag.hashtag));
          hashtagButton.setOnClickListener(v -> {
            if (article.getRecommendedHashtag() != null && article.getRecommendedHashtag().hashtag != null && article.getRecommendedHashtag().someone != null) {
              presenter.onHashtagClickFromArticle(article.getRecommendedHashtag().hashtag);
            }
          });
        } else {
          hashtagButton.setText(String.format("%s%s", getString(R.string.this_user_hashtag), recommendedHashtag.hashtag));
          hashtagButton.setOnClickListener(v -> {
            if (article.getRecommendedHashtag() != null && article.getRecommendedHashtag().hashtag != null && article.getRecommendedHashtag().someone != null) {
              presenter.onSomeoneHashtagClick(article.getRecommendedHashtag().hashtag, article.getRecommendedHashtag().someone);
            }
          });
        }

        // The first state comes from the user's current following list. Later changes go through
        // toggleFollowHashtag and updateFollowButton.
        followButton.setOnClickListener(v -> toggleFollowHashtag());

        FollowingHashtag fh = findFollowedHashtag(recommendedHashtag.hashtag, recommendedHashtag.someone);
        if (fh != null) {
          followButton.setSelected(true);
          followButton.setText(mFollowedHashtag);
        } else {
          followButton.setSelected(false);
          followButton.setText(mFollowHashtag);
        }
      }

      // A null share count or a count of 0 hides the share count. Counts are grouped for the
      // locale, for example 12,345.
      if (article.getShareCount() != null && article.getShareCount() > 0) {
        shareCountLayout.setVisibility(View.VISIBLE);
        tvShareCount.setText(String.format(Locale.getDefault(), "%,d", article.getShareCount()));
      } else {
        shareCountLayout.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Animates the list from scrollOffset to target. Each frame updates the fade and parallax
   * through onNewScroll before scrolling item 0 to a negative offset. It does nothing while
   * another scroll animation runs or while touch is disabled.
   */
  private void scrollToOffset(int target, long duration) {
    if (isScrollAnimating || !touchEnabled) {
      return;
    }
    ValueAnimator animator = ValueAnimator.ofInt(scrollOffset, target);
    animator.setDuration(duration);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(animation -> {
      if (layoutManager == null) return;
      int top = (Integer) animation.getAnimatedValue();
      onNewScroll(top);
      layoutManager.scrollToPositionWithOffset(0, -top);
    });

    // The end of the animation is handled by ArticleDetailAnimatorListener, which is given the
    // target.
    animator.addListener(new ArticleDetailAnimatorListener(this, target));
    animator.start();
    lastScrollAnimTime = System.currentTimeMillis();
    isScrollAnimating = true;

    // While the animation runs, the list's touch listener swallows every event, so a drag cannot
    // fight the animation. dispatchArticleTouch removes it on a later ACTION_DOWN when
    // pendingTouchReset is set.
    final ViewGroup recycler = mRecyclerView;
    if (recycler != null) {
      recycler.setOnTouchListener(emptyTouchListener);
    }
  }

  /**
   * Animates the list from scrollOffset down to 0 over 250 ms. Unlike scrollToOffset it has no
   * guard, and it also hides the comment input on the way down.
   */
  private void animateScrollBack() {
    ValueAnimator animator = ValueAnimator.ofInt(scrollOffset, 0);
    animator.setDuration(250);
    animator.setInterpolator(new DecelerateInterpolator());
    animator.addUpdateListener(animation -> {
      if (layoutManager == null) return;
      if (mInputLayout == null) return;
      int top = (Integer) animation.getAnimatedValue();
      onNewScroll(top);
      layoutManager.scrollToPositionWithOffset(0, -top);
      // Example: with headerOffset 900 and inputScrollLimit 100, the input hides as soon as the
      // animated top drops below 800.
      if (top < headerOffset - inputScrollLimit && mInputLayout.getVisibility() == View.VISIBLE) {
        mInputLayout.setVisibility(View.INVISIBLE);
      }
    });

    // The end is handled by ArticleDetailAnimatorListener2. The start time and flag are set so
    // dispatchArticleTouch can time out the animation state after 1000 ms.
    animator.addListener(new ArticleDetailAnimatorListener2(this));
    animator.start();
    lastScrollAnimTime = System.currentTimeMillis();
    isScrollAnimating = true;

    final ViewGroup recycler = mRecyclerView;
    if (recycler != null) {
      recycler.setOnTouchListener(emptyTouchListener);
    }
  }

  /**
   * called on live time comment created
   */
  @Override public void onPostedComment() {
    // Waits 300 ms, then scrolls to headerOffset plus commentItemHeight. Example: a 1920 screen
    // gives 101 px, so with headerOffset 900 the target is 1001. scrollToOffset skips this if an
    // animation is running or touch is disabled.
    mRecyclerView.postDelayed(() -> {
      int commentItemHeight = (int) (AroundApplication.getInstance().getScreenHeight() * 0.05272408F);
      scrollToOffset(headerOffset + commentItemHeight, 250);
    }, 300);
  }

  /*
   * Listeners ########################################
   */

  public void onNewScroll(int scroll) {
    // Called with a new list scroll in px from ScrollListener, the animators and
    // restoreScrollPosition. Returns early once views are unbound.
    if (mHeaderContainerBody == null) {
      return;
    }
    // While the input has focus the list may not rest below headerOffset. It is forced back there
    // and the scroll is treated as headerOffset.
    if (mInputView.isFocused()) {
      if (scroll < headerOffset) {
        layoutManager.scrollToPositionWithOffset(0, -headerOffset);
        scroll = headerOffset;
      }
    }
    scrollOffset = scroll;

    // Scroll range over which the content fades: the larger of the spacer height and
    // actionBarHeightCache, minus the action bar height.
    final int fullHeaderHeight = Math.max(spacerHolder.itemView.getHeight(), actionBarHeightCache) - mActionBar.getHeight();

    final int headerOffset = this.headerOffset;
    float ratio;
    // Example: spacer 1800 and action bar 150 give 1650. With headerOffset 900, a scroll of 1275
    // gives (375 / 750) = 0.5, so alpha is 127. At or below headerOffset the ratio is 0, and it
    // stops at 1 above the range.
    if (scrollOffset > headerOffset) {
      ratio = (scrollOffset - headerOffset) / (float) (fullHeaderHeight - headerOffset);
      ratio = Math.min(1F, ratio);
    } else {
      ratio = 0F;
    }

    applyScrollAlpha((int) (ratio * 255.0F));

    addParallaxEffect(scrollOffset);
  }

  /**
   * Takes a 0–255 value from onNewScroll and fades the card content out while fading the blur in.
   * Does nothing while touch is disabled.
   */
  protected void applyScrollAlpha(int alpha) {
    if (!touchEnabled) {
      return;
    }

    float alphaF = alpha / 255.0F;
    // Example: alpha 127 gives alphaF 0.498, so content alpha is 0.502 and blur alpha is 0.498.
    contentAlpha = Math.max(0.0F, 1.0F - alphaF);
    contentAdapter.changeContentAlpha(contentAlpha);

    mMessageContentView.setAlpha(contentAlpha);
    mPostCardView.setAlpha(contentAlpha);
    mPictureView.setAlpha(contentAlpha);
    mVoiceTimeView.setAlpha(contentAlpha);
    mMusicRootView.setAlpha(contentAlpha);
    mPictureMoreView.setAlpha(contentAlpha);

    mBlurView.setAlpha(alphaF);

    lastScrollAlpha = alpha;
    // The action-bar background and the postcard cover only appear once the fade is complete
    // (alpha 255), so the captured strip shows only over a fully blurred card.
    if (alpha > 254) {
      mActionBarBgView.setVisibility(View.VISIBLE);
      if (article.articleTypeValue == ArticleType.PostCard) {
        mActionBarBgPostcardCoverView.setVisibility(View.VISIBLE);
      }
    } else {
      mActionBarBgView.setVisibility(View.INVISIBLE);
      if (article.articleTypeValue == ArticleType.PostCard) {
        mActionBarBgPostcardCoverView.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * A place opens the place search; without one, the distance search opens.
   */
  private void openPlaceOrDistance() {
    if (article.getPlace() != null) {
      goToSearchedArticleFromPlace();
    } else {
      goToDistanceArticle();
    }
  }

  /**
   * Does nothing without an emotion name, or when the fragment is not hosted in a MainTabFragment.
   */
  private void openEmotionSearch() {
    Emotion emotion = article.getEmotion();
    if (emotion == null || emotion.getName() == null) {
      return;
    }

    if (getParentFragment() != null && getParentFragment() instanceof MainTabFragment) {
      SearchedArticleFragment fragment = SearchedArticleFragment.builder()
          .type(ArticleKind.Emotion)
          .title(emotion.getName())
          .idValue(emotion.getId())
          .emoticon(emotion.getEmoticon())
          .build();
      ((MainTabFragment) getParentFragment()).addFragment(fragment);
    }
  }

  /**
   * Loads the card background and its blurred copy. For an image background with a voice or music
   * attachment, the card shows the blurred cover art and the blur view uses radius 20. Otherwise
   * the card shows the plain image and the blur uses radius 12.
   */
  private void loadBackground() {
    if (article.getBackground() != null) {
      if (article.getBackground().type == Background.BackgroundType.Image) {
        int radius = 12;
        Attachment attachment = article.getAttachment();
        if (attachment != null && (attachment.getVoice() != null || attachment.getMusic() != null)) {
          radius = 20;

          Uri uri;
          if (attachment.getVoice() != null) {
            uri = Uri.parse(attachment.getVoice().getCoverImage());
          } else {
            uri = Uri.parse(attachment.getMusic().getCoverImage());
          }
          Glide.with(getContext())
              .load(uri)
              .placeholder(R.color.bg)
              .centerCrop()
              .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(getContext(), 16))
              .into(mCardBg);
        } else {
          Glide.with(getContext())
              .load(article.getBackground().image)
              .placeholder(R.color.bg)
              .centerCrop()
              .into(mCardBg);
        }
        // This load always uses the background image. The BlurTransformation arguments are radius
        // and sampling (4), and ArticleDetailImageLoadListener receives the result.
        Glide.with(getContext())
            .load(article.getBackground().image)
            .centerCrop()
            .bitmapTransform(new jp.wasabeef.glide.transformations.BlurTransformation(mBlurView.getContext(), radius, 4))
            .listener(new ArticleDetailImageLoadListener(this))
            .into(mBlurView);
      } else if (article.getBackground().type == Background.BackgroundType.Color) {
        // A colour string that Color.parseColor rejects is ignored, leaving the card background
        // unchanged.
        try {
          mCardBg.setBackgroundColor(Color.parseColor(article.getBackground().color));
        } catch (Exception ignored) {
        }
      }
    }
  }

  /**
   * Binds the card once from initContent: background, attachment, pager, type-specific parts, like
   * colour and text. The blur starts fully transparent and the action-bar background hidden, and
   * applyScrollAlpha brings them in as the list scrolls.
   */
  private void bindArticleView() {
    mCardView.setTag(article);
    AppUtils.setTranslucentStyle(mStatusBarSpaceView);
    mBlurView.setVisibility(View.VISIBLE);
    mBlurView.setAlpha(0F);
    mActionBarBgView.setVisibility(View.INVISIBLE);

    loadBackground();

    bindAttachment();

    mContentMoreView.setVisibility(View.GONE);
    mPager.setVisibility(View.VISIBLE);
    mPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
    // Like the spacer, a tap on the pager closes the comment activity or the screen.
    // handleActionBarTouch calls performClick only for taps that stay within the slop.
    mPager.setOnClickListener(view -> {
      if (tapCandidate) {
        if (commentActivity != null) {
          commentActivity.finish();
          commentActivity = null;
        } else {
          finish();
        }
      }
    });
    // Page fragments are children of this fragment. The adapter reports page changes back here and
    // also listens to the indicator, which owns the pager callbacks.
    contentAdapter = new FragmentPageAdapter(getChildFragmentManager());
    contentAdapter.setPageChangeListener(this);
    mPager.setAdapter(contentAdapter);

    mIndicator = (CirclePageIndicator) mCardView.findViewById(R.id.indicator);
    mIndicator.setViewPager(mPager);
    mIndicator.setOnPageChangeListener(contentAdapter);

    mMessageContentView = (HashtagTextView) mCardView.findViewById(R.id.tv_content);
    mSwipeTip = (ImageView) mCardView.findViewById(R.id.iv_swipe_tip);
    swipeTipAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.content_swipe_tip);
    mContentPage = (TextView) mCardView.findViewById(R.id.tv_content_page);
    mMessageContentView.setListener(linkListener);

    // A type other than the three listed binds no type-specific parts.
    ArticleType type = article.articleTypeValue;
    if (type == ArticleType.Normal) {
      bindNormalArticle();
    } else if (type == ArticleType.Limited) {
      bindLimitedArticle();
    } else if (type == ArticleType.PostCard) {
      bindPostCardLayout();
    }

    if (article.getLiked()) {
      mLikeIconView.setTextColor(mLikedColor);
    } else {
      mLikeIconView.setTextColor(mLikeColor);
    }

    mMessageContentView.setText(article.getContent().trim());

    // Postcards show their text in the single message view, so the pager is hidden.
    if (article.articleTypeValue == ArticleType.PostCard) {
      mPager.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Adds one ContentFragment per non-null entry in pages. first is cleared after index 0 even when
   * that entry is null, so only a non-null page 0 is created as first.
   */
  final void bindContentPages() {
    boolean first = true;
    for (ArticleDetailFragment.PageContent page : pages) {
      if (page != null) {
        ContentFragment pageFragment = new ContentFragment(linkListener, page.text, page.nextText, first);
        contentAdapter.addPage(pageFragment);
      }
      first = false;
    }
    // When opened with nextContent and at least two pages, the pager moves to the second page with
    // animation after 300 ms. The pager is checked again because the view may be unbound by then.
    if (nextContent && contentAdapter.getCount() > 1) {
      mPager.postDelayed(() -> {
        ViewPager pager = mPager;
        if (pager != null) {
          pager.setCurrentItem(1, true);
        }
      }, 300L);
    }
    // Example: two pages with currentPage 0 label the capture "1 / 2".
    if (pages.size() > 1) {
      mCardCapturePageView.setText(String.format(Locale.getDefault(), "%,d / %,d", (currentPage + 1), pages.size()));
    }
  }

  /*
  * Header and Footer
  */

  private void bindAttachment() {
    // AttachmentViewBinder decides whether the article has an attachment. Postcard images are
    // bound in every case, because they come from the background and not from the attachment.
    if (AttachmentViewBinder.isAttachment(article)) {
      Attachment attachment = article.getAttachment();
      AttachmentViewBinder.updateAttachment(attachment, mCardView);

      bindAttachmentView(attachment, mCardView);
    }

    if (article.articleTypeValue == ArticleType.PostCard) {
      bindPostCardImage();
    }
  }

  /**
   * Only one kind is bound, in the order pictures, then voice, then music.
   */
  private void bindAttachmentView(Attachment attachment, View root) {
    ArrayList<Picture> pictures = attachment.getPictures();
    if (pictures != null && !pictures.isEmpty()) {
      openPictureViewer();
    } else if (attachment.getVoice() != null) {
      bindVoice(attachment.getVoice());
    } else if (attachment.getMusic() != null) {
      bindMusic(attachment.getMusic());
    }
  }

  /**
   * The place name is used when there is one; otherwise a distance text from AppUtils. The emotion
   * row appears only when the article has an emotion.
   */
  private void bindNormalArticle() {
    TextView distanceView = (TextView) mDistanceView.findViewById(R.id.tv_distance);
    if (article.getPlace() != null) {
      distanceView.setText(article.getPlace().name);
    } else {
      distanceView.setText(AppUtils.getDistanceText(getResources(), article.getDistance()));
    }

    mCardView.findViewById(R.id.ll_date).setVisibility(View.VISIBLE);

    TextView dateView = (TextView) mCardView.findViewById(R.id.tv_date);
    dateView.setText(article.myStoryTime);

    Emotion emotion = article.getEmotion();
    if (emotion != null) {
      mEmotionView.setVisibility(View.VISIBLE);
      EmotionEmoticonTextView emoticonView = (EmotionEmoticonTextView) mEmotionView.findViewById(R.id.tv_emotion_emoticon);
      emoticonView.setEmoticon(emotion.getEmoticon());

      TextView emotionView = (TextView) mEmotionView.findViewById(R.id.tv_emotion);
      emotionView.setText(emotion.getName());
      mEmotionView.setOnClickListener(v -> openEmotionSearch());
    }
  }

  /**
   * Shows the lounge title block and starts the countdown. The distance slot holds the lounge name
   * instead of a distance.
   */
  private void bindLimitedArticle() {
    mCardView.findViewById(R.id.rl_lounge).setVisibility(View.VISIBLE);
    ((TextView) mCardView.findViewById(R.id.tv_title)).setText(article.getTitle());
    startCountdown();

    TextView distanceView = (TextView) mDistanceView.findViewById(R.id.tv_distance);
    distanceView.setText(R.string.the_lounge);
  }

  /**
   * Loads the background image into the postcard view, cropped to a circle. A tap opens
   * ImageViewerActivity with a single Picture built from the background's thumbnail and full
   * image.
   */
  private void bindPostCardImage() {
    if (article.getBackground() == null || article.getBackground().image == null) {
      return;
    }

    Uri uri = Uri.parse(article.getBackground().image);
    Picasso.with(getContext())
        .load(uri)
        .fit()
        .placeholder(R.drawable.circle_media_placeholder)
        .transform(new jp.wasabeef.picasso.transformations.CropCircleTransformation())
        .into(mPostCardImageView);

    mPostCardImageView.setOnClickListener(v -> {
      // A view set not clickable ignores the tap, even if the listener is reached.
      if (!mPostCardImageView.isClickable()) {
        return;
      }

      // Makes the next onHidden keep the images and the next onShown return early, so coming back
      // from the viewer does not reload the card.
      openedOtherScreen = true;

      Picture picture = new Picture();
      picture.setThumbnail(article.getBackground().thumbnailImage);
      picture.setPicture(article.getBackground().image);

      Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
      ArrayList<Picture> pictures = new ArrayList<>();
      pictures.add(picture);
      intent.putExtra("article_id", article.getId());
      intent.putExtra("pictures", pictures);
      // Blocks touches until onShown or the 1000 ms timeout in dispatchArticleTouch turns touch
      // back on.
      touchEnabled = false;
      lastTouchTime = System.currentTimeMillis();
      startActivity(intent);
      if (postCardZoomCount < 3) {
        postCardZoomCount++;

        Activity activity = AroundApplication.getInstance().getActivity();
        AroundPreference.getInstance().putInt(activity, AroundConfig.PreferenceKey.KEY_POSTCARD_ZOOM.name(), postCardZoomCount);
      }
    });
  }

  /**
   * Only installs the click listener. The viewer opens on tap when the attachment still has
   * pictures, with the article id and the full picture list.
   */
  private void openPictureViewer() {
    mPictureView.setOnClickListener(v -> {
      Attachment attachment = article.getAttachment();
      if (attachment != null) {
        if (attachment.getPictures() != null && !attachment.getPictures().isEmpty()) {
          openedOtherScreen = true;
          Intent intent = new Intent(getActivity(), ImageViewerActivity.class);
          intent.putExtra("article_id", article.getId());
          intent.putExtra("pictures", article.getAttachment().getPictures());
          startActivity(intent);
          touchEnabled = false;
          lastTouchTime = System.currentTimeMillis();
        }
      }
    });
  }

  /**
   * The action is logged even when the id is -1, which stops the flow before any request. The
   * progress dialog is handed to ArticleBookmarkExchangeListener along with the request and shown
   * after the request is issued.
   */
  protected void bookmarkArticle(final long articleId) {
    AppUtils.onAction(ActionPreference.ClickAction.BOOKMARK.actionName);

    if (articleId == -1) {
      return;
    }

    final MessageDialog messageDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
    messageDialog.setMessage(getString(R.string.wait_please));
    messageDialog.setCanceledOnTouchOutside(false);

    com.privibex.app.around.common.api.Analytics.bookmark(articleId, 0, new ArticleBookmarkExchangeListener(this, messageDialog));

    messageDialog.show();
    dismissCommentActivity();
  }

  /**
   * On confirm, the report is sent with no callback and the success toast is shown at once,
   * without waiting for a response.
   */
  protected void reportArticle(final long articleId) {
    AppUtils.onAction(ActionPreference.ClickAction.REPORT_ARTICLE.actionName);
    final MessageDialog reportDialog = new MessageDialog(getActivity());
    reportDialog.setTitle(R.string.do_report_article);
    reportDialog.setMessage(R.string.do_you_wanna_report);
    reportDialog.setPositiveButton(R.string.yes, v -> {
      reportDialog.dismiss();

      com.privibex.app.around.common.api.Analytics.report(articleId, 0, null);
      ToastUtil.show(R.string.success_report);
    });
    reportDialog.setNegativeButton(R.string.no);
    reportDialog.show();
    dismissCommentActivity();
  }

  /**
   * Same flow as reportArticle, but it calls hideAll. An id of -1 returns before any dialog.
   */
  protected void showDiscardDialog(final long articleId) {
    if (articleId == -1) {
      return;
    }

    final MessageDialog reportDialog = new MessageDialog(getActivity());
    reportDialog.setTitle(R.string.do_report_discard);
    reportDialog.setMessage(R.string.do_you_wanna_discard);
    reportDialog.setPositiveButton(R.string.yes, v -> {
      reportDialog.dismiss();

      com.privibex.app.around.common.api.Analytics.hideAll(articleId, 0, null);
      ToastUtil.show(R.string.success_discard);
    });
    reportDialog.setNegativeButton(R.string.no);
    reportDialog.show();
    dismissCommentActivity();
  }

  /**
   * Restores the voice controls to match the shared player. Playing this voice starts the timer
   * view, loading shows the spinner, and paused on this article shows the remaining time. The
   * cover is only loaded when this article is Analytics2.CurrentArticle.
   */
  private void bindVoice(final Voice voice) {
    if (article.getId().longValue() == Analytics2.CurrentArticle.INSTANCE.getId()) {
      loadBlurredImage(mVoiceView, voice.getCoverImage(), 25);
    }
    if (player.isPlaying(voice.getVoice())) {
      updateVoiceTime(article.getId());
      playSoundView();
    } else if (player.isLoading(article.getId().longValue())) {
      mVoiceWaitProgress.setVisibility(View.VISIBLE);
    } else if (player.isPauseArticleId(article.getId())) {
      updateVoiceTime(article.getId());
    }
    mVoiceView.setOnClickListener(v -> {
      final Attachment attachment = article.getAttachment();
      if (attachment != null && attachment.getVoice() != null) {
        Analytics2.PassPlayLog.INSTANCE.onPlay(article.getId());

        // A tap starts this voice only when the player is neither playing nor loading. Otherwise
        // it pauses the player, whichever article is playing.
        if (!player.isPlaying() && !player.isLoading()) {
          mVoiceWaitProgress.setVisibility(View.VISIBLE);
          player.start(attachment.getVoice().getVoice(), article.getId(), fromMain, fromScreen);
        } else {
          player.pause();
          pauseSoundView();
        }
      }
    });
  }

  /**
   * Same pattern as bindVoice. Playback state is only restored for playable tracks with a preview
   * URL, and a track without a preview opens a web search when tapped.
   */
  private void bindMusic(final MusicTrack musicTrack) {
    if (article.getId().longValue() == Analytics2.CurrentArticle.INSTANCE.getId()) {
      loadBlurredImage(mMusicView, musicTrack.getCoverImage(), 25);
    }
    if (musicTrack.getPlayable() && musicTrack.getPreviewUrl() != null) {
      if (player.isPlaying(musicTrack.getPreviewUrl())) {
        updateMusicProgress(article.getId().longValue());
        playSoundView();
      } else if (player.isLoading(article.getId().longValue())) {
        mMusicWaitProgress.setVisibility(View.VISIBLE);
      } else if (player.isPauseArticleId(article.getId())) {
        updateMusicProgress(article.getId().longValue());
      }
    }
    mMusicView.setOnClickListener(v -> {
      final Attachment attachment = article.getAttachment();
      if (attachment != null && attachment.getMusic() != null) {
        Analytics2.PassPlaySession.INSTANCE.onPlay(article.getId());

        final String musicUrl = attachment.getMusic().getPreviewUrl();
        if (musicUrl != null) {
          if (!player.isPlaying() && !player.isLoading()) {
            mMusicWaitProgress.setVisibility(View.VISIBLE);
            player.start(musicUrl, article.getId(), fromMain, fromScreen);
          } else {
            player.pause();
            pauseSoundView();
          }
        } else { // 미리듣기가 없으면 유튜브 검색
          String trackName = attachment.getMusic().getTrackName();
          // The search keyword is the track name, followed by the artist when there is one, for
          // example "Track Artist", and is URL-encoded as UTF-8.
          String keyword = attachment.getMusic().getArtistName() != null ? trackName + " " + attachment.getMusic().getArtistName() : trackName;

          String encodedKeyword;
          try {
            encodedKeyword = URLEncoder.encode(keyword, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            encodedKeyword = null;
            ToastUtil.show(R.string.invalid_internal_server_error);
          }

          if (encodedKeyword != null) {
            Uri uri = Uri.parse(String.format("http://www.youtube.com/results?search_query=%s", encodedKeyword));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Playback is paused before leaving for the search results.
            player.pause();
            pauseSoundView();
            startActivity(intent);

            Analytics.sendGaEvent("음악", "click", ShareTarget.YOUTUBE.label());
          }
        }
      }
    });
  }

  /**
   * Loads a blurred, circle-cropped cover. Missing views or paths and views that are not visible
   * are skipped. The blur is applied before the circle crop, so the edge of the circle stays
   * sharp.
   */
  private void loadBlurredImage(ImageView imageView,
                                String imagePath,
                                int radius) {
    if (imageView == null || imagePath == null) {
      return;
    }
    if (imageView.getVisibility() != View.VISIBLE) {
      return;
    }
    Uri uri = Uri.parse(imagePath);
    Picasso.with(getContext())
        .load(uri)
        .fit()
        .noPlaceholder()
        .transform(new jp.wasabeef.picasso.transformations.BlurTransformation(getContext(), radius))
        .transform(new jp.wasabeef.picasso.transformations.CropCircleTransformation())
        .into(imageView);
  }

  /*
   * Comments
   */

  private void resetVoicePlayback(boolean cancel) {
    // With cancel true (stop), the timer's onFinish runs, the rings go back to 0 unless the
    // fragment has finished, and the time label shows the full duration again. With cancel false
    // (pause), progress is kept. The play icon and spinner reset only when the player is idle.
    if (mVoiceView != null) {
      mVoiceView.clearAnimation();
    }
    cancelTimer(cancel);
    if (!finished && cancel) {
      if (mVoiceProgress != null) {
        mVoiceProgress.setValue(0.00F);
      }
      if (mVoiceInnerProgress != null) {
        mVoiceInnerProgress.setValue(0.00F);
      }
    }

    if (!player.isLoading() && !player.isPlaying()) {
      if (mVoiceWaitProgress != null) {
        mVoiceWaitProgress.setVisibility(View.GONE);
      }
      if (mVoicePlayView != null) {
        mVoicePlayView.setText(R.string.icon_play_attachment);

        // show guide time
        if (cancel && article != null && article.getAttachment() != null && article.getAttachment().getVoice() != null) {
          long milliSecond = article.getAttachment().getVoice().getDuration();
          mVoiceTimeView.setText(String.format("%s", AttachmentViewBinder.getVoiceCountdownText(milliSecond)));
        }
      }
    }
  }

  /**
   * Music counterpart of resetVoicePlayback, with no time label.
   */
  private void resetMusicPlayback(boolean cancel) {
    if (mMusicView != null) {
      mMusicView.clearAnimation();
    }
    if (!finished && cancel) {
      if (mMusicProgress != null) {
        mMusicProgress.setValue(0.00F);
      }
      if (mMusicInnerProgress != null) {
        mMusicInnerProgress.setValue(0.00F);
      }
    }
    cancelTimer(cancel);
    if (!player.isLoading() && !player.isPlaying()) {
      if (mMusicWaitProgress != null) {
        mMusicWaitProgress.setVisibility(View.GONE);
      }
      if (mMusicPlayView != null) {
        mMusicPlayView.setText(R.string.icon_play_attachment);
      }
    }
  }

  /**
   * Cancels the timer and clears the field, so a second call does nothing. onFinish runs only for
   * a stop.
   */
  private void cancelTimer(boolean cancel) {
    if (attachmentTimer != null) {
      attachmentTimer.cancel();
      if (cancel) {
        attachmentTimer.onFinish();
      }
      attachmentTimer = null;
    }
  }

  /**
   * Pause keeps progress and stop resets it; both go through pauseOrStopAttachment.
   */
  @Override public void pauseSoundView() {
    pauseOrStopAttachment(false);
  }

  @Override public void stopSoundView() {
    pauseOrStopAttachment(true);
  }

  /**
   * Voice is checked before music, matching the order used when binding the attachment.
   */
  private void pauseOrStopAttachment(boolean stop) {
    Attachment attachment = article.getAttachment();
    if (attachment != null) {
      if (attachment.getVoice() != null) {
        resetVoicePlayback(stop);
      } else if (attachment.getMusic() != null) {
        resetMusicPlayback(stop);
      }
    }
  }

  /**
   * Closes this screen. An open comment activity is finished first, after its static event
   * listener is cleared. Then touch is blocked, the timer is killed, attachment views are paused,
   * and the parent MainTabFragment is asked to pop.
   */
  final void finish() {
    if (commentActivity != null) {
      ArticleDetailCommentActivity.sEventListener = null;
      commentActivity.finish();
      commentActivity = null;
    }

    AroundApplication.getInstance().onAnimationEnd();
    touchEnabled = false;
    lastTouchTime = System.currentTimeMillis();

    if (attachmentTimer != null) {
      attachmentTimer.dead();
    }

    pauseOrStopAttachment(false);

    // Set before the pop, so later reset calls leave the progress rings untouched.
    finished = true;
    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof MainTabFragment) {
      ((MainTabFragment) parentFragment).onPopBackStack();
    }
  }

  /**
   * Touch Events
   */
  private boolean handleActionBarTouch(MotionEvent event) {
    // Routes one event from the area under the list to a card view. Returning false lets the
    // normal dispatch continue; true means the event was used as a tap on the card.
    if (mActionBar == null) {
      return false;
    }

    mActionBar.getLocationOnScreen(locationBuffer);
    int actionBarTop = locationBuffer[1];
    // Touches above the bottom of the action bar are left to the normal dispatch. A pager gesture
    // already in progress keeps getting events so it is not cut off.
    if (event.getY() < actionBarTop + mActionBar.getHeight()) {
      if (touchTarget == mPager) {
        mPager.dispatchTouchEvent(event);
      }
      return false;
    }

    // Touches on the focused input are left alone so editing works.
    if (mInputView.isFocused() && CommonUtils.isInPoint(event, mInputLayout)) {
      return false;
    }

    headerHolder.shareButton.getLocationOnScreen(locationBuffer);
    int shareTop = locationBuffer[1];
    // Everything below the top of the share button belongs to the list's header and comments, with
    // the same pager hand-off as above.
    if (event.getY() > shareTop) {
      if (touchTarget == mPager) {
        mPager.dispatchTouchEvent(event);
      }
      return false;
    }

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        touchTarget = null;
        tapCandidate = true;
        verticalScrollLocked = false;

        // Hit-testing runs in a fixed order and the first match wins. Anything that matches
        // nothing goes to the spacer, whose click closes the screen.
        if (CommonUtils.isInPoint(event, mLikeView)) {
          touchTarget = mLikeView;
        } else if (CommonUtils.isInPoint(event, mEmotionView)) {
          touchTarget = mEmotionView;
        } else if (CommonUtils.isInPoint(event, mDistanceView)) {
          touchTarget = mDistanceView;
        } else if (mPostCardImageView != null && CommonUtils.isInPoint(event, mPostCardImageView)) {
          touchTarget = mPostCardImageView;
        } else if (mPictureView != null && CommonUtils.isInPoint(event, mPictureView)) {
          touchTarget = mPictureView;
        } else if (mVoiceView != null && CommonUtils.isInPoint(event, mVoiceView)) {
          touchTarget = mVoiceView;
        } else if (mMusicView != null && CommonUtils.isInPoint(event, mMusicView)) {
          touchTarget = mMusicView;
        } else if (CommonUtils.isInPoint(event, mPager)) {
          touchTarget = mPager;
          // The current page also gets the down event through checkHashtag, so it can follow a
          // press on a hashtag.
          contentAdapter.checkHashtag(currentPage, event);
        } else {
          touchTarget = spacerHolder.itemView;
        }
        if (touchTarget != null) {
          touchTarget.dispatchTouchEvent(event);
        }
        return false;

      case MotionEvent.ACTION_MOVE:
        // Moving beyond touchSlop on either axis ends the tap.
        if (touchTarget != null && tapCandidate) {
          float dx = Math.abs(downX - event.getX());
          float dy = Math.abs(downY - event.getY());
          if (dx > touchSlop || dy > touchSlop) {
            tapCandidate = false;
          }
        }
        if (touchTarget == mPager) {
          contentAdapter.checkHashtag(currentPage, event);
          if (!tapCandidate && !verticalScrollLocked) {
            float horizontalDiff = downX - event.getX();
            float verticalDiff = downY - event.getY();
            // A mostly vertical drag hands the gesture to the list. The pager and the page receive
            // a synthetic ACTION_CANCEL at (0,0), and the target is dropped.
            if (Math.abs(horizontalDiff) < Math.abs(verticalDiff)) {
              final long uptimeMillis = SystemClock.elapsedRealtime();
              MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0, 0, 0);
              contentAdapter.checkHashtag(currentPage, cancelEvent);
              mPager.dispatchTouchEvent(cancelEvent);
              touchTarget = null;
            } else if (!tapCandidate) {
              verticalScrollLocked = true;
            }
          }
          if (verticalScrollLocked) {
            if (pagerTouchForwarding) {
              return mPager.dispatchTouchEvent(event);
            }
            touchTarget = null;
          }
          return false;
        }
        // A non-pager target gets the move that ended the tap, usually so it can clear its pressed
        // state, and is then dropped.
        if (touchTarget != null && !tapCandidate) {
          touchTarget.dispatchTouchEvent(event);
          touchTarget = null;
        }
        return false;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        boolean multipageTouched = false;
        // The pager always gets the release. checkHashtag reports whether the release ended on a
        // hashtag.
        if (touchTarget == mPager) {
          multipageTouched = contentAdapter.checkHashtag(currentPage, event);
          mPager.dispatchTouchEvent(event);
        }
        if (touchTarget != null && tapCandidate) {
          float dx = Math.abs(downX - event.getX());
          float dy = Math.abs(downY - event.getY());
          if (dx > touchSlop || dy > touchSlop) {
            tapCandidate = false;
            if (touchTarget != mPager) {
              touchTarget.dispatchTouchEvent(event);
            }
          }
          // Only a real ACTION_UP inside the target counts as a click, and it consumes the event.
          // A cancel or a release outside the target never clicks.
          if (tapCandidate && event.getAction() == MotionEvent.ACTION_UP && CommonUtils.isInPoint(event, touchTarget)) {
            if (touchTarget == mPager) {
              // 해시태그가 눌렸으면 pager 클릭은 하지 않음
              if (!multipageTouched) {
                mPager.performClick();
              }
              return true;
            }
            touchTarget.dispatchTouchEvent(event);
            return true;
          }
        }
        touchTarget = null;
        return false;

      default:
        return false;
    }
  }

  /**
   * Normal entry point for this fragment's touch stream.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent event) {
    return dispatchArticleTouch(event, false);
  }

  /**
   * interceptedAction true skips the guards and the scroll snap, and sends the event to the root
   * view at the end. false applies the guards: hidden fragment or unbound list returns false, and
   * blocked input still reaches super but returns true.
   */
  boolean dispatchArticleTouch(MotionEvent event, boolean interceptedAction) {
    if (!interceptedAction) {
      if (isHidden()) {
        return false;
      }
      if (mRecyclerView == null) {
        return false;
      }
      // A stale animation flag or touch block older than 1000 ms is cleared here, so a missed end
      // callback cannot freeze input.
      if (isScrollAnimating && System.currentTimeMillis() - lastScrollAnimTime > 1000) {
        isScrollAnimating = false;
      }
      if (!touchEnabled && System.currentTimeMillis() - lastTouchTime > 1000) {
        touchEnabled = true;
      }
      if (isScrollAnimating || !touchEnabled) {
        super.dispatchTouchEvent(event);
        return true;
      }
    }

    int action = event.getActionMasked();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();

        // At the start of a new gesture after an animation, the list gets a synthetic cancel and
        // loses the touch-swallowing listener from scrollToOffset.
        if (pendingTouchReset) {
          final long uptimeMillis = SystemClock.elapsedRealtime();
          MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0, 0, 0);
          mRecyclerView.dispatchTouchEvent(cancelEvent);
          mRecyclerView.setOnTouchListener(null);
          pendingTouchReset = false;
        }
        break;

      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // A release below headerOffset with no input focus snaps the list. Example: headerOffset
        // 900; a release at 600 is below 630 (70%) and animates back to 0, while 700 snaps up to
        // 900 once the list is idle. Card views do not get this release.
        if (!interceptedAction && !mInputView.isFocused() && scrollOffset < headerOffset) {
          if (scrollOffset < headerOffset * 0.7) {
            animateScrollBack();
          } else if (mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            scrollToOffset(headerOffset, 250);
          }
          return super.dispatchTouchEvent(event);
        }
        break;
    }

    // Multi-touch events are consumed without routing, so pinches reach neither the list nor the
    // card.
    if (event.getPointerCount() > 1) {
      return true;
    }

    if (handleActionBarTouch(event)) {
      return true;
    }

    if (interceptedAction) {
      return getView() != null && getView().dispatchTouchEvent(event);
    }

    return super.dispatchTouchEvent(event);
  }

  /**
   * Re-reads the follow state from the user's list, for example after returning from another
   * screen. The button is only changed when its state differs.
   */
  private void updateFollowButton() {
    if (headerHolder == null || article == null || article.getRecommendedHashtag() == null) {
      return;
    }
    Article.RecommendedHashtag recommendedHashtag = article.getRecommendedHashtag();
    if (recommendedHashtag.hashtag == null || recommendedHashtag.someone == null) {
      return;
    }

    FollowingHashtag fh = findFollowedHashtag(recommendedHashtag.hashtag, recommendedHashtag.someone);
    if (fh != null) {
      if (!headerHolder.followButton.isSelected()) {
        headerHolder.followButton.setSelected(true);
        headerHolder.followButton.setText(mFollowedHashtag);
      }
    } else {
      if (headerHolder.followButton.isSelected()) {
        headerHolder.followButton.setSelected(false);
        headerHolder.followButton.setText(mFollowHashtag);
      }
    }
  }

  /**
   * Starts the voice countdown. The player's duration is preferred over the stored one. The timer
   * runs one INTERVAL longer than the play time, so its last tick lands at or after the end.
   */
  private void startVoicePlayback() {
    if (mVoiceView == null || mVoiceTimeView == null) {
      return;
    }
    if (mVoiceWaitProgress == null) {
      return;
    }

    if (attachmentTimer != null) {
      attachmentTimer.dead();
    }
    cancelTimer(true);

    // Example: a stored duration of 30000 ms is used only while player.getDuration() is 0 or less.
    long initialTime = article.getAttachment().getVoice().getDuration();

    long playTime = player.getDuration() > 0 ? player.getDuration() : initialTime;

    mVoiceProgress.setValue(0F);
    mVoiceInnerProgress.setValue(0F);
    attachmentTimer = new PlayerCountdownTimer(playTime + PlayerCountdownTimer.INTERVAL, PlayerCountdownTimer.INTERVAL, player)
        .rootView(mCardView)
        .timeView(mVoiceTimeView)
        .progress(mVoiceProgress)
        .innerProgress(mVoiceInnerProgress)
        .addHeader("");
    attachmentTimer.start();
    mVoiceWaitProgress.setVisibility(View.GONE);
    mVoicePlayView.setText(R.string.icon_pause_attachment);

    loadBlurredImage(mVoiceView,
        article.getAttachment().getVoice().getCoverImage(),
        25);

    mVoiceView.startAnimation(musicRotateAnimation);
  }

  /**
   * When paused on this article, shows the remaining time and progress. Example: duration 90000
   * and position 30000 give 60 s, shown as 01:00, and progress 0.333 + 0.02 = 0.353. Otherwise the
   * full stored duration is shown. Minutes wrap at 60 and hours are not shown.
   */
  private void updateVoiceTime(long articleId) {
    if (player.isPauseArticleId(articleId)) {
      long remaining = (player.getDuration() - player.getCurrentPosition()) / 1000L;
      long second = remaining % 60L;
      long minute = (remaining / 60) % 60;
      if (mVoiceTimeView != null) {
        mVoiceTimeView.setText(String.format("%02d:%02d", minute, second));
      }

      float progress = (float) player.getCurrentPosition() / player.getDuration() + 0.02F;
      if (mVoiceProgress != null) {
        mVoiceProgress.setValue(progress);
      }
      if (mVoiceInnerProgress != null) {
        mVoiceInnerProgress.setValue(progress);
      }
    } else {
      if (mVoiceTimeView != null) {
        long remaining = article.getAttachment().getVoice().getDuration() / 1000L;
        long second = remaining % 60L;
        long minute = (remaining / 60) % 60;
        mVoiceTimeView.setText(String.format("%02d:%02d", minute, second));
      }
    }
  }

  /**
   * Music counterpart of startVoicePlayback. It uses 30000 ms when the player reports no duration
   * and drives no time label.
   */
  private void startMusicTimer() {
    if (mMusicView == null || mMusicWaitProgress == null) {
      return;
    }
    if (attachmentTimer != null) {
      attachmentTimer.dead();
    }
    cancelTimer(true);
    long playTime = player.getDuration() > 0 ? player.getDuration() : 30000L;
    mMusicProgress.setValue(0F);
    mMusicInnerProgress.setValue(0F);
    attachmentTimer = new PlayerCountdownTimer(playTime + PlayerCountdownTimer.INTERVAL, PlayerCountdownTimer.INTERVAL, player)
        .rootView(mCardView)
        .progress(mMusicProgress)
        .innerProgress(mMusicInnerProgress)
        .addHeader("");
    attachmentTimer.start();

    mMusicWaitProgress.setVisibility(View.GONE);
    mMusicPlayView.setText(R.string.icon_pause_attachment);

    // The music cover is blurred but not cropped here, unlike loadBlurredImage.
    Uri uri = Uri.parse(article.getAttachment().getMusic().getCoverImage());
    Picasso.with(getContext())
        .load(uri)
        .fit()
        .transform(new jp.wasabeef.picasso.transformations.BlurTransformation(getContext(), 25))
        .into(mMusicView);

    mMusicView.startAnimation(musicRotateAnimation);
  }

  /**
   * Only a paused track on this article shows its saved progress, with the same 0.02 added as for
   * voice.
   */
  private void updateMusicProgress(long articleId) {
    if (player.isPauseArticleId(articleId)) {
      float progress = (float) player.getCurrentPosition() / player.getDuration() + 0.02F;
      if (mMusicProgress != null) {
        mMusicProgress.setValue(progress);
      }
      if (mMusicInnerProgress != null) {
        mMusicInnerProgress.setValue(progress);
      }
    }
  }

  /**
   * Injection comes first because the presenter, player and preferences are used throughout view
   * setup. An id of -1 for FROM_COMMENT means none and is stored as null.
   */
  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activityComponent().inject(this);
    contentHeight = (int) (AroundApplication.getInstance().getScreenHeight() * 0.72F);
    Bundle args = getArguments();
    if (args != null) {
      article = (Article) args.getSerializable("com.privibex.app.around.data.domain.Article");
      fromScreen = args.getString(FROM_SCREEN);
      fromMain = args.getBoolean(FROM_MAIN);
      nextContent = args.getBoolean(NEXT_CONTENT);
      fromCommentId = args.getLong(FROM_COMMENT, -1L);
      if (fromCommentId == -1L) {
        fromCommentId = null;
      }
      watchedSuggestedIds = (HashSet<Long>) args.getSerializable("watched_suggested_article_ids");
      prevContent = args.getString("prev_content");
    }
  }

  /**
   * The order matters: initContent binds everything, then the layout is scaled and sized, and the
   * presenter is attached last. Without a logged-in user, the app is restarted and the bare view
   * is returned with no content or presenter.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_article_detail, container, false);
    unbinder = ButterKnife.bind(this, root);

    if (AroundApplication.user() == null) {
      Analytics.sendGaError("user null !!!");
      authGuard.restart();
      return root;
    }

    touchEnabled = true;
    pagesBound = false;

    // Swallows every touch. scrollToOffset and animateScrollBack install it on the list while they
    // run.
    emptyTouchListener = (v, event) -> true;

    if (prevContent != null) {
      mPrevMessageContentView.setVisibility(View.VISIBLE);
      mPrevMessageContentView.setText(prevContent);
    }

    // The real text starts hidden while any previous content is shown in its place.
    mMessageContentView.setVisibility(View.INVISIBLE);

    initContent();

    AroundApplication.getInstance().adjustLayoutAll(root);

    applyLayoutSizes();

    presenter.attachView(this);

    return root;
  }

  public void onCreatedMultiContentView() {
    mPrevMessageContentView.setVisibility(View.INVISIBLE);
  }

  /**
   * The presenter is detached before views are unbound, so its callbacks stop before the bound
   * views are released. Any open comment activity is closed with its static listener cleared.
   */
  @Override public void onDestroyView() {
    touchEnabled = false;
    presenter.detachView();
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
    }

    if (commentActivity != null) {
      ArticleDetailCommentActivity.sEventListener = null;
      commentActivity.finish();
      commentActivity = null;
    }
  }

  /**
   * A pause while visible is handled as hidden, and a resume while visible as shown. Touch is
   * enabled on every resume.
   */
  @Override public void onPause() {
    super.onPause();
    if (isHidden()) return;
    onHidden();
  }

  @Override public void onResume() {
    super.onResume();
    touchEnabled = true;
    if (isHidden()) return;
    onShown();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Turns list movement into scroll offsets for onNewScroll and settles the list when a fling
   * ends.
   */
  private class ScrollListener extends RecyclerView.OnScrollListener {

    /**
     * When scrolling stops with the spacer still the first visible item, the list returns to
     * headerOffset if it is below it.
     */
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      super.onScrollStateChanged(recyclerView, newState);

      LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
      final int position = layoutManager.findFirstVisibleItemPosition();

      if (newState == RecyclerView.SCROLL_STATE_IDLE && position == 0) {
        restoreHeaderPosition();
      }
    }

    /**
     * While the spacer is the first child, the offset is how far its top has moved up; example:
     * top −450 gives 450. Once it has left the screen, the header body height is used as a fixed
     * value.
     */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      super.onScrolled(recyclerView, dx, dy);

      if (ignoreScroll) {
        return;
      }

      View child = recyclerView.getChildAt(0);

      int scroll;
      if (child == null) {
        scroll = 0;
      } else if (child == spacerHolder.itemView) {
        scroll = -child.getTop();
      } else {
        scroll = mHeaderContainerBody.getHeight();
      }

      onNewScroll(scroll);
    }
  }

  /**
   * Copies the strip of the blurred card that sits behind the action bar into mActionBarBgView. If
   * the bar has no height yet, it retries once on the next frame.
   */
  void captureActionBarBackground(int retryCount) {
    if (mActionBarBgView == null) {
      return;
    }
    int actionBarHeight = mActionBarBgView.getHeight();
    if (actionBarHeight <= 0) {
      if (retryCount < 1) {
        mActionBarBgView.post(() -> captureActionBarBackground(1));
      }
      return;
    }

    try {
      // Example: contentHeight 1382, status-bar space 72 and bar height 150 give 691 + 36 − 75 =
      // 652, so rows 652 to 802 are copied.
      final int imageOffsetY = (int) (contentHeight * 0.5F + AppUtils.getStatusBarSpaceHeight() * 0.5F - actionBarHeight * 0.5F);
      mBlurView.setVisibility(View.VISIBLE);
      final float backupAlpha = mBlurView.getAlpha();
      // The blur view is drawn at full alpha for the cache and then set back, so the copied strip
      // is not faded.
      mBlurView.setAlpha(1.0f);
      mBlurView.buildDrawingCache();
      mBlurView.setAlpha(backupAlpha);
      Bitmap originBitmap = mBlurView.getDrawingCache();
      Bitmap bitmap = Bitmap.createBitmap(originBitmap, 0, imageOffsetY, originBitmap.getWidth(), actionBarHeight);
      mActionBarBgView.setImageBitmap(bitmap);
      mBlurView.destroyDrawingCache();
    } catch (OutOfMemoryError e) {
      AppLog.w("actionBarBitmap OutOfMemoryError");
    } catch (Exception e) {
      AppLog.w(e.toString());
    }
  }

  /**
   * Called through CommentView2 when playback of this article should be shown. The play is logged
   * and the matching timer started.
   */
  @Override public void playSoundView() {
    Attachment attachment = article.getAttachment();
    if (attachment == null) return;
    if (attachment.getVoice() != null) {
      Analytics2.CurrentArticle.INSTANCE.onPlay(article.getId());
      startVoicePlayback();
    } else if (attachment.getMusic() != null) {
      Analytics2.CurrentArticle.INSTANCE.onPlay(article.getId());
      startMusicTimer();
    }
  }

  /**
   * Each time the fragment becomes visible: when coming back from a screen this fragment opened,
   * it only re-enables touch and returns, because onHidden kept the images. Otherwise it resumes
   * the presenter, refreshes follow state and playback controls, and reloads images.
   */
  @Override protected void onShown() {
    super.onShown();

    Analytics.sendGaScreen(getName());

    if (getView() == null) {
      return;
    }
    if (openedOtherScreen) { // 새 화면에서 돌아오는 경우
      touchEnabled = true;
      openedOtherScreen = false;
      return;
    }

    presenter.onResume();

    touchEnabled = true;
    if (article != null) {
      Analytics2.VisitLogger.INSTANCE.onResume(article.getId());
    }

    if (AroundApplication.user() == null) {
      Analytics.sendGaError("user null !!!");
      authGuard.restart();
      return;
    }

    updateFollowButton();

    touchTarget = null;

    // When the player is idle, the play icon and the saved time or progress are restored for this
    // article's attachment.
    if (article != null && article.getAttachment() != null) {
      final Attachment attach = article.getAttachment();
      if (attach.getVoice() != null) {
        if (!player.isLoading() && !player.isPlaying()) {
          if (mVoiceWaitProgress != null) {
            mVoiceWaitProgress.setVisibility(View.GONE);
          }
          if (mVoicePlayView != null) {
            mVoicePlayView.setText(R.string.icon_play_attachment);
          }
          updateVoiceTime(article.getId());
        }
      } else if (attach.getMusic() != null && attach.getMusic().getPreviewUrl() != null
          && !player.isLoading() && !player.isPlaying()) {
        if (mMusicWaitProgress != null) {
          mMusicWaitProgress.setVisibility(View.GONE);
        }
        if (mMusicPlayView != null) {
          mMusicPlayView.setText(R.string.icon_play_attachment);
        }
        updateMusicProgress(article.getId().longValue());
      }

      // 다른 글을 재생 중이면 정지
      if (attach.getVoice() != null) {
        if (!player.isCurrentUri(attach.getVoice().getVoice())) {
          resetVoicePlayback(false);
          player.stop();
        }
      } else if (attach.getMusic() != null && attach.getMusic().getPlayable()
          && attach.getMusic().getPreviewUrl() != null
          && !player.isCurrentUri(attach.getMusic().getPreviewUrl())) {
        resetMusicPlayback(false);
        player.stop();
      }
    }

    reloadContent();
  }

  /**
   * Runs when hidden or paused while visible. It closes the keyboard and comment activity, pauses
   * the presenter, sends at most one follow-change event, dismisses every dialog and the tip, and
   * releases images.
   */
  @Override protected void onHidden() {
    super.onHidden();

    hideIme();

    presenter.onPause();

    if (followChanged) {
      followChanged = false;
      eventBus.send(new FollowingHashtagsChangedEvent());
    }

    MessageDialog.dismiss(followDialog);
    MessageDialog.dismiss(newUserDialog);
    MessageDialog.dismiss(favoriteFullDialog);
    MessageDialog.dismiss(postCardDialog);
    MessageDialog.dismiss(loungeDialog);
    MessageDialog.dismiss(waitDialog);
    MessageDialog.dismiss(giftDialog);
    shareHelper.hideDialog();

    CommonUtils.safelyDismiss(tipPopup);

    recycleImages();
  }

  /**
   * Skipped when another screen was opened from here, so returning does not show an empty card.
   */
  private void recycleImages() {
    if (openedOtherScreen) {
      return;
    }

    commentAdapter.hide();

    // Glide requests are cleared before the drawables are removed, so a late load cannot put an
    // image back.
    Glide.clear(mCardBg);
    mCardBg.setImageDrawable(null);

    Glide.clear(mBlurView);
    mBlurView.setImageDrawable(null);

    Glide.clear(mActionBarBgView);
    mActionBarBgView.setImageDrawable(null);
    if (mActionBarBgView.getDrawable() instanceof BitmapDrawable) {
      ((BitmapDrawable) mActionBarBgView.getDrawable()).getBitmap().recycle();
      mActionBarBgView.setImageDrawable(null);
    }

    cancelImageRequests();
  }

  private void cancelImageRequests() {
    Picasso.with(getContext()).cancelRequest(mPostCardImageView);
    mPostCardImageView.setImageDrawable(null);

    Picasso.with(getContext()).cancelRequest(mPictureView);
    mPictureView.setImageDrawable(null);

    Picasso.with(getContext()).cancelRequest(mVoiceView);
    mVoiceView.setImageDrawable(null);

    Picasso.with(getContext()).cancelRequest(mMusicView);
    mMusicView.setImageDrawable(null);
  }

  /**
   * Reverses recycleImages: shows the adapter again and reloads the background and attachment
   * images.
   */
  private void reloadContent() {
    commentAdapter.show();
    loadBackground();
    bindAttachment();
  }

  /**
   * Builds the list and binds the card. setupRecyclerView must run before the holders are added as
   * header and footer views, and bindLayoutListeners must come last because it needs those
   * holders.
   */
  private void initContent() {
    ContainerAdapter adapter = new ContainerAdapter(getActivity());
    if (watchedSuggestedIds == null) {
      watchedSuggestedIds = new HashSet<>();
    }
    // Adding the current id means a suggestion for this same article is already marked as watched.
    watchedSuggestedIds.add(article.getId());
    presenter.onCreate(article, fromScreen, fromCommentId, watchedSuggestedIds, adapter);
    commentAdapter = adapter;
    linkListener = new ArticleDetailArticleLinkListener(this);
    adapter.setAroundLinkListener(new ArticleDetailCommentLinkListener(this));
    adapter.setCommentEventListener(new ArticleCommentListener(this));
    adapter.setOnCommentBeforeClickListener(() -> presenter.onCommentBeforeClick());
    adapter.setSuggestedArticleEventListener(suggested -> {
      Attachment attachment = article.getAttachment();
      // Choosing a suggested article fully stops this article's voice playback first.
      if (attachment != null && attachment.getVoice() != null) {
        resetVoicePlayback(true);
      }
      presenter.onSuggestedArticleItemClick(suggested);
    });
    setupRecyclerView();
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.addOnScrollListener(new ArticleDetailScrollListener(this));
    adapter.addHeaderView(0, spacerHolder);
    adapter.addHeaderView(1, headerHolder);
    adapter.addFooterView(6, footerHolder);
    if (article.getShareCount() == null) {
      article.setShareCount(0);
    }
    // The type is set before setupActionBar and bindArticleView, which branch on it.
    if (article.articleTypeValue == null) {
      article.articleTypeValue = ArticleType.Normal;
    }
    touchSlop = AroundApplication.getInstance().getTouchSlop();
    postedComments.clear();
    AppUtils.onAction(ActionPreference.ShowAction.COMMENTVIEW.actionName);
    pausePlayerIfOtherArticle();
    postCardZoomCount = AroundPreference.getInstance().getInt(getActivity(), AroundConfig.PreferenceKey.KEY_POSTCARD_ZOOM.name(), 0);
    setRandomCommentHint();
    mInputLayout.setAlpha(0.0F);
    inputScrollLimit = 100;
    // Each touch is reported to the presenter. After disableInputView, a touch on the unfocused
    // input is consumed so it cannot take focus.
    mInputView.setOnTouchListener((view, event) -> {
      ArticleDetailPresenter presenter = this.presenter;
      boolean consumed = false;
      if (presenter != null) {
        EditText inputView = this.mInputView;
        if (inputView != null) {
          presenter.onInputViewTouched(inputView.isFocused());
          if (!this.mInputView.isFocused() && inputDisabled) {
            consumed = true;
          }
        }
      }
      return consumed;
    });
    // Focus does not edit in place: it opens ArticleDetailCommentActivity with the current text,
    // hint and selection. The static listener is set before the start so the activity can report
    // back. openedOtherScreen keeps images loaded while away.
    mInputView.setOnFocusChangeListener((view, hasFocus) -> {
      if (mInputView == null) {
        return;
      }
      if (hasFocus) {
        // 댓글 입력은 별도 activity에서 처리
        ArticleDetailCommentActivity.sEventListener = new ArticleDetailCommentListener(this);
        openedOtherScreen = true;
        touchEnabled = false;
        lastTouchTime = System.currentTimeMillis();
        Intent intent = new Intent(getActivity(), ArticleDetailCommentActivity.class);
        if (mInputView.getText() != null) {
          intent.putExtra("content", mInputView.getText().toString());
          intent.putExtra("hint", mInputView.getHint());
          intent.putExtra("selection_start", mInputView.getSelectionStart());
          intent.putExtra("selection_end", mInputView.getSelectionEnd());
        }
        startActivity(intent);
      }
    });
    // Back on the input only hides the keyboard while touch is enabled.
    mInputView.setOnEditTextBackListener(() -> {
      if (mInputView == null) {
        return;
      }
      if (touchEnabled) {
        hideIme();
      }
    });
    // The post button starts disabled and the progress hidden; CommentTextWatcher watches the text
    // from here on.
    mPostButton.setEnabled(false);
    mPostProgress.setVisibility(View.INVISIBLE);
    CommentTextWatcher commentWatcher = new CommentTextWatcher(this);
    mInputView.addTextChangedListener(commentWatcher);
    musicRotateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.music_rotate);
    setupActionBar();
    bindArticleView();
    bindLayoutListeners();
  }

  /**
   * Pauses the shared player and broadcasts PlayerPauseEvent unless it holds this article's own
   * audio. No attachment always pauses. Voice checks its URI. Music counts as its own only when
   * playable, with a preview URL that is the current URI.
   */
  private void pausePlayerIfOtherArticle() {
    Attachment attachment = article.getAttachment();
    boolean otherPlaying;
    if (attachment == null) {
      otherPlaying = true;
    } else if (attachment.getVoice() != null) {
      otherPlaying = !player.isCurrentUri(attachment.getVoice().getVoice());
    } else {
      otherPlaying = attachment.getMusic() == null || !attachment.getMusic().getPlayable().booleanValue()
          || attachment.getMusic().getPreviewUrl() == null
          || !player.isCurrentUri(attachment.getMusic().getPreviewUrl());
    }
    if (otherPlaying) {
      player.pause();
      eventBus.send(new PlayerPauseEvent());
    }
  }

  /**
   * Content Interface
   */

  @Override public void onPageScrollStateChanged(int state) {
    // The list's dragging is turned off while the pager is being dragged, so a horizontal swipe
    // does not also scroll the comments.
    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
      mRecyclerView.setDraggingEnabled(false);
    } else {
      mRecyclerView.setDraggingEnabled(true);
    }
  }

  @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  /**
   * The first change to another page hides the swipe tip and stores false for it in preferences.
   * The visible counter is updated on every selection, for example "2 / 3".
   */
  @Override public void onPageSelected(int position) {
    if (mSwipeTip.getVisibility() == View.VISIBLE && position != currentPage) {
      AroundPreference.getInstance().putBoolean(getActivity(), AroundConfig.PreferenceKey.KEY_ARTICLE_SWIPE_TIP.name(), false);
      mSwipeTip.clearAnimation();
      mSwipeTip.setVisibility(View.GONE);

      AppUtils.onAction(ActionPreference.SwipeAction.DETAILVIEW.actionName);
    }
    currentPage = position;
    mContentPage.setText(String.format(Locale.getDefault(), "%,d / %,d", (currentPage + 1), pages.size()));
  }

  /**
   * One page of content; nextText is passed on to ContentFragment with the page's own text.
   */
  final class PageContent {
    public String nextText;
    public String text;
  }

  /**
   * Static holder with no bindings; it only wraps the spacer view.
   */
  public static final class SpacerHolder extends RecyclerView.ViewHolder {
    public SpacerHolder(View itemView) {
      super(itemView);
    }
  }

  final class FooterHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_bottom_message) TextView tvBottomMessage;
    @BindView(R.id.pb_progress) View progressBar;

    public FooterHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * Collects the arguments for a new fragment. build returns null without an article and only
   * writes the optional values that were set, leaving onCreate's defaults for the rest.
   */
  public static final class Builder {
    private Article article;
    private String fromScreen;

    private boolean fromMain = false;
    private boolean nextContent = false;

    private Long fromCommentId;
    private HashSet<Long> watchedSuggestedArticleIds;
    private String prevContent;

    private Builder() {
    }

    public ArticleDetailFragment.Builder article(final Article article) {
      this.article = article;
      return this;
    }

    public ArticleDetailFragment.Builder fromScreen(String screen) {
      fromScreen = screen;
      return this;
    }

    public ArticleDetailFragment.Builder fromMain(boolean isFromMain) {
      this.fromMain = isFromMain;
      return this;
    }

    public ArticleDetailFragment.Builder nextContent(boolean nextContent) {
      this.nextContent = nextContent;
      return this;
    }

    public ArticleDetailFragment.Builder fromCommentId(Long comment) {
      this.fromCommentId = comment;
      return this;
    }

    public ArticleDetailFragment.Builder watchedSuggestedArticleIds(HashSet<Long> ids) {
      watchedSuggestedArticleIds = ids;
      return this;
    }

    public ArticleDetailFragment.Builder prevContent(String prevContent) {
      this.prevContent = prevContent;
      return this;
    }

    public ArticleDetailFragment build() {
      if (article == null) {
        return null;
      }

      ArticleDetailFragment fragment = new ArticleDetailFragment();
      Bundle args = new Bundle(6);
      args.putSerializable("com.privibex.app.around.data.domain.Article", article);
      if (fromScreen != null) {
        args.putString(FROM_SCREEN, fromScreen);
      }
      args.putBoolean(FROM_MAIN, fromMain);
      args.putBoolean(NEXT_CONTENT, nextContent);
      if (fromCommentId != null) {
        args.putLong(FROM_COMMENT, fromCommentId);
      }
      if (watchedSuggestedArticleIds != null) {
        args.putSerializable("watched_suggested_article_ids", watchedSuggestedArticleIds);
      }
      if (prevContent != null) {
        args.putString("prev_content", prevContent);
      }
      fragment.setArguments(args);

      return fragment;
    }
  }

  /**
   * Entry point for callers, since the Builder constructor is private.
   */
  public static ArticleDetailFragment.Builder builder() {
    return new ArticleDetailFragment.Builder();
  }

  @Override public String getName() {
    return Named.ScreenName.ArticleDetail.name();
  }

  /**
   * Refreshes the whole adapter, like refreshComments.
   */
  @Override public void refreshSuggestedArticles() {
    commentAdapter.refresh();
  }

  /**
   * Moves the header at half the scroll speed once the scroll passes headerOffset. Example:
   * headerOffset 900 and scroll 1100 give an offset of 100, so the first move is −100 px; going
   * back to 1000 gives 50, a move of +50.
   */
  public void addParallaxEffect(int scroll) {
    int newOffset = (int) (Math.max(0, scroll - headerOffset) * 0.5F);
    int increment = parallaxOffset - newOffset;
    mHeaderContainerBody.offsetTopAndBottom(increment);
    parallaxOffset = newOffset;
  }

  /**
   * Used when a fling settles. It does nothing at or above headerOffset or while an animation
   * runs.
   */
  protected void restoreHeaderPosition() {
    if (scrollOffset < headerOffset && !isScrollAnimating) {
      scrollToOffset(headerOffset, 250L);
    }
  }

  @Override
  public void goToSubComment(long articleId, Comment2 comment) {
    // Marked as another screen so the card is not reloaded when coming back.
    openedOtherScreen = true;
    Intent intent = new Intent(getActivity(), SubCommentActivity.class);
    intent.putExtra("com.privibex.app.around.data.domain.Comment", comment);
    intent.putExtra("article_id", articleId);
    startActivity(intent);
  }

  @Override
  public void refreshComments() {
    commentAdapter.refresh();
  }

  /**
   * For calls that go through this override, a failure such as a missing target activity is
   * reported to analytics instead of crashing.
   */
  @Override public void startActivityForResult(Intent intent, int requestCode) {
    try {
      super.startActivityForResult(intent, requestCode);
    } catch (Exception e) {
      Analytics.sendGaError(e.toString());
    }
  }

  /**
   * One dialog at a time. The positive button grows by 20 × the screen ratio on each side and
   * wraps its text. Confirming opens a web page in a viewer activity.
   */
  private void showPostCardDialog() {
    if (postCardDialog != null && postCardDialog.isShowing()) {
      return;
    }
    postCardDialog = new MessageDialog(getActivity());
    postCardDialog.setTitle(R.string.postcard_project);
    postCardDialog.setMessage(R.string.postcard_message);

    View positiveButton = postCardDialog.findViewById(R.id.positive);
    int padding = (int) (AroundApplication.getInstance().getScreenRatio() * 20.0F);
    positiveButton.setPadding(positiveButton.getPaddingLeft() + padding,
        positiveButton.getPaddingTop(),
        positiveButton.getPaddingRight() + padding,
        positiveButton.getPaddingBottom());
    positiveButton.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;

    postCardDialog.setPositiveButton(R.string.do_postcard, v -> {
      postCardDialog.dismiss();
      Uri uri = Uri.parse("http://cards.example");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    });
    postCardDialog.show();
    dismissCommentActivity();
  }

  /**
   * Without input focus, the same tap closes the screen.
   */
  @OnClick(2131297015)
  public void clickOnContent() { // focus 가 있는 경우 focus 를 clear 하기 위함.
    if (mInputView.isFocused()) {
      hideIme();
    } else {
      finish();
    }
  }

  /**
   * The like state and count come back through showLikeView and hideLikeView.
   */
  @OnClick(2131296586)
  public void like() {
    presenter.onLikeClick();
  }

  /**
   * The distance slot acts by type: place or distance search for Normal, the lounge dialog for
   * Limited and the postcard dialog for PostCard.
   */
  @OnClick(2131296564)
  public void distance() {
    ArticleType type = article.articleTypeValue;
    if (type == ArticleType.Normal) {
      openPlaceOrDistance();
    } else if (type == ArticleType.Limited) {
      showLoungeDialog();
    } else if (type == ArticleType.PostCard) {
      showPostCardDialog();
    }
  }

  /**
   * Text is trimmed, so input that is only whitespace never reaches the presenter.
   */
  @OnClick(2131296817)
  void clickOnCommentPost() {
    if (mPostButton == null) {
      return;
    }

    if (mInputView.getText() != null && mInputView.getText().toString().trim().length() >= 1) {
      presenter.onPostCommentClick(mInputView.getText().toString().trim());
    }
  }

  /**
   * The keyboard is closed before the presenter shows the options menu.
   */
  @OnClick(2131296719)
  void clickOnActionBarRight() {
    hideIme();
    presenter.onOptionClick();
  }

  @Override public void goToSearchedSomeoneArticle(final String hashtag, final String someoneId) {
    if (getParentFragment() != null && getParentFragment() instanceof MainTabFragment) {
      SearchedSomeoneArticleFragment fragment = SearchedSomeoneArticleFragment.builder().hashtag(hashtag).someone(someoneId).build();
      ((MainTabFragment) getParentFragment()).addFragment(fragment);
    }
  }

  @Override public void goToSearchedArticle(String hashtag) {
    if (getParentFragment() != null && getParentFragment() instanceof MainTabFragment) {
      SearchedHashtagArticleFragment fragment = SearchedHashtagArticleFragment.newInstance(hashtag);
      ((MainTabFragment) getParentFragment()).addFragment(fragment);
    }
  }

  /**
   * Place search carries the name, description and place id. It does nothing outside a
   * MainTabFragment or without a place.
   */
  public void goToSearchedArticleFromPlace() {
    Place place = article.getPlace();
    if (place == null) return;
    if (getParentFragment() != null && getParentFragment() instanceof MainTabFragment) {
      SearchedArticleFragment fragment = SearchedArticleFragment.builder()
          .type(ArticleKind.Place)
          .title(place.name)
          .subTitle(place.description)
          .value(place.placeId)
          .build();
      ((MainTabFragment) getParentFragment()).addFragment(fragment);
    }
  }

  /**
   * Saves the card as a JPEG. Content taller than it is wide is cropped to a centred square.
   * Example: contentHeight 1382, width 1080, status 72 give diff 302, top 151 + 72 = 223 and height
   * 1382 − 302 = 1080, so the crop runs from 223 to 1303. Nothing is saved when the width or the
   * height is 0.
   */
  @Override public void onClickCapture() {
    View captureTitle = mCardView.findViewById(R.id.tv_capture_title);
    Rect rect = new Rect();
    int statusBarHeight = 0;
    View statusBar = mCardView.findViewById(R.id.status_bar_space);
    if (statusBar != null) {
      statusBarHeight = statusBar.getHeight();
    }
    int topY = statusBarHeight;
    int bottomY = contentHeight;
    // Only content taller than the card width is cropped.
    if (contentHeight > mCardView.getWidth()) {
      int diff = contentHeight - mCardView.getWidth();
      topY = diff / 2 + statusBarHeight;
      bottomY = contentHeight - diff;
    }
    rect.set(0, topY, mCardView.getWidth(), topY + bottomY);
    if (mCardView.getWidth() > 0 && bottomY > 0) {
      // The capture title goes at the top of the crop, in card coordinates without the status bar.
      // On multi-page articles the page label sits 80 × the screen ratio above the bottom of the
      // crop.
      captureTitle.setVisibility(View.VISIBLE);
      captureTitle.setY(topY - statusBarHeight);

      if (pages.size() > 1) {
        mCardCapturePageView.setVisibility(View.VISIBLE);
        mCardCapturePageView.setY(topY + bottomY - AroundApplication.getInstance().getScreenRatio() * 80.0F);
        mCardCapturePageView.setText(String.format(Locale.getDefault(), "%,d / %,d", (currentPage + 1), pages.size()));
      }

      // Everything that scroll fades is set to full alpha for the snapshot, and the bottom bar,
      // blur, swipe tip and page counter are hidden. All of it is restored right after the bitmap
      // is taken.
      mMessageContentView.setAlpha(1F);
      contentAdapter.changeContentAlpha(1F);
      mPostCardView.setAlpha(1F);
      mPictureRootView.setAlpha(1F);
      mMusicRootView.setAlpha(1F);
      mVoiceRootView.setAlpha(1F);
      mVoiceTimeView.setAlpha(1F);
      mCardBottomView.setVisibility(View.INVISIBLE);
      mBlurView.setVisibility(View.INVISIBLE);
      if (mSwipeTip.getVisibility() == View.VISIBLE) {
        mSwipeTip.setAlpha(0f);
      }
      if (mContentPage.getVisibility() == View.VISIBLE) {
        mContentPage.setAlpha(0f);
      }

      Bitmap bitmap = null;
      try {
        bitmap = ImageUtils.getViewBitmap(mCardView, rect);
      } catch (OutOfMemoryError error) {
        ToastUtil.show(R.string.system_memory_not_enough);
      }

      captureTitle.setVisibility(View.INVISIBLE);
      mCardCapturePageView.setVisibility(View.INVISIBLE);
      mMessageContentView.setAlpha(contentAlpha);
      contentAdapter.changeContentAlpha(contentAlpha);
      mPostCardView.setAlpha(contentAlpha);
      mPictureRootView.setAlpha(contentAlpha);
      mMusicRootView.setAlpha(contentAlpha);
      mVoiceRootView.setAlpha(contentAlpha);
      mVoiceTimeView.setAlpha(contentAlpha);
      mCardBottomView.setVisibility(View.VISIBLE);
      mBlurView.setVisibility(View.VISIBLE);
      if (mSwipeTip.getVisibility() == View.VISIBLE) {
        mSwipeTip.setAlpha(1F);
      }
      if (mContentPage.getVisibility() == View.VISIBLE) {
        mContentPage.setAlpha(1F);
      }

      if (bitmap != null) {
        try {
          ImageUtils.saveFileFromBitmap(getActivity(), bitmap, "AROUND", "jpg");
          ToastUtil.show(R.string.complete_image_save);
        } catch (Exception e) {
          ToastUtil.show(R.string.failed_image_save);
          Analytics.sendGaError(e.toString());
        }
      }
    }
  }

  /**
   * The order is: close an open comment activity, otherwise scroll back to headerOffset when the
   * list is above it, otherwise close the screen.
   */
  @OnClick(2131296520)
  void clickOnActionBar() {
    if (commentActivity != null) {
      commentActivity.finish();
      commentActivity = null;
      return;
    }

    if (scrollOffset > headerOffset) {
      scrollToOffset(headerOffset, 250);
    } else {
      finish();
    }
  }

  @OnClick(2131296525)
  void clickOnActionBarLeft() {
    finish();
  }

  /**
   * Opens a suggested article in a new detail fragment, passing the same watched set so the chain
   * shares it.
   */
  @Override public void goToArticleDetail(Article article) {
    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof MainTabFragment) {
      ArticleDetailFragment fragment = ArticleDetailFragment.builder()
          .article(article)
          .fromScreen("ArticleDetail")
          .watchedSuggestedArticleIds(watchedSuggestedIds)
          .build();
      ((MainTabFragment) parentFragment).addFragment(fragment);
    }
  }

  /**
   * Rounds the distance up with a minimum of 2. Example: 0.4 gives 2 and 3.2 gives 4. A null
   * distance is passed on as null.
   */
  public void goToDistanceArticle() {
    Integer distance;
    if (article.getDistance() != null) {
      distance = Math.max(2, (int) Math.ceil(article.getDistance().doubleValue()));
    } else {
      distance = null;
    }

    Fragment parentFragment = getParentFragment();
    if (parentFragment instanceof MainTabFragment) {
      DistanceArticleFragment fragment = DistanceArticleFragment.newInstance(distance);
      ((MainTabFragment) parentFragment).addFragment(fragment);
    }
  }

  /**
   * The bundle title is the hashtag with a '#' added.
   */
  @Override public void goToArticleBundle(String hashtag) {
    if (getParentFragment() != null && getParentFragment() instanceof MainTabFragment) {
      SearchedMyArticleFragment fragment = SearchedMyArticleFragment.newInstance("#" + hashtag, Category.CategoryType.Hashtag.name(), hashtag);
      ((MainTabFragment) getParentFragment()).addFragment(fragment);
    }
  }

  @Override public void onCompleteShare() {
    presenter.onShareCompleted();
  }

  /**
   * If the button is selected, syncFollowHashtag runs first (it sends the unfollow because the
   * button is still selected), then the button flips and a removal event is posted. Otherwise a
   * hashtag not yet in the user's list is checked against capacity, then synced and marked as
   * followed.
   */
  private void toggleFollowHashtag() {
    Article.RecommendedHashtag recommendedHashtag = article.getRecommendedHashtag();
    if (recommendedHashtag == null || recommendedHashtag.hashtag == null || recommendedHashtag.someone == null) {
      return;
    }
    FollowingHashtag fh = findFollowedHashtag(recommendedHashtag.hashtag, recommendedHashtag.someone);

    if (headerHolder.followButton.isSelected()) {
      syncFollowHashtag();
      headerHolder.followButton.setSelected(false);
      headerHolder.followButton.setText(mFollowHashtag);

      ToastUtil.show(R.string.removed_favorite_hashtag);
      AroundApplication.getInstance().bus().send(new HashtagSomeoneRequestB(recommendedHashtag.hashtag, recommendedHashtag.someone));
      return;
    }

    // 구독 한도 확인
    if (fh == null) {
      User user = AroundApplication.user();
      int followingHashtagCapacity = user.getFollowingHashtagCapacity();
      int followingHashtagSize = 0;
      if (user.getFollowingHashtags() != null) {
        followingHashtagSize = user.getFollowingHashtags().size();
      }
      // Example: capacity 10 with 10 followed shows the full dialog and changes nothing. A missing
      // list counts as 0 followed.
      if (followingHashtagSize >= followingHashtagCapacity) {
        if (favoriteFullDialog == null || !favoriteFullDialog.isShowing()) {
          favoriteFullDialog = new MessageDialog(getActivity());
          favoriteFullDialog.setTitle(R.string.full_favorite_hashtag_title);
          favoriteFullDialog.setMessage(R.string.full_favorite_hashtag_message);
          favoriteFullDialog.setCanceledOnTouchOutside(false);
          favoriteFullDialog.setPositiveButton(R.string.confirm);

          favoriteFullDialog.show();
          dismissCommentActivity();
        }
        return;
      }
    }

    syncFollowHashtag();
    headerHolder.followButton.setSelected(true);
    headerHolder.followButton.setText(mFollowedHashtag);

    ToastUtil.show(R.string.added_favorite_hashtag);
    AroundApplication.getInstance().bus().send(new HashtagSomeoneRequest(recommendedHashtag.hashtag, recommendedHashtag.someone));

    Analytics.sendGaEvent("구독하기", "article", recommendedHashtag.hashtag);
  }

  /**
   * Both like callbacks set the icon colour from the liked flag. They differ only in whether the
   * count is shown.
   */
  @Override public void hideLikeView(boolean liked) {
    mLikeSizeView.setVisibility(View.GONE);
    if (liked) {
      mLikeIconView.setTextColor(mLikedColor);
    } else {
      mLikeIconView.setTextColor(mLikeColor);
    }
  }

  @Override public void showLikeView(boolean liked, String likeCount) {
    mLikeSizeView.setVisibility(View.VISIBLE);
    if (liked) {
      mLikeIconView.setTextColor(mLikedColor);
    } else {
      mLikeIconView.setTextColor(mLikeColor);
    }
    mLikeSizeView.setText(likeCount);
  }

  /**
   * With lockBackKey, key events such as back are consumed for 10 s from when the dialog is shown.
   * Example: back at 4 s does nothing, while at 11 s the listener returns false and the dialog
   * handles it as usual.
   */
  @Override public void showWaitDialog(final boolean lockBackKey) {
    if (waitDialog != null && waitDialog.isShowing()) {
      return;
    }
    waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
    waitDialog.setMessage(getString(R.string.wait_please));
    waitDialog.setCanceledOnTouchOutside(false);

    if (lockBackKey) {
      lastTouchTime = System.currentTimeMillis();

      waitDialog.setOnKeyListener((dialog, keyCode, event) -> (System.currentTimeMillis() - lastTouchTime) < 10000);
    }

    waitDialog.show();
    dismissCommentActivity();
  }

  @Override public void hideWaitDialog() {
    MessageDialog.dismiss(waitDialog);
  }

  @Override public void hideGiftDialog() {
    MessageDialog.dismiss(giftDialog);
  }

  @Override public void showMinimumCommentLengthToast(int length) {
    String message = String.format(getString(R.string.minimum_comment_length_message), length);
    ToastUtil.show(message);
  }

  @Override public void showAlreadyCommentLikeToast() {
    ToastUtil.show(R.string.already_comment_like);
  }

  @Override public void showAlreadyWriteSubComment() {
    ToastUtil.show(R.string.already_write_subcomment);
  }

  @Override public void showDenyWriteCommentToast(String message) {
    ToastUtil.show(message == null ? getString(R.string.deny_message_when_write_comment) : message);
  }

  /**
   * Menu for comments on the viewer's own article. The item list is built by ownership, so indexes
   * mean different things: for another user's comment they are copy, delete, report, subcomment
   * and gift (0–4); for the viewer's own comment they are copy, delete and subcomment, so index 2
   * is checked against getMine.
   */
  @Override
  public void showArticleOwnerCommentDialog(final Comment2 comment) {
    if (followDialog != null && followDialog.isShowing()) {
      return;
    }

    followDialog = new MessageDialog(getActivity());
    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.do_copy));
    titles.add(getString(R.string.do_delete));
    if (!comment.getMine()) {
      titles.add(getString(R.string.do_report));
    }
    titles.add(getString(R.string.do_subcomment));
    if (!comment.getMine()) {
      titles.add(getString(R.string.do_gift_cherry));
    }

    AdapterView.OnItemClickListener clickListener = (parent, view, position, id) -> {
      if (position == 0) {
        MessageDialog.dismiss(followDialog);

        copyToClipboard(comment.getContent());
      } else if (position == 1) {
        MessageDialog.dismiss(followDialog);

        showDeleteCommentDialog(comment);
      } else if (position == 2) {
        MessageDialog.dismiss(followDialog);

        if (comment.getMine()) {
          presenter.onWriteSubCommentMenuClick(comment);
        } else {
          showReportCommentDialog(comment);
        }
      } else if (position == 3) {
        MessageDialog.dismiss(followDialog);

        presenter.onWriteSubCommentMenuClick(comment);
      } else if (position == 4) {
        MessageDialog.dismiss(followDialog);

        showGiftDialog(article.getId(), comment.getId());
      }
    };

    String[] items = new String[titles.size()];
    items = titles.toArray(items);

    followDialog.setItems(items, true, true, true, null, ContextCompat.getColor(getActivity(), R.color.bright_gray), clickListener);

    followDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 800));
    followDialog.show();
    dismissCommentActivity();
    hideIme();
  }

  /**
   * Items are copy, report or delete, subcomment, and gift only for other users' comments. Index 1
   * is therefore delete for one's own comment and report otherwise.
   */
  @Override public void showCommentDialog(final Comment2 comment) {
    if (followDialog != null && followDialog.isShowing()) {
      return;
    }

    followDialog = new MessageDialog(getActivity());
    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.do_copy));
    if (!comment.getMine()) {
      titles.add(getString(R.string.do_report));
    } else {
      titles.add(getString(R.string.do_delete));
    }
    titles.add(getString(R.string.do_subcomment));
    if (!comment.getMine()) {
      titles.add(getString(R.string.do_gift_cherry));
    }

    AdapterView.OnItemClickListener clickListener = (parent, view, position, id) -> {
      if (position == 0) {
        MessageDialog.dismiss(followDialog);

        copyToClipboard(comment.getContent());
      } else if (position == 1) {
        MessageDialog.dismiss(followDialog);

        if (comment.getMine()) {
          showDeleteCommentDialog(comment);
        } else {
          showReportCommentDialog(comment);
        }
      } else if (position == 2) {
        MessageDialog.dismiss(followDialog);

        presenter.onWriteSubCommentMenuClick(comment);
      } else if (position == 3) {
        MessageDialog.dismiss(followDialog);

        showGiftDialog(article.getId(), comment.getId());
      }
    };

    String[] items = new String[titles.size()];
    items = titles.toArray(items);

    followDialog.setItems(items, true, true, true, null, ContextCompat.getColor(getActivity(), R.color.bright_gray), clickListener);

    followDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 800));
    followDialog.show();
    dismissCommentActivity();
    hideIme();
  }

  /**
   * Builds four fixed items and passes an index list to setItems: all four for secret or own
   * articles, indexes 1 and 3 for postcards, none otherwise. Each click checks ownership and type
   * again and shows a toast instead of acting when not allowed.
   */
  @Override public void showOptionMenuDialog() {
    if (followDialog != null && followDialog.isShowing()) {
      return;
    }
    followDialog = new MessageDialog(getActivity());
    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.do_bookmark));
    titles.add(getString(R.string.do_gift_cherry));
    titles.add(getString(R.string.do_report_article));
    titles.add(getString(R.string.do_report_discard));

    ArrayList<Integer> enableMenus = new ArrayList<>();
    if (article.getSecret() || article.getMine()) {
      enableMenus.add(0);
      enableMenus.add(1);
      enableMenus.add(2);
      enableMenus.add(3);
    } else if (article.articleTypeValue != null && article.articleTypeValue == ArticleType.PostCard) {
      enableMenus.add(1);
      enableMenus.add(3);
    }
    int[] enableArray = null;
    if (!enableMenus.isEmpty()) {
      enableArray = new int[enableMenus.size()];
      for (int i = 0, len = enableMenus.size(); i < len; i++) {
        enableArray[i] = enableMenus.get(i);
      }
    }

    AdapterView.OnItemClickListener clickListener = (parent, view, position, id) -> {
      if (position == 0) {
        if (article.getMine()) {
          ToastUtil.show(R.string.can_not_bookmark_my_article);
        } else {
          MessageDialog.dismiss(followDialog);

          bookmarkArticle(article.getId().longValue());
        }
      } else if (position == 1) {
        if (article.getMine()) {
          ToastUtil.show(R.string.can_not_gift_my_article);
        } else if (article.articleTypeValue != null && article.articleTypeValue == ArticleType.PostCard) {
          ToastUtil.show(R.string.can_not_gift_postcard);
        } else {
          MessageDialog.dismiss(followDialog);

          showGiftDialog(article.getId(), null);
        }
      } else if (position == 2) {
        if (article.getMine()) {
          ToastUtil.show(R.string.can_not_report_my_article);
        } else {
          MessageDialog.dismiss(followDialog);

          reportArticle(article.getId().longValue());
        }
      } else if (position == 3) {
        if (article.getMine() || (article.articleTypeValue != null && article.articleTypeValue == ArticleType.PostCard)) {
          if (article.getMine()) {
            ToastUtil.show(R.string.can_not_discard_my_article);
          } else {
            ToastUtil.show(R.string.can_not_discard_post);
          }
        } else {
          MessageDialog.dismiss(followDialog);

          showDiscardDialog(article.getId().longValue());
        }
      }
    };

    String[] items = new String[titles.size()];
    items = titles.toArray(items);

    followDialog.setItems(items, true, true, true, enableArray, ContextCompat.getColor(getActivity(), R.color.bright_gray), clickListener);

    followDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 800));
    followDialog.show();
    dismissCommentActivity();
  }

  /**
   * Two items: copy, then delete for one's own subcomment or report for anyone else's.
   */
  @Override public void showSubCommentDialog(final Comment2 comment, final Comment2 subComment) {
    if (followDialog != null && followDialog.isShowing()) {
      return;
    }
    followDialog = new MessageDialog(getActivity());
    ArrayList<String> titles = new ArrayList<>();
    titles.add(getString(R.string.do_copy));
    if (!subComment.getMine()) {
      titles.add(getString(R.string.do_report));
    } else {
      titles.add(getString(R.string.do_delete));
    }

    AdapterView.OnItemClickListener clickListener = (parent, view, position, id) -> {
      if (position == 0) {
        MessageDialog.dismiss(followDialog);

        copyToClipboard(subComment.getContent());
      } else if (position == 1) {
        MessageDialog.dismiss(followDialog);

        if (subComment.getMine()) {
          showDeleteSubCommentDialog(comment, subComment);
        } else {
          showReportSubCommentDialog(comment, subComment);
        }
      }
    };

    String[] items = new String[titles.size()];
    items = titles.toArray(items);

    followDialog.setItems(items, true, true, true, null, ContextCompat.getColor(getActivity(), R.color.bright_gray), clickListener);

    followDialog.setWidth((int) (AroundApplication.getInstance().getScreenRatio() * 800));
    followDialog.show();
    dismissCommentActivity();
    hideIme();
  }

  @Override public void showCommentView(String commentSize) {
    mCommentSizeView.setVisibility(View.VISIBLE);
    mCommentSizeView.setText(commentSize);
  }

  @Override public void hideCommentView() {
    mCommentSizeView.setVisibility(View.GONE);
  }

  @Override public void showFailWriteSubComment() {
    ToastUtil.show(R.string.can_not_write_subcomment_because_other_article);
  }

  @Override public void showFailMessage(ApiResponse response) {
    AppUtils.onFailure(response, getString(R.string.invalid_internal_server_error));
  }

  @Override public void showMyCommentWriteSubComment() {
    ToastUtil.show(R.string.can_not_write_subcomment_because_my_comment);
  }

  /**
   * The checkbox starts unchecked. The presenter is told only if it is checked when the user
   * confirms.
   */
  @Override public void showMyArticleCommentWarningDialog() {
    final MessageDialog warningDialog = new MessageDialog(getActivity());
    warningDialog.setTitle(R.string.my_comment_warning_title);
    warningDialog.setMessage(R.string.my_comment_warning_message);
    warningDialog.setCheckButton(R.string.not_want_to_see, false);
    warningDialog.setPositiveButton(R.string.confirm, v -> {
      warningDialog.dismiss();
      if (warningDialog.isChecked()) {
        presenter.onCheckedMyArticleCommentWarning();
      }
    });
    warningDialog.show();
    dismissCommentActivity();
  }

  /**
   * The progress is hidden and the message row shown. A null or empty message keeps the previous
   * text.
   */
  @Override public void showSuggestionMessage(String message) {
    footerHolder.progressBar.setVisibility(View.GONE);
    footerHolder.tvBottomMessage.setVisibility(View.VISIBLE);
    if (message != null && !message.isEmpty()) {
      footerHolder.tvBottomMessage.setText(message);
    }
  }

  @Override public void hideSuggestionView() {
    footerHolder.progressBar.setVisibility(View.GONE);
    footerHolder.tvBottomMessage.setVisibility(View.GONE);
  }

  @Override public void showReportToast() {
    ToastUtil.show(R.string.success_report_comment);
  }

  @Override public void showGiftCompleteMessage() {
    ToastUtil.show(R.string.complete_gift_cherry);
  }

  /**
   * Read by the input's touch listener, which then blocks focus.
   */
  @Override public void disableInputView() {
    inputDisabled = true;
  }

  @Override public void clearInputText() {
    mInputView.setText("");
  }

  @Override public void showFailSoundPlayToast() {
    ToastUtil.show(R.string.fail_play);
  }

  @Override public void showLastCommentDialog(String message) {
    MessageDialog lastDialog = new MessageDialog(getActivity());
    lastDialog.setTitle(R.string.write_comment);
    lastDialog.setMessage(message);
    lastDialog.setPositiveButton(R.string.confirm);
    lastDialog.show();
    dismissCommentActivity();
  }

  @Override public void showNewRounderDialog() {
    if (newUserDialog != null && newUserDialog.isShowing()) {
      return;
    }
    newUserDialog = new MessageDialog(getActivity());
    newUserDialog.setTitle(R.string.new_user);
    newUserDialog.setMessage(R.string.new_user_dialog_desc);
    newUserDialog.setPositiveButton(R.string.confirm);
    newUserDialog.show();
    dismissCommentActivity();
  }

  @Override public void hideCommentAfterButton() {
    headerHolder.rlCommentAfter.setVisibility(View.GONE);
  }

  @Override public void showCommentAfterButton() {
    headerHolder.rlCommentAfter.setVisibility(View.VISIBLE);
    headerHolder.tvCommentAfterButton.setVisibility(View.VISIBLE);
    headerHolder.pbCommentAfter.setVisibility(View.INVISIBLE);
  }

  @Override public void showCommentBeforeProgressBar() {
    commentAdapter.showCommentBeforeProgressBar();
  }

  @Override public void hideCommentBeforeProgressBar(boolean lastPosition, boolean ownerVisited) {
    commentAdapter.hideCommentBeforeProgressBar(lastPosition, ownerVisited);
  }

  @Override public void updateShareView(int shareCount) {
    headerHolder.shareCountLayout.setVisibility(View.VISIBLE);
    headerHolder.tvShareCount.setText(String.format(Locale.getDefault(), "%,d", shareCount));
  }

  /**
   * Scans the user's following list with FollowingHashtag.equals against the pair (hashtag,
   * someone) and returns the first match. With no user, it reports the error, restarts the app and
   * returns null.
   */
  private FollowingHashtag findFollowedHashtag(String hashtag, String someone) {
    FollowingHashtag fh = null;
    User user = AroundApplication.user();
    if (user != null) {
      if (user.getFollowingHashtags() != null) {
        ArrayList<FollowingHashtag> followingHashtags = user.getFollowingHashtags();
        FollowingHashtag searchTarget = new FollowingHashtag(hashtag, someone);
        for (FollowingHashtag item : followingHashtags) {
          if (item.equals(searchTarget)) {
            fh = item;
            break;
          }
        }
      }
    } else {
      Analytics.sendGaError("user null !!!");
      authGuard.restart();
    }
    return fh;
  }

  /**
   * The copy button gets the comment text that failed to post, so it can be copied.
   */
  @Override public void showFailCommentDialog(String comment) {
    MessageDialog commentDialog = new MessageDialog(getActivity());
    commentDialog.setTitle(R.string.notification);
    commentDialog.setMessage(R.string.failed_comment_post);
    commentDialog.setPositiveButton(R.string.do_copy, new CopyTextClickListener(this, commentDialog, comment));
    commentDialog.setNegativeButton(R.string.no);
    commentDialog.setCanceledOnTouchOutside(false);
    commentDialog.show();
    dismissCommentActivity();
  }

  /**
   * The gift amount moves in steps of 5 within limits from a resource, the config and the user's
   * balance. Text that cannot be read as a number makes a button do nothing.
   */
  protected void showGiftDialog(final Long articleId, final Long commentId) {
    if (giftDialog != null && giftDialog.isShowing()) {
      return;
    }
    giftDialog = new MessageDialog(getActivity());
    giftDialog.setCanceledOnTouchOutside(false);
    giftDialog.addView(R.layout.gift_dialog_body, true);

    TextView myCherryCount = (TextView) giftDialog.findViewById(R.id.tv_my_cherry_count);
    myCherryCount.setText(String.format(Locale.getDefault(), "%,d", AroundApplication.user().getEmpathyPoint()));

    giftDialog.setTitle(R.string.do_gift_cherry);
    if (commentId == null) {
      giftDialog.setSubTitle(R.string.do_gift_cherry_subtitle);
    } else {
      giftDialog.setSubTitle(R.string.do_gift_cherry_subtitle_to_comment);
    }

    View minus = giftDialog.findViewById(R.id.tv_minus);
    minus.setOnClickListener(v -> {
      // Subtracts 5 and never goes below the minimum. Example: with a minimum of 10, 20 becomes 15
      // and 12 becomes 10. At or below the minimum nothing changes.
      int increment = getResources().getInteger(R.integer.gift_cherry_min_value);

      TextView giftCherryCountView = (TextView) giftDialog.findViewById(R.id.tv_gift_cherry_count);
      int giftCherryCount = increment;
      if (giftCherryCountView.getText() != null) {
        String countString = giftCherryCountView.getText().toString();
        try {
          giftCherryCount = Integer.valueOf(countString);
        } catch (NumberFormatException e) {
          return;
        }
      }
      if (giftCherryCount > increment) {
        giftCherryCount -= 5;
        giftCherryCountView.setText(String.valueOf(Math.max(giftCherryCount, increment)));
      }
    });

    View plus = giftDialog.findViewById(R.id.tv_plus);
    plus.setOnClickListener(v -> {
      int increment = getResources().getInteger(R.integer.gift_cherry_min_value);
      int myCherryAmount = AroundApplication.user().getEmpathyPoint().intValue();
      // Adds 5 when the balance covers the minimum. Going over the per-article limit shows a
      // toast, and going over the balance leaves the value unchanged without a message. A balance
      // below the minimum shows one of two toasts, split at 5.
      if (myCherryAmount >= increment) {
        TextView giftCherryCountView = (TextView) giftDialog.findViewById(R.id.tv_gift_cherry_count);
        int giftCherryCount = 0;
        if (giftCherryCountView.getText() != null) {
          String countString = giftCherryCountView.getText().toString();
          try {
            giftCherryCount = Integer.valueOf(countString);
          } catch (NumberFormatException e) {
            return;
          }
        }
        giftCherryCount += 5;

        int limit = AroundApplication.config().getGift_cherry_max_size_to_one_article();
        if (giftCherryCount > limit) {
          String message = String.format(getString(R.string.gift_cherry_max_size_to_one_article_message), limit);
          ToastUtil.show(message);
        } else if (giftCherryCount <= myCherryAmount) {
          giftCherryCountView.setText(String.valueOf(giftCherryCount));
        }
      } else if (myCherryAmount < 5) {
        ToastUtil.show(R.string.can_not_gift_cherry_point_up_min);
      } else {
        ToastUtil.show(R.string.can_not_gift_cherry_point_up);
      }
    });

    giftDialog.setPositiveButton(R.string.do_gift, v -> {
      int myCherryAmount = AroundApplication.user().getEmpathyPoint().intValue();

      TextView giftCherryCountView = (TextView) giftDialog.findViewById(R.id.tv_gift_cherry_count);
      int giftCherryCount = 0;
      if (giftCherryCountView.getText() != null) {
        String countString = giftCherryCountView.getText().toString();
        try {
          giftCherryCount = Integer.valueOf(countString);
        } catch (NumberFormatException e) {
          return;
        }
      }
      // A count of 0 does nothing. A count above the current balance shows a toast; otherwise the
      // presenter sends the gift.
      if (giftCherryCount == 0) {
        return;
      }
      if (giftCherryCount > myCherryAmount) {
        ToastUtil.show(R.string.can_not_gift_cherry);
      } else {
        presenter.onGift(articleId, commentId, giftCherryCount);
      }
    });

    giftDialog.show();
    dismissCommentActivity();
  }

  /**
   * 글 등록 시
   */
  @Override public void showPostCommentProgressView() {
    // The text is swapped for the progress while posting, and showPostCommentView swaps them back.
    mPostProgress.setVisibility(View.VISIBLE);
    mPostText.setVisibility(View.INVISIBLE);
  }

  /**
   * 글 등록 완료
   */
  @Override public void showPostCommentView() {
    mPostText.setVisibility(View.VISIBLE);
    mPostProgress.setVisibility(View.INVISIBLE);
  }

  /**
   * Finishes the comment activity but keeps the reference, unlike hideIme, which also clears it.
   */
  private void dismissCommentActivity() {
    if (commentActivity != null) {
      commentActivity.finish();
    }
  }

  /**
   * Closes the keyboard, drops focus so no comment activity opens again, and closes any open
   * comment activity.
   */
  @Override public void hideIme() {
    KeyboardUtils.hide(mInputView);
    mInputView.clearFocus();
    if (commentActivity != null) {
      commentActivity.finish();
      commentActivity = null;
    }
  }

  private void showReportCommentDialog(final Comment2 comment) {
    // Built with the application's current activity instead of this fragment's, as are the other
    // comment dialogs below.
    final MessageDialog reportDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
    reportDialog.setTitle(R.string.do_report);
    reportDialog.setMessage(R.string.do_you_wanna_report_comment);
    reportDialog.setPositiveButton(R.string.yes, v -> {
      reportDialog.dismiss();

      presenter.onCommentReportMenuClick(comment);
    });
    reportDialog.setNegativeButton(R.string.no);
    reportDialog.show();
    dismissCommentActivity();
  }

  private void showDeleteCommentDialog(final Comment2 comment) {
    final MessageDialog deleteDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
    deleteDialog.setTitle(R.string.do_delete_comment);
    String message;
    String positive;
    String negative;
    // The wording differs for the viewer's own comment and someone else's; both confirm through
    // onCommentDeleteMenuClick.
    if (comment.getMine()) {
      message = getString(R.string.do_you_want_to_delete_comment);
      positive = getString(R.string.do_delete_comment);
      negative = getString(R.string.cancel);
    } else {
      message = getString(R.string.do_you_want_to_delete_comment_author);
      positive = getString(R.string.yes);
      negative = getString(R.string.no);
    }
    deleteDialog.setMessage(message);
    deleteDialog.setPositiveButton(positive, v -> {
      MessageDialog.dismiss(deleteDialog);

      presenter.onCommentDeleteMenuClick(comment);
    });
    deleteDialog.setNegativeButton(negative);
    deleteDialog.show();
    dismissCommentActivity();
  }

  private void showReportSubCommentDialog(final Comment2 comment, final Comment2 subComment) {
    final MessageDialog reportDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
    reportDialog.setTitle(R.string.do_report);
    reportDialog.setMessage(R.string.do_you_wanna_report_comment);
    reportDialog.setPositiveButton(R.string.yes, v -> {
      reportDialog.dismiss();

      presenter.onSubCommentReportMenuClick(comment, subComment);
    });
    reportDialog.setNegativeButton(R.string.no);
    reportDialog.show();
    dismissCommentActivity();
  }

  private void showDeleteSubCommentDialog(final Comment2 comment, final Comment2 subComment) {
    final MessageDialog deleteDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
    deleteDialog.setTitle(R.string.do_delete_comment);
    String message;
    String positive;
    String negative;
    if (subComment.getMine()) {
      message = getString(R.string.do_you_want_to_delete_comment);
      positive = getString(R.string.do_delete_comment);
      negative = getString(R.string.cancel);
    } else {
      message = getString(R.string.do_you_want_to_delete_comment_author);
      positive = getString(R.string.yes);
      negative = getString(R.string.no);
    }
    deleteDialog.setMessage(message);
    deleteDialog.setPositiveButton(positive, v -> {
      deleteDialog.dismiss();

      presenter.onSubCommentDeleteMenuClick(comment, subComment);
    });
    deleteDialog.setNegativeButton(negative);
    deleteDialog.show();
    dismissCommentActivity();
  }

  /**
   * Copies non-empty text as plain text. Nothing happens when the fragment is detached or the text
   * is null or empty.
   */
  private void copyToClipboard(String text) {
    if (getActivity() == null) {
      return;
    }
    if (text != null && !text.isEmpty()) {
      ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService("clipboard");
      ClipData clip = ClipData.newPlainText("text", text);
      clipboard.setPrimaryClip(clip);

      ToastUtil.show(R.string.complete_clip_message);
    }
  }
}

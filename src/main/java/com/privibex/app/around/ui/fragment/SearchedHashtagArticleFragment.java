/*
 * Hosts the article list for one hashtag: a cover with title, description and image sits above a
 * two-page pager holding the latest (tab 0) and popular (tab 1) search-result lists. onCreate
 * decodes the hashtag argument, onCreateView binds views and subscribes to the app bus, and
 * onViewCreated builds the pager and action bar and starts the channel-info fetch that later fills
 * the cover. Through the CoverPositionCallback methods, callers read cover geometry and feed a top
 * offset into onTop, which slides the cover, crossfades the cover and action-bar titles and passes
 * the move to child fragments. The fragment also toggles following the hashtag. While shown, it
 * accumulates viewing time and the deepest bound position per tab, and it reports these as
 * UserStats when its view is destroyed.
 */
package com.privibex.app.around.ui.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.event.PlaceHolderRequest;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserStats;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.screen.Named;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;
import java.util.Random;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Its interface methods supply cover geometry, the write placeholder, per-tab watch state and
 * position tracking; onPageSelected is registered through mTabs in setupViews.
 */
public class SearchedHashtagArticleFragment extends BaseFragment	implements Named, CoverPositionCallback, BasicArticleListFragment.WritePlaceHolderProvider, BasicArticleListFragment.ArticlePositionListener, BasicArticleListFragment.WatchChecker, ViewPager.OnPageChangeListener {
    public static final String HASHTAG_VALUE = "hashtag_value";
    public static final String TAG = "tag";
    private CompositeSubscription busSubscription;
    private ChannelBanner channelInfo;
    private Subscription channelSubscription;
    private Subscription colorSubscription;
    /**
     * Zero means not yet computed; coverHeight fills it on its first call.
     */
    private int coverHeightCache = 0;
    /**
     * Reused by startY so each call avoids a new array; index 1 holds the y coordinate.
     */
    int[] locationOnScreen = new int[2];
    @BindView(R.id.ll_actionbar)
    View mActionBarView;
    @BindView(R.id.tv_cover_subtitle)
    TextView mCoverChannelDescriptionView;
    @BindView(R.id.tv_cover_title)
    TextView mCoverChannelTitleView;
    @BindView(R.id.iv_cover)
    ImageView mCoverImageView;
    @BindView(R.id.iv_cover_main_color)
    ImageView mCoverMainColorView;
    @BindView(R.id.layout_cover)
    View mCoverRootView;
    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    private String mTag;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;
    @BindView(R.id.actionbar_hashtag_like)
    TextView mActionBarHashtagLikeView;
    @BindView(R.id.tv_actionbar_title)
    TextView mActionBarTitleView;
    ArticleRepository articleService;
    /**
     * True while the collapse animation started in onTop is running; a new onTop position cancels
     * the animators and resets it.
     */
    boolean animating = false;
    @BindView(R.id.actionbar_share)
    View mShareView;
    @BindView(R.id.status_bar_space)
    View mStatusBarSpaceView;
    /**
     * Average colour of the cover image, painted behind the cover and kept across recreation under
     * the "cover_main_color" key.
     */
    int coverMainColor = 0;
    /**
     * Current cover translation, kept by onTop within [minimum, 0], where minimum is the negated
     * minimumCover value.
     */
    int topOffset = 0;
    /**
     * Latches true the first time page 1 is selected, and nothing in this class sets it back; it
     * gates both the popular stats and isWatch for tab 1.
     */
    private boolean popularTabSelected = false;
    private boolean resumed = false;
    private int currentPage = 0;
    /**
     * Set by updateFollowState when a follow or unfollow actually took effect; onHidden sends one
     * FollowingHashtagsChangedEvent and clears it.
     */
    private boolean followChanged = false;
    /**
     * URL-decoded form of the "tag" argument; mTag keeps the raw argument.
     */
    protected String hashtag = null;
    /**
     * Start time in milliseconds of a touch lock; zero means no lock (see dispatchTouchEvent).
     */
    private long touchLockStart = 0;
    private RequestManager imageManager;
    private String unfollowIcon = null;
    private String followIcon = null;
    private SearchedLatestArticleListFragment latestFragment;
    private SearchedPopularArticleListFragment popularFragment;
    protected String searchText = null;
    /**
     * Randomly chosen entry of the channel's placeholder list, returned by writePlaceHolder and
     * broadcast as a PlaceHolderRequest.
     */
    private String placeHolderUrl;
    EventBus eventBus;

    /**
     * Wall-clock time of the last onShown; it is zero while hidden, so onHidden adds each shown
     * interval only once.
     */
    private long resumeTime = 0;
    /**
     * Highest bound position + 1 in the latest tab, that is, how many articles were reached there;
     * the popular count below works the same way.
     */
    private long latestArticleCount = 0;
    private long popularArticleCount = 0;
    /**
     * Total milliseconds shown, summed over every shown/hidden interval.
     */
    private long durationMillis = 0;


    /**
     * The three animators of the collapse animation; onTop cancels and nulls them if the cover
     * moves before they finish.
     */
    ValueAnimator colorFadeAnimator;
    ValueAnimator titleFadeAnimator;
    ValueAnimator coverSlideAnimator;

    private Unbinder unbinder;

    private TitledFragmentPagerAdapter pagerAdapter;

    private MessageDialog followDialog = null;

    ShareDialogController shareHelper;

    AppRestarter restarter;

    public SearchedHashtagArticleFragment() {
    }

    /**
     * Stores the tag under "tag", which onCreate reads and URL-decodes; a null tag leaves the
     * arguments empty, so hashtag stays null.
     */
    public static SearchedHashtagArticleFragment newInstance(String tag) {
        SearchedHashtagArticleFragment fragment = new SearchedHashtagArticleFragment();
        Bundle args = new Bundle(1);
        if (tag != null) {
            args.putString("tag", tag);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int startY() {
        // Screen y of the action bar, read into the shared array, so each call reports the current
        // on-screen position.
        this.mActionBarView.getLocationOnScreen(this.locationOnScreen);
        return this.locationOnScreen[1];
    }

    @Override
    public int currentTop() {
        return this.topOffset;
    }

    @Override
    public int coverHeight() {
        // Sum of the cover and tab heights, each scaled by the screen ratio and truncated to int
        // separately; for example, 200 and 48 at ratio 1.5 give 300 + 72 = 372. A result of 0
        // would be recomputed on every call.
        if (this.coverHeightCache == 0) {
            this.coverHeightCache = ((int) (getActivity().getResources()
                                .getDimension(R.dimen.searched_cover_view_height)
                                * AroundApplication.getInstance()
                                .getScreenRatio()))
                                + ((int) (getActivity().getResources().getDimension(R.dimen.tab_height) * AroundApplication.getInstance().getScreenRatio()));
        }
        return this.coverHeightCache;
    }

    @Override
    public int minimumCover() {
        return this.mCoverImageView.getHeight() - this.mActionBarView.getHeight();
    }

    @Override
    public String writePlaceHolder() {
        return this.placeHolderUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the colour saved in onSaveInstanceState; a missing key yields 0.
        if (savedInstanceState != null) {
            this.coverMainColor = savedInstanceState.getInt("cover_main_color", 0);
            this.mCoverMainColorView.setBackgroundColor(this.coverMainColor);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the bus, channel and colour streams, so their callbacks do not touch views that
        // are about to be unbound.
        if (this.busSubscription != null) {
            this.busSubscription.unsubscribe();
        }
        if (this.channelSubscription != null) {
            this.channelSubscription.unsubscribe();
        }
        if (this.colorSubscription != null) {
            this.colorSubscription.unsubscribe();
        }
        // Reports consumption for this hashtag; the popular count is sent only if the popular tab
        // was ever selected, otherwise 0. The call is enqueued and its result is handled by
        // ConsumptionCallback.
        UserStats stats = new UserStats();
        stats.setUid(AroundApplication.uniqueId());
        stats.setArticleCountLatest(this.latestArticleCount);
        if (this.popularTabSelected) {
            stats.setArticleCountPopular(this.popularArticleCount);
        } else {
            stats.setArticleCountPopular(0L);
        }
        stats.setDuration(this.durationMillis);
        this.articleService.hashtagConsumption(this.hashtag, stats).enqueue(new ConsumptionCallback());
        super.onDestroyView();
        // Unbinding after super releases the bound views; the null checks in onCoverAnimationEnd
        // and in extractCoverColor's subscriber guard callbacks that arrive afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int offset) {
    }

    @Override
    public void onPageSelected(int position) {
        this.currentPage = position;
        // Page 1 is the popular tab, added second in setupViews.
        if (this.currentPage == 1) {
            this.popularTabSelected = true;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onTop(int top) {
        // Skipped until the cover has been laid out, since the bounds below come from view
        // heights.
        if (this.mCoverRootView.getHeight() > 0) {
            // Worked example: an image of 600 and an action bar of 150 give minimum -450; an
            // incoming top of 20 clamps to 0, and -500 clamps to -450.
            int minimum = -(this.mCoverImageView.getHeight() - this.mActionBarView.getHeight());
            if (top > 0) {
                top = 0;
            }
            if (top < minimum) {
                top = minimum;
            }
            if (this.topOffset != top) {
                // The else branch runs only when the cover is fully open (offset 0), the new
                // position is fully collapsed and no animation is running; every other change is
                // applied directly.
                if (this.topOffset != 0 || top != minimum || this.animating) {
                    // A running collapse animation is cancelled first, so it does not fight the
                    // direct position set below.
                    if (this.animating) {
                        this.animating = false;
                        this.mCoverRootView.clearAnimation();
                        this.mCoverMainColorView.clearAnimation();
                        this.mActionBarTitleView.clearAnimation();
                        if (this.coverSlideAnimator != null) {
                            this.coverSlideAnimator.cancel();
                            this.coverSlideAnimator = null;
                        }
                        if (this.colorFadeAnimator != null) {
                            this.colorFadeAnimator.cancel();
                            this.colorFadeAnimator = null;
                        }
                        if (this.titleFadeAnimator != null) {
                            this.titleFadeAnimator.cancel();
                            this.titleFadeAnimator = null;
                        }
                    }
                    this.mCoverRootView.setY(top);
                    // Fraction collapsed, from 0 when open to 1 when collapsed; the top <= minimum
                    // test also covers minimum 0, which would otherwise divide by zero. With
                    // minimum -450, top -90 gives 0.2 and top -360 gives 0.8.
                    float fullRatio = top <= minimum ? 1.0f : ((float) Math.abs(top)) / ((float) Math.abs(minimum));
                    this.mCoverMainColorView.setAlpha(fullRatio);
                    // Below half-collapsed, the cover titles fade out and the action-bar title
                    // stays hidden; a ratio of 0.2 gives cover alpha 1 - 0.4 = 0.6.
                    if (fullRatio < 0.5f) {
                        this.mActionBarTitleView.setVisibility(View.INVISIBLE);
                        float partialRatio = Math.min(1.0f, 1.0f - (fullRatio * 2.0f));
                        this.mCoverChannelTitleView.setAlpha(partialRatio);
                        this.mCoverChannelDescriptionView.setAlpha(partialRatio);
                        this.mActionBarTitleView.setAlpha(0.0f);
                    } else {
                        // From half-collapsed on, the action-bar title fades in instead; a ratio
                        // of 0.8 gives alpha (0.8 - 0.5) * 2 = 0.6, and exactly 0.5 gives 0.
                        this.mActionBarTitleView.setVisibility(View.VISIBLE);
                        float partialRatio2 = Math.min(1.0f, (fullRatio - 0.5f) * 2.0f);
                        this.mActionBarTitleView.setAlpha(partialRatio2);
                        this.mCoverChannelTitleView.setAlpha(0.0f);
                        this.mCoverChannelDescriptionView.setAlpha(0.0f);
                    }
                } else {
                    // Jumping straight from fully open to fully collapsed: animate the collapse
                    this.animating = true;
                    this.coverSlideAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mCoverRootView,
                            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, top)).setDuration(150L);
                    this.coverSlideAnimator.setInterpolator(new DecelerateInterpolator());
                    this.coverSlideAnimator.addListener(new SearchedHashtagAnimatorListener(this, minimum));
                    this.coverSlideAnimator.start();
                    this.colorFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mCoverMainColorView,
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f)).setDuration(150L);
                    this.colorFadeAnimator.setInterpolator(new DecelerateInterpolator());
                    this.colorFadeAnimator.start();
                    this.titleFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(this.mActionBarTitleView,
                            PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f)).setDuration(150L);
                    this.titleFadeAnimator.setStartDelay(75L);
                    this.titleFadeAnimator.setInterpolator(new DecelerateInterpolator());
                    this.titleFadeAnimator.start();
                }
                // Stored even when the collapse is animated, so onCoverAnimationEnd reads the
                // target position rather than the starting one.
                this.topOffset = top;
                // In both branches, every child fragment that implements CoverMoveListener
                // receives the clamped top and the minimum.
                if (getChildFragmentManager() != null) {
                    List<Fragment> fragments = getChildFragmentManager().getFragments();
                    if (fragments != null) {
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof CoverMoveListener) {
                                ((CoverMoveListener) fragment).onCoverMoved(top, minimum);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the same minimum handed to the slide animator's listener and reapplies onTop's alpha
     * rules to the stored topOffset, so the end state matches a direct move. With topOffset equal
     * to minimum, the ratio is 1: the overlay is opaque and the action-bar title is fully visible.
     */
    void onCoverAnimationEnd(int minimum) {
        // Returns early if onDestroyView has already unbound the views.
        if (this.mCoverMainColorView == null) {
            return;
        }
        this.animating = false;
        int top = this.topOffset;
        float fullRatio = top <= minimum ? 1.0f : ((float) Math.abs(top)) / ((float) Math.abs(minimum));
        this.mCoverMainColorView.setAlpha(fullRatio);
        if (fullRatio < 0.5f) {
            this.mActionBarTitleView.setVisibility(View.INVISIBLE);
            float partialRatio = Math.min(1.0f, 1.0f - (fullRatio * 2.0f));
            this.mCoverChannelTitleView.setAlpha(partialRatio);
            this.mCoverChannelDescriptionView.setAlpha(partialRatio);
            this.mActionBarTitleView.setAlpha(0.0f);
        } else {
            this.mActionBarTitleView.setVisibility(View.VISIBLE);
            float partialRatio2 = Math.min(1.0f, (fullRatio - 0.5f) * 2.0f);
            this.mActionBarTitleView.setAlpha(partialRatio2);
            this.mCoverChannelTitleView.setAlpha(0.0f);
            this.mCoverChannelDescriptionView.setAlpha(0.0f);
        }
    }

    @Override
    public void onBindArticlePosition(Integer tabNum, int position) {
        // Keeps the highest position + 1 per tab; binding positions 0 to 9 gives 10, and scrolling
        // back to 3 leaves it at 10. A null tab is ignored, tab 0 counts as latest and any other
        // value counts as popular.
        if (tabNum != null) {
            if (tabNum.intValue() == 0) {
                if (this.latestArticleCount < (position + 1)) {
                    this.latestArticleCount = position + 1;
                }
            } else if (this.popularArticleCount < (position + 1)) {
                this.popularArticleCount = position + 1;
            }
        }
    }

    @Override
    public boolean isWatch(Integer tabNum) {
        // Tab 1 counts as watched only once the popular tab has been selected; a null tab or any
        // other tab always counts as watched.
        return tabNum != null && tabNum.intValue() == 1 ? this.popularTabSelected : true;
    }

    @Override
    protected void onShown() {
        // Starts a timing interval; when no user is loaded, the check below sends an error event
        // and calls restarter.restart().
        super.onShown();
        Analytics.sendGaScreen(getName());
        this.resumed = true;
        this.resumeTime = System.currentTimeMillis();
        if (AroundApplication.user() != null) {
            // Re-reads the follow state from the current user, then tells the child fragments they
            // are shown.
            refreshFollowButton();
            dispatchHiddenChanged(false);
            // onHidden clears the cover image, so it is reloaded here whenever channel info with a
            // cover is already present.
            if (!(this.channelInfo == null || this.channelInfo.getCoverImage() == null)) {
                Glide.clear(this.mCoverImageView);
                Glide.with(this).load(this.channelInfo.getCoverImage()).placeholder(R.color.black).centerCrop().into(this.mCoverImageView);
                return;
            }
            return;
        }
        Analytics.sendGaError("user null !!!");
        this.restarter.restart();
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        this.resumed = false;
        // The follow-change event is sent at most once per shown interval.
        if (this.followChanged) {
            this.followChanged = false;
            this.eventBus.send(new FollowingHashtagsChangedEvent());
        }
        // Example: shown at 10000 ms and hidden at 25000 ms adds 15000. Resetting resumeTime means
        // a second onHidden without an onShown in between adds nothing.
        if (this.resumeTime != 0) {
            this.durationMillis += System.currentTimeMillis() - this.resumeTime;
            this.resumeTime = 0;
        }
        dispatchHiddenChanged(true);
        // The cover bitmap is dropped while hidden and reloaded by onShown.
        Glide.clear(this.mCoverImageView);
        this.mCoverImageView.setImageDrawable(null);
    }

    /**
     * Forwards the hidden state to every non-null child fragment, which includes the pager pages.
     */
    private void dispatchHiddenChanged(boolean hidden) {
        if (getChildFragmentManager() != null) {
            List<Fragment> fragments = getChildFragmentManager().getFragments();
            if (fragments != null) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        fragment.onHiddenChanged(hidden);
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume map to onHidden and onShown only while the fragment is not hidden,
        // so no time is counted for a hidden fragment that is paused or resumed.
        if (!isHidden()) {
            onHidden();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onShown();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Read back in onActivityCreated.
        if (outState != null) {
            outState.putInt("cover_main_color", this.coverMainColor);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        AroundApplication.getInstance().adjustLayoutAll(view);
    }

    private void setupViews() {
        AppUtils.setTranslucentStyle(this.mStatusBarSpaceView);
        setupActionBar();
        setupCover();
        this.pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());
        // Tab numbers 0 and 1 must match the checks in onPageSelected, onBindArticlePosition and
        // isWatch.
        this.latestFragment = SearchedLatestArticleListFragment.builder().type(ArticleKind.Hashtag).searchValue(this.hashtag).tabNum(0).build();
        this.pagerAdapter.addPage(getString(R.string.tab_latest_article), this.latestFragment);
        this.popularFragment = SearchedPopularArticleListFragment.builder().type(ArticleKind.Hashtag).searchValue(this.hashtag).tabNum(1).build();
        this.pagerAdapter.addPage(getString(R.string.tab_popular_article), this.popularFragment);
        this.mPager.setAdapter(this.pagerAdapter);
        // An offscreen limit equal to the page count keeps both pages alive, so both receive
        // hidden changes and cover moves.
        this.mPager.setOffscreenPageLimit(this.pagerAdapter.getCount());
        this.mPager.setPagingEnabled(true);
        this.mTabs.setOnPageChangeListener(this);
        this.mTabs.setCustomTabView(R.layout.mystory_tab, R.id.tv_tab);
        this.mTabs.setSidePadding((int) (((float) getResources().getDimensionPixelSize(R.dimen.search_side_spacing)) * AroundApplication.getInstance().getScreenRatio()));
        this.mTabs.setDistributeEvenly(true);
        // The colorizer is given a reference to this fragment.
        this.mTabs.setCustomTabColorizer(new SearchedHashtagIndicatorColorProvider(this));
        this.mTabs.setViewPager(this.mPager);
        // A hardware layer, for the views whose alpha onTop changes on every scroll.
        this.mCoverMainColorView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mCoverChannelTitleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mCoverChannelDescriptionView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        this.mActionBarTitleView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public String getName() {
        return ScreenName.HashtagArticleList.name();
    }

    private void setupActionBar() {
        this.mShareView.setVisibility(View.VISIBLE);
        // The title is "#" followed by the decoded hashtag. It starts transparent because the
        // cover starts open, and onTop fades it in past half-collapsed.
        String hashtagTitle = String.format("%s%s", "#", this.hashtag);
        this.mActionBarTitleView.setAlpha(0.0f);
        this.mActionBarTitleView.setText(hashtagTitle);
        // Tapping the title shows the hashtag in a toast.
        this.mActionBarTitleView.setOnClickListener(v -> {
            if (hashtag != null) {
                ToastUtil.show(hashtag);
            }

        });
        this.mActionBarHashtagLikeView.setVisibility(View.VISIBLE);
        // Logs the click action after the follow toggle has run.
        this.mActionBarHashtagLikeView.setOnClickListener(v -> {
            onFollowClicked();

            AppUtils.onAction(ActionPreference.ClickAction.ClickSearchResultViewAction.INTEREST.actionName);

        });
        refreshFollowButton();
    }

    private void setupCover() {
        // The overlay starts transparent, matching the fully open cover.
        this.mCoverMainColorView.setAlpha(0.0f);
        String hashtagTitle = String.format("%s%s", "#", this.hashtag);
        this.mCoverChannelTitleView.setText(hashtagTitle);
        loadChannelInfo();
    }

    private void loadChannelInfo() {
        // Any earlier request is cancelled, so only one fetch can assign channelInfo.
        if (this.channelSubscription != null) {
            this.channelSubscription.unsubscribe();
        }
        //cover image 가져오는 API 호출!
        this.channelSubscription = this.articleService.getChannelInfo(ArticleKind.Hashtag, this.hashtag, null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(ch -> {
            // Fetched on an io thread and delivered on the main thread. Each emission replaces
            // channelInfo, errors are ignored, and the cover is bound only on completion, so a
            // failed request leaves the cover showing only its title.
            channelInfo = ch;
        }, throwable -> {
        }, () -> bindChannelInfo());
    }

    /**
     * Applies channelInfo once the fetch completes; a null channelInfo changes nothing.
     */
    private void bindChannelInfo() {
        if (this.channelInfo != null) {
            if (this.channelInfo.getCoverImage() != null) {
                Glide.clear(this.mCoverImageView);
                // Loaded through the fragment's RequestManager with a black placeholder and centre
                // crop; the listener receives this fragment.
                this.imageManager.load(this.channelInfo.getCoverImage()).placeholder(R.color.black).centerCrop().listener(new SearchedHashtagImageLoadListener(this)).into(this.mCoverImageView);
            }

            if (this.channelInfo.getPlaceHolders() != null && this.channelInfo.getPlaceHolders().size() > 0) {
                // Picks one placeholder uniformly; with three entries, the index is 0, 1 or 2.
                int newNum = new Random().nextInt(this.channelInfo.getPlaceHolders().size());
                this.placeHolderUrl = this.channelInfo.getPlaceHolders().get(newNum);

                // Broadcasts the same placeholder URL that writePlaceHolder returns.
                this.eventBus.send(new PlaceHolderRequest(this.placeHolderUrl));
            }

            if (this.channelInfo.getDescription() != null) {
                this.mCoverChannelDescriptionView.setVisibility(View.VISIBLE);
                this.mCoverChannelDescriptionView.setText(this.channelInfo.getDescription());
                // Tapping the description opens a dialog titled with the channel title, else the
                // hashtag, else the confirm string.
                this.mCoverChannelDescriptionView.setOnClickListener(v1 -> {
                    MessageDialog dialog = new MessageDialog(getActivity());
                    if (channelInfo.getTitle() != null) {
                        dialog.setTitle(channelInfo.getTitle());
                    } else if (hashtag != null) {
                        dialog.setTitle(hashtag);
                    } else {
                        dialog.setTitle(R.string.confirm);
                    }
                    // An empty description leaves the dialog message unset.
                    if (channelInfo.getDescription() != null && !channelInfo.getDescription().isEmpty()) {
                        dialog.setMessage(channelInfo.getDescription());
                    }
                    if (channelInfo.getButton() != null) {
                        // The custom button dismisses the dialog and opens the channel link, if
                        // present, with an ACTION_VIEW intent; without button text, a plain
                        // confirm button is shown.
                        dialog.setPositiveButton(channelInfo.getButton(), v -> {
                            dialog.dismiss();
                            if (channelInfo.getLink() != null) {
                                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(channelInfo.getLink())));
                            }
                        });
                    } else {
                        dialog.setPositiveButton(R.string.confirm);
                    }
                    dialog.show();
                });
            }
        }
    }

    /**
     * Checks the current user's followed hashtags for this one, comparing through
     * FollowingHashtag.equals against a probe built from the hashtag and null. A missing user
     * sends an error event and calls restarter.restart(); a missing user or a missing list returns
     * false.
     */
    private boolean isFollowingHashtag(String hashtag) {
        User user = AroundApplication.user();

        if (user == null || user.getFollowingHashtags() == null) {
            if (user == null) {
                Analytics.sendGaError("user null !!!");
                this.restarter.restart();
            }
            return false;
        }
        List<FollowingHashtag> hashtags = user.getFollowingHashtags();

        FollowingHashtag target = new FollowingHashtag(hashtag, null);
        for (FollowingHashtag item : hashtags) {
            if (target.equals(item)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.actionbar})
    void clickOnActionBar() {
    }

    @OnClick({R.id.actionbar_left})
    void clickOnActionBarLeft() {
        // Pops this screen only when the parent is a MainTabFragment; with any other parent, the
        // screen stays open.
        finish();
    }

    @OnClick({R.id.actionbar_share})
    void clickOnActionBarShare() {
        shareHashtag();
    }

    private void finish() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof MainTabFragment) {
            ((MainTabFragment) parentFragment).onPopBackStack();
        }
    }

    protected void shareHashtag() {
        // Passes the activity as a WeakReference, together with the hashtag and the channel info,
        // which stays null until the fetch completes.
        this.shareHelper.shareHashtag(new WeakReference<>(getActivity()), this.hashtag, this.channelInfo);
    }

    /**
     * The view's selected state decides the direction: selected means unfollow. The follow limit
     * is checked only for a hashtag the user does not already follow.
     */
    private void onFollowClicked() {
        boolean isAdded = isFollowingHashtag(this.hashtag);
        if (this.mActionBarHashtagLikeView.isSelected()) {
            // updateFollowState reads isSelected to choose between unfollow and follow, so it must
            // run before the selection is flipped.
            updateFollowState();
            this.mActionBarHashtagLikeView.setSelected(false);
            this.mActionBarHashtagLikeView.setText(this.unfollowIcon);
            ToastUtil.show(R.string.removed_favorite_hashtag);
        } else if (!isAdded && followCountLimitReached()) {
            showLimitDialog();
        } else {
            updateFollowState();
            this.mActionBarHashtagLikeView.setSelected(true);
            this.mActionBarHashtagLikeView.setText(this.followIcon);
            ToastUtil.show(R.string.added_favorite_hashtag);

            Analytics.sendGaEvent("구독하기", "searchArticle", hashtag);

        }
    }

    /**
     * True once the followed count reaches the capacity; with a capacity of 10, ten followed
     * hashtags block another follow while nine allow it. A missing list counts as 0.
     */
    private boolean followCountLimitReached() {
        User user = AroundApplication.user();
        int limit = user.getFollowingHashtagCapacity();

        List<FollowingHashtag> followingHashtags = user.getFollowingHashtags();


        int followingCount = followingHashtags != null ? followingHashtags.size() : 0;

        if (followingCount >= limit) {
            return true;
        }

        return false;
    }

    private void showLimitDialog() {
        // A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
        if (this.followDialog == null || !this.followDialog.isShowing()) {
            this.followDialog = new MessageDialog(getActivity());
            this.followDialog.setTitle(R.string.full_favorite_hashtag_title);
            this.followDialog.setMessage(R.string.full_favorite_hashtag_message);
            this.followDialog.setCanceledOnTouchOutside(false);
            this.followDialog.setPositiveButton(R.string.confirm);
            this.followDialog.show();
        }
    }

    /**
     * Follows or unfollows according to the current selected state; the AppUtils result says
     * whether anything changed.
     */
    private void updateFollowState() {
        boolean changed = false;
        if (this.mActionBarHashtagLikeView != null) {
            if (this.mActionBarHashtagLikeView.isSelected()) {
                changed = AppUtils.unfollowHashtag(this.hashtag, null);
            } else {
                changed = AppUtils.followHashtag(this.hashtag, null);
            }
        }

        // followChanged stays true until onHidden sends the change event.
        if (!this.followChanged && changed) {
            this.followChanged = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached both from the system and from ActivityResultEvents on the app bus; it acts only
        // on RESULT_OK while the fragment is visible.
        if (resultCode == Activity.RESULT_OK && isVisible()) {
            // Request codes are the ordinals of AroundConfig.ActivityName values.
            if (requestCode == AroundConfig.ActivityName.ArticleWriteActivityFromSearch.ordinal() && data != null) {
                Article article = (Article) data.getSerializableExtra("com.privibex.app.around.data.domain.Article");
                String searchText = data.getStringExtra("hashtag_value");
                // After an article is written under this hashtag, the pager jumps without
                // animation to the latest tab, unless it is already there.
                if (article != null && searchText != null && searchText.equals(this.hashtag) && this.currentPage != 0) {
                    this.mPager.setCurrentItem(0, false);
                }
            }

        }
    }

    /**
     * The selected state and icon text mirror whether the current user follows the hashtag;
     * followIcon marks following.
     */
    private void refreshFollowButton() {
        if (isFollowingHashtag(this.hashtag)) {
            this.mActionBarHashtagLikeView.setSelected(true);
            this.mActionBarHashtagLikeView.setText(this.followIcon);
        } else {
            this.mActionBarHashtagLikeView.setSelected(false);
            this.mActionBarHashtagLikeView.setText(this.unfollowIcon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first: articleService, eventBus, shareHelper and restarter are not
        // assigned anywhere else in this class.
        activityComponent().inject(this);
        // Glide request manager tied to the host activity, used by bindChannelInfo.
        this.imageManager = Glide.with(getActivity());
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.mTag = arguments.getString("tag");
            this.hashtag = this.mTag;
        }
        if (this.hashtag != null) {
            try {
                // Decodes percent escapes as UTF-8, so "caf%C3%A9" becomes "café" and "+" becomes
                // a space; a malformed escape throws IllegalArgumentException, and the raw value
                // is kept.
                this.hashtag = URLDecoder.decode(this.hashtag, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        // The thin icon marks not following, and the full icon marks following.
        this.unfollowIcon = getResources().getString(R.string.icon_follow_thin);
        this.followIcon = getResources().getString(R.string.icon_follow);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_hashtag_article, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // A recreated view replaces any earlier bus subscription rather than adding a second one.
        if (this.busSubscription != null) {
            this.busSubscription.unsubscribe();
        }
        this.busSubscription = new CompositeSubscription();
        // Bus events are observed on the main thread; only ActivityResultEvents are handled, and
        // they are routed into onActivityResult.
        this.busSubscription.add(AroundApplication.getInstance().bus()
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (event instanceof ActivityResultEvent) {
                        ActivityResultEvent resultEvent = (ActivityResultEvent) event;
                        onActivityResult(resultEvent.requestCode, resultEvent.resultCode, resultEvent.data);
                    }
                }));
        return view;
    }

    /**
     * Averages the bitmap colour off the main thread through AverageColorOnSubscribe, cancelling
     * any earlier run, and paints the result behind the cover. The colour is stored even if the
     * view is gone, so onSaveInstanceState still saves it.
     */
    void extractCoverColor(Bitmap bitmap) {
        if (this.colorSubscription != null) {
            this.colorSubscription.unsubscribe();
        }
        this.colorSubscription = Observable
                                    .create(new AverageColorOnSubscribe(this, bitmap))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(colorInteger -> {
                                        this.coverMainColor = colorInteger;
                                        if (this.mCoverMainColorView != null) {
                                            this.mCoverMainColorView.setBackgroundColor(this.coverMainColor);
                                        }
                                    });
    }

    // Swallows touches for two seconds after a touch lock was started
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Example: a lock started at 1000 swallows a touch at 2500. At 3100 the lock is cleared
        // and the event passes, and later events skip the time check.
        if (this.touchLockStart > 0) {
            if (this.touchLockStart + 2000 > System.currentTimeMillis()) {
                return true;
            }
            this.touchLockStart = 0;
        }
        return super.dispatchTouchEvent(ev);
    }

}

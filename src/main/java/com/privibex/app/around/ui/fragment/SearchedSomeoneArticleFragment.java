/*
 * Shows articles for one hashtag scoped to one "someone" value, as two tabs (latest and popular)
 * in a pager, with an action bar for following, aliasing and sharing that pair. onCreate reads the
 * arguments set by the builder. onViewCreated builds the pager and the action bar; the action bar
 * loads channel info for sharing and reflects follow state from the current user's following list.
 * Follow and alias edits made here set favoriteChanged, which onHidden turns into a single
 * FollowingHashtagsChangedEvent, while bus events update the follow button as long as the view
 * exists.
 */
package com.privibex.app.around.ui.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.event.HashtagSomeoneRequest;
import com.privibex.app.around.event.HashtagSomeoneRequestB;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.User;
import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.preference.AroundPreferences;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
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
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements WatchChecker so the tab fragments can ask whether their page counts as watched, and
 * listens to page changes to record when the popular tab is first opened.
 */
public class SearchedSomeoneArticleFragment
        extends BaseFragment
        implements Named, BasicArticleListFragment.WatchChecker, ViewPager.OnPageChangeListener {

    /**
     * Argument keys shared by the builder and onCreate.
     */
    public static final String HASHTAG = "hashtag";
    public static final String SOMEONE = "someone";

    @BindView(R.id.pager)
    ViewPagerFixed mPager;
    @BindView(R.id.tabs)
    SlidingTabLayout mTabs;

    /*
     * 액션바 영역 시작
     */
    @BindView(R.id.actionbar)
    View mActionBar;

    @BindView(R.id.tv_actionbar_title)
    TextView mActionBarTitleView;

    @BindView(R.id.actionbar_hashtag_like)
    TextView mActionBarHashtagLikeView;

    @BindView(R.id.ll_actionbar_channel_edit)
    View mActionBarTitleEdit;

    @BindView(R.id.actionbar_share)
    View mShareView;

    @BindView(R.id.tv_actionbar_emotion_emoticon)
    EmotionEmoticonTextView mActionBarEmotionEmoticonView;

    @BindView(R.id.tv_actionbar_place_icon)
    View mActionBarPlaceIconView;
    /*
     * 액션바 영역 끝
     */

    protected ArticleKind searchType = ArticleKind.Hashtag;
    /**
     * Decoded from URL form in onCreate; together with someone it identifies the followed entry
     * through FollowingHashtag equality.
     */
    protected String hashtag = null;
    protected String someone = null;

    /**
     * Button texts: unfollowIcon is shown while the pair is not followed and followIcon while it
     * is; both are loaded from resources in onCreate.
     */
    private String unfollowIcon = null;
    private String followIcon = null;
    /**
     * A non-null alias means the title view shows this custom name instead of the formatted
     * hashtag; the edit dialog uses that to decide whether to prefill its input.
     */
    private String alias = null;

    /**
     * Set by follow, unfollow or alias edits; onHidden sends one change event and resets it, so
     * several edits made while the screen is visible produce one notification.
     */
    private boolean favoriteChanged = false;
    private MessageDialog fullFavoriteDialog = null;
    MessageDialog titleDialog;
    private MessageDialog favoriteTipDialog = null;
    /**
     * Becomes true the first time page 1 is selected and is never reset, which feeds isWatch.
     */
    private boolean popularTabSelected = false;
    /**
     * Remembers within this instance that the tip was already shown or dismissed, so the
     * preference is not read again.
     */
    private boolean favoriteTipShown = false;

    private TitledFragmentPagerAdapter pagerAdapter;
    private SearchedLatestArticleListFragment latestArticleFragment;
    private SearchedPopularArticleListFragment popularArticleFragment;

    private ChannelBanner channelInfo;
    private Unbinder unbinder;

    @Inject
    ArticleRepository channelRepository;

    @Inject
    EventBus eventBus;

    @Inject
    AppRestarter appLauncher;

    @Inject
    AroundPreferences preferences;

    @Inject
    ShareDialogController shareManager;

    /**
     * Holds only the latest channel info request; loadChannelInfo cancels the previous one before
     * starting a new one.
     */
    private Subscription channelInfoSubscription;
    private CompositeSubscription busSubscription;


    public static SomeoneArticleFragmentBuilder builder() {
        return new SomeoneArticleFragmentBuilder();
    }

    /**
     * Both pages are built from the same type, hashtag and someone and differ only in tabNum 0 and
     * 1, which match the positions checked in isWatch and onPageSelected.
     */
    private void setupViewPager() {
        setupActionBar();

        pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

        latestArticleFragment = SearchedLatestArticleListFragment.builder().type(this.searchType).searchValue(this.hashtag).someone(this.someone).tabNum(0).build();
        pagerAdapter.addPage(getString(R.string.tab_latest_article), latestArticleFragment);

        popularArticleFragment = SearchedPopularArticleListFragment.builder().type(this.searchType).searchValue(this.hashtag).someone(this.someone).tabNum(1).build();
        pagerAdapter.addPage(getString(R.string.tab_popular_article), popularArticleFragment);

        mPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count (2), so both tab fragments stay alive and both
        // receive dispatchHiddenChanged.
        mPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mPager.setPagingEnabled(true);
        // Converts 8 dp to pixels; on a screen with density 3.0 this gives 24 px between pages,
        // and the cast truncates any fraction.
        int marginPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mPager.setPageMargin(marginPx);

        // The tab strip passes page events on to this fragment, which is how onPageSelected sees
        // tab changes.
        mTabs.setOnPageChangeListener(this);
        mTabs.setCustomTabView(R.layout.mystory_tab, R.id.tv_tab);
        // The side padding scales with the app's screen ratio: a 16 px dimension with a ratio of
        // 1.5 becomes 24 px.
        int searchSideSpacing = (int) (getResources().getDimensionPixelSize(R.dimen.search_side_spacing) * AroundApplication.getInstance().getScreenRatio());
        mTabs.setSidePadding(searchSideSpacing);
        mTabs.setDistributeEvenly(true);
        mTabs.setCustomTabColorizer(new SearchedSomeoneTabColorizer(this));
        mTabs.setViewPager(mPager);
    }

    @OnClick(R.id.actionbar)
    void clickOnActionBar() {
    }

    @OnClick(R.id.actionbar_left)
    void clickOnActionBarLeft() {
        // Leaving the screen relies on finish, which pops only under MainTabFragment.
        finish();
    }

    @OnClick(R.id.actionbar_hashtag_like)
    void clickOnActionBarHashtagLike() {
        // The selected state of the like view is treated as the follow state; this lookup only
        // decides whether the capacity check applies.
        FollowingHashtag currentFollowingHashtag = findFollowingHashtag(hashtag, someone);

        // Unfollow path: toggleHashtagFollow reads the still-selected view and therefore
        // unfollows, so the view is deselected only after that call.
        if (mActionBarHashtagLikeView.isSelected()) {
            toggleHashtagFollow();
            mActionBarHashtagLikeView.setSelected(false);
            mActionBarHashtagLikeView.setText(unfollowIcon);

            mActionBarTitleEdit.setVisibility(View.GONE);
            // Clearing alias puts the formatted hashtag back as the title, and the rename control
            // is hidden.
            alias = null;
            mActionBarTitleView.setText(String.format(getString(R.string.someone_hashtag), hashtag));
            ToastUtil.show(R.string.removed_favorite_hashtag);
        } else {
            // The capacity check applies only when the pair is not in the list yet, and a null
            // list counts as 0 entries. For example, a capacity of 10 with 10 entries shows the
            // full dialog and returns without following or logging the action.
            if (currentFollowingHashtag == null) {
                User user = AroundApplication.user();
                int hashtagCapacity = user.getFollowingHashtagCapacity();
                int hCount = user.getFollowingHashtags() != null ? user.getFollowingHashtags().size() : 0;

                if( hCount >= hashtagCapacity ) {
                    // A new dialog is created only when none is showing, so repeated taps don't
                    // stack dialogs.
                    if (fullFavoriteDialog == null || !fullFavoriteDialog.isShowing()) {
                        fullFavoriteDialog = new MessageDialog(getActivity());
                        fullFavoriteDialog.setTitle(R.string.full_favorite_hashtag_title);
                        fullFavoriteDialog.setMessage(R.string.full_favorite_hashtag_message);
                        fullFavoriteDialog.setCanceledOnTouchOutside(false);
                        fullFavoriteDialog.setPositiveButton(R.string.confirm);
                        fullFavoriteDialog.show();
                    }

                    return;
                }
            }

            // Called while the view is still unselected, so the toggle follows; the view is
            // selected afterwards.
            toggleHashtagFollow();
            mActionBarHashtagLikeView.setSelected(true);
            mActionBarHashtagLikeView.setText(followIcon);
            mActionBarTitleEdit.setVisibility(View.VISIBLE);
            ToastUtil.show(R.string.added_favorite_hashtag);
        }
        // The action is logged for follow and unfollow alike, but not when the capacity dialog
        // returned early.
        AppUtils.onAction(ActionPreference.ClickAction.ClickSomeoneHashtagViewAction.INTEREST.actionName);
    }

    /**
     * Chooses unfollow when the like view is selected and follow otherwise; the boolean returned
     * by AppUtils decides whether a change happened. With no view, nothing is called and changed
     * is false. favoriteChanged only ever moves from false to true here.
     */
    private void toggleHashtagFollow() {
        boolean changed = mActionBarHashtagLikeView != null
                ? mActionBarHashtagLikeView.isSelected()
                        ? AppUtils.unfollowHashtag(hashtag, someone)
                        : AppUtils.followHashtag(hashtag, someone)
                : false;
        if (!favoriteChanged && changed) {
            favoriteChanged = true;
        }
    }

    @OnClick(R.id.actionbar_share)
    void clickOnActionBarShare() {
        shareHashtag();
    }

    @OnClick(R.id.tv_actionbar_title)
    void clickOnActionBarTitle() {
        // Shows the full formatted hashtag, which helps when the title shows an alias or is cut
        // off.
        ToastUtil.show(String.format(getString(R.string.someone_hashtag), hashtag));
    }

    @OnClick(R.id.ll_actionbar_channel_edit)
    void clickOnActionBarChannelEdit() {
        // Only one title dialog at a time; a tap while one is showing does nothing.
        if (titleDialog != null && titleDialog.isShowing()) {
            return;
        }

        titleDialog = new MessageDialog(getActivity());
        titleDialog.setTitle(R.string.someone_hashtag_title_dialog_title);
        String contentMessage = getString(R.string.someone_hashtag_title_dialog_desc);

        titleDialog.addInput(contentMessage, null, 7);

        EditText input = titleDialog.findViewById(R.id.input);
        input.setSingleLine(true);

        // Prefills the current title only while an alias is in use, and selects all of it so
        // typing replaces it; otherwise the input starts empty rather than showing the formatted
        // default.
        if (alias != null && mActionBarTitleView != null && mActionBarTitleView.getText() != null) {
            input.setText(mActionBarTitleView.getText());
            input.setSelection(0, input.getText().length());
        } else {
            input.setText(null);
        }

        // Blank or whitespace-only input leaves the dialog open and changes nothing. Otherwise the
        // alias is stored untrimmed and shown as the title, then copied onto the matching entry in
        // the user's list. If the pair is not in the list, or the list is empty, only the title
        // changes and favoriteChanged keeps its value.
        titleDialog.setPositiveButton(R.string.confirm, v -> {
            if (titleDialog == null) return;

            EditText inputEditText = titleDialog.findViewById(R.id.input);
            if (inputEditText.getText() == null || inputEditText.getText().toString().trim().isEmpty()) {
                return;
            }

            titleDialog.dismiss();

            alias = inputEditText.getText().toString();
            mActionBarTitleView.setText(alias);

            ArrayList<FollowingHashtag> followingHashtags = AroundApplication.user().getFollowingHashtags();

            if (followingHashtags == null || followingHashtags.isEmpty()) {
                return;
            }

            FollowingHashtag followingHashtag = new FollowingHashtag(hashtag, someone);

            for (FollowingHashtag currFollowingHashtag : followingHashtags) {
                if (currFollowingHashtag.equals(followingHashtag)) {
                    currFollowingHashtag.setAlias(alias);
                    favoriteChanged = true;
                    break;
                }
            }
        });

        TextView positive = titleDialog.getPositiveButton();
        input.addTextChangedListener(new TitleTextWatcher(this, positive));

        titleDialog.setNegativeButton(R.string.cancel);

        // The keyboard opens together with the dialog so the user can type into the input at once.
        titleDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        titleDialog.show();
    }

    protected void shareHashtag() {
        // The activity is passed inside a WeakReference, so the share controller does not hold it
        // strongly.
        final WeakReference<Activity> activity = new WeakReference<>(getActivity());

        // channelInfo is null until loadChannelInfo delivers a result, and it keeps its old value
        // if that request failed.
        shareManager.shareSomeoneHashtag(activity, hashtag, someone, channelInfo);
    }

    /**
     * Pops the back stack only when the parent is a MainTabFragment; under any other parent, or
     * with none, nothing happens.
     */
    public void finish() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof MainTabFragment) {
            ((MainTabFragment) fragment).onPopBackStack();
        }
    }

    /*
     * Named interface
     */
    @Override
    public String getName() {
        return Named.ScreenName.SomeoneArticleList.name();
    }

    /*
     * WatchChecker interface
     */
    @Override
    public boolean isWatch(Integer currentPager) {
        // the popular tab counts as watched only once it has been selected
        if (currentPager != null && currentPager == 1) {
            return popularTabSelected;
        }

        // Every other page, and a null index, counts as watched.
        return true;
    }

    /*
     * Fragment
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @Inject field is used by the later lifecycle methods.
        activityComponent().inject(this);

        // Without arguments, both hashtag and someone stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.hashtag = bundle.getString(HASHTAG);
            this.someone = bundle.getString(SOMEONE);
        }

        // the hashtag argument is URL-encoded
        try {
            // '+' decodes to a space and %XX escapes to characters, so "a+b%23" becomes "a b#". A
            // malformed escape such as a lone '%' raises IllegalArgumentException, which is
            // caught, so the raw value is kept.
            this.hashtag = URLDecoder.decode(this.hashtag, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        this.unfollowIcon = getResources().getString(R.string.icon_follow_thin);
        this.followIcon = getResources().getString(R.string.icon_follow);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article, container, false);
        // Fills the @BindView fields and the @OnClick handlers; the unbinder is kept for
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // A subscription left from an earlier view is cancelled first, so the same event is not
        // handled twice.
        if (this.busSubscription != null) {
            this.busSubscription.unsubscribe();
        }
        this.busSubscription = new CompositeSubscription();
        // Events are observed on the main thread because both handlers change views; only the two
        // follow request types are acted on and all other events are ignored.
        this.busSubscription.add(AroundApplication.getInstance().bus().toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe((o) -> {
            if (o instanceof HashtagSomeoneRequest) {
                onHashtagLiked((HashtagSomeoneRequest) o);
            } else if (o instanceof HashtagSomeoneRequestB) {
                onHashtagUnliked((HashtagSomeoneRequestB) o);
            }
        }));
        return view;
    }

    @Override
    public void onDestroyView() {
        // The bus is unsubscribed before unbinding, so no late event handler touches views that
        // unbind has cleared.
        if (busSubscription != null) {
            busSubscription.unsubscribe();
        }

        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Position 1 is the popular tab added second in setupViewPager.
        if (position == 1) {
            popularTabSelected = true;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause counts as hiding only while the fragment is not hidden; onResume makes the same
        // check before calling onShown.
        if (isHidden()) {
            return;
        }
        onHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isHidden()) {
            return;
        }
        onShown();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the views bound in onCreateView; the tip check runs after the app has adjusted the
        // layout.
        setupViewPager();
        AroundApplication.getInstance().adjustLayoutAll(view);
        showFavoriteTipIfNeeded();
    }

    @Override
    protected void onShown() {
        super.onShown();

        Analytics.sendGaScreen(getName());

        // Without a user, the screen reports an error and restarts the app instead of reading
        // follow state.
        if (AroundApplication.user() == null) {
            Analytics.sendGaError("user null !!!");
            appLauncher.restart();
            return;
        }

        // Refreshes the follow button in case the list changed while the screen was hidden, then
        // tells the child tabs that they are visible.
        updateFollowState();
        dispatchHiddenChanged(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }

    private void onHashtagLiked(HashtagSomeoneRequest hashtagLiked) {
        // Matches only when both hashtag and someone equal this screen's values; an event with a
        // null field never matches. Only the views change here: AppUtils is not called and
        // favoriteChanged is not set.
        if (hashtagLiked.hashtag != null && hashtagLiked.hashtag.equals(this.hashtag)&&
                hashtagLiked.someone != null && hashtagLiked.someone.equals(this.someone)) {
            mActionBarHashtagLikeView.setSelected(true);
            mActionBarHashtagLikeView.setText(followIcon);
            mActionBarTitleEdit.setVisibility(View.VISIBLE);
            Analytics.sendGaEvent("구독하기", "someoneArticle", hashtagLiked.hashtag);
        }
    }

    private void onHashtagUnliked(HashtagSomeoneRequestB hashtagUnliked) {
        // Mirrors onHashtagLiked for unfollow; the alias and the title text are left unchanged.
        if (hashtagUnliked.hashtag != null && hashtagUnliked.hashtag.equals(this.hashtag)&&
                hashtagUnliked.someone != null && hashtagUnliked.someone.equals(this.someone)) {
            mActionBarHashtagLikeView.setSelected(false);
            mActionBarHashtagLikeView.setText(unfollowIcon);
            mActionBarTitleEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Linear search that compares a probe built from the pair with FollowingHashtag.equals and
     * returns the stored instance, so callers can read or set its alias. A null user restarts the
     * app and returns null, which callers treat as not followed.
     */
    private FollowingHashtag findFollowingHashtag(String hashtag, String someone) {
        User user = AroundApplication.user();
        if (user == null) {
            Analytics.sendGaError("user null !!!");
            appLauncher.restart();
            return null;
        }

        if (user.getFollowingHashtags() != null) {
            ArrayList<FollowingHashtag> followingHashtags = user.getFollowingHashtags();
            FollowingHashtag searchFollowingHashtag = new FollowingHashtag(hashtag, someone);

            for (FollowingHashtag followingHashtag : followingHashtags) {
                if (followingHashtag.equals(searchFollowingHashtag)) return followingHashtag;
            }
        }

        return null;
    }

    private void loadChannelInfo() {
        if (channelInfoSubscription != null) {
            channelInfoSubscription.unsubscribe();
        }

        // Fetches on the io scheduler and stores the result on the main thread; errors are
        // ignored.
        channelInfoSubscription = channelRepository.getChannelInfo(this.searchType, this.hashtag, this.someone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((entry) -> {
                    channelInfo = entry;
                }, (error) -> {
                    // do nothing
                });
    }

    /**
     * Shows the like and share buttons, hides the emotion and place icons and sets the default
     * title, which updateFollowState may then replace with the alias.
     */
    private void setupActionBar() {
        mActionBarHashtagLikeView.setVisibility(View.VISIBLE);
        mShareView.setVisibility(View.VISIBLE);
        mActionBarTitleView.setText(String.format(getString(R.string.someone_hashtag), hashtag));
        mActionBarEmotionEmoticonView.setVisibility(View.GONE);
        mActionBarPlaceIconView.setVisibility(View.GONE);
        mActionBarHashtagLikeView.setVisibility(View.VISIBLE);

        updateFollowState();
        loadChannelInfo();
    }

    /**
     * The persisted flag is read until it becomes true, and the in-memory flag stops repeats
     * within this instance. The flag is written only when the user taps the tip, so a tip closed
     * another way is shown again by a new instance.
     */
    private void showFavoriteTipIfNeeded() {
        if (!this.favoriteTipShown) {
            this.favoriteTipShown = preferences.getSearchedSomeoneArticleFavoriteTip(false);
        }

        if (this.favoriteTipShown) {
            return;
        }

        this.favoriteTipShown = true;

        // Posted to the action bar's queue, so the dialog is built after onViewCreated has
        // returned.
        mActionBar.post(() -> {
            favoriteTipDialog = new MessageDialog(AroundApplication.getInstance().getActivity());

            View floatingContent = this.favoriteTipDialog.findViewById(R.id.root);
            floatingContent.setBackgroundColor(Color.TRANSPARENT);

            WindowManager.LayoutParams alertParams = this.favoriteTipDialog.getWindow().getAttributes();
            this.favoriteTipDialog.getWindow().setGravity(Gravity.TOP | Gravity.START);
            this.favoriteTipDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;

            // alertParams is the window's own attribute object, so with top-start gravity an x and
            // y of 0 place the tip at the top-left corner.
            alertParams.x = 0;
            alertParams.y = 0;
            this.favoriteTipDialog.getWindow().setDimAmount(0.5f);

            // add content to the created dialog window
            this.favoriteTipDialog.addView(R.layout.searched_somone_article_favorite_tip);
            this.favoriteTipDialog.setWidth((WindowManager.LayoutParams.MATCH_PARENT));
            // Outside touches are disabled below, so tapping the content is how the tip is closed,
            // and that tap also stores the seen flag.
            floatingContent.setOnClickListener(v -> {
                if (this.favoriteTipDialog != null) {
                    this.favoriteTipDialog.dismiss();
                }
                preferences.putSearchedSomeoneArticleFavoriteTip(true);
            });

            this.favoriteTipDialog.setCanceledOnTouchOutside(false);

            this.favoriteTipDialog.show();
        });
    }

    /**
     * Applies the alias only when the stored entry has one. When the pair is not followed, the
     * title and alias are left as they are.
     */
    private void updateFollowState() {
        FollowingHashtag followingHashtag = findFollowingHashtag(hashtag, someone);
        if (followingHashtag != null) {
            mActionBarHashtagLikeView.setSelected(true);
            mActionBarHashtagLikeView.setText(followIcon);
            mActionBarTitleEdit.setVisibility(View.VISIBLE);
            if (followingHashtag.getAlias() != null) {
                alias = followingHashtag.getAlias();
                mActionBarTitleView.setText(alias);
            }
        } else {
            mActionBarHashtagLikeView.setSelected(false);
            mActionBarHashtagLikeView.setText(unfollowIcon);
            mActionBarTitleEdit.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // Sends at most one change event for all edits made since the last hide, then clears the
        // flag.
        if (this.favoriteChanged) {
            this.favoriteChanged = false;
            this.eventBus.send(new FollowingHashtagsChangedEvent());
        }

        // Open dialogs are closed on hide, so none stays on top of the next screen.
        MessageDialog.dismiss(this.titleDialog);
        MessageDialog.dismiss(this.fullFavoriteDialog);
        MessageDialog.dismiss(this.favoriteTipDialog);

        dispatchHiddenChanged(true);
    }

    /**
     * Forwards the visibility change to every non-null child fragment, which includes both tab
     * lists.
     */
    private void dispatchHiddenChanged(boolean hidden) {
        if (getChildFragmentManager() == null) return;

        final List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments == null) return;
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    public static final class SomeoneArticleFragmentBuilder {
        private String hashtag;
        private String someone;

        private SomeoneArticleFragmentBuilder() {
        }

        public SomeoneArticleFragmentBuilder hashtag(String hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SomeoneArticleFragmentBuilder someone(String someone) {
            this.someone = someone;
            return this;
        }

        public SearchedSomeoneArticleFragment build() {
            // Returns null unless both hashtag and someone were set, so callers must check the
            // result.
            if (this.hashtag == null || this.someone == null) {
                return null;
            }
            SearchedSomeoneArticleFragment fragment = new SearchedSomeoneArticleFragment();
            // The Bundle is sized for the two arguments that onCreate reads back.
            Bundle bundle = new Bundle(2);
            bundle.putString(HASHTAG, this.hashtag);
            bundle.putString(SOMEONE, this.someone);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}

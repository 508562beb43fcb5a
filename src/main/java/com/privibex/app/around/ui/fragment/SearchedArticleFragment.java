/*
 * Shows search results for a hashtag, place, post card or other article kind as a two-tab pager of
 * latest and popular article lists, under an action bar with the title, a follow toggle, share and
 * channel info. onCreate reads the arguments that the nested Builder wrote. onCreateView binds the
 * views and subscribes to the application bus, and onViewCreated then builds the pager, the action
 * bar and the channel info request. onResume and onPause forward to onShown and onHidden only
 * while the fragment is not hidden; those two track visible time and flush a pending follow
 * change. onDestroyView cancels the subscriptions and, for hashtags, reports how far each tab was
 * scrolled and how long it was viewed.
 */
package com.privibex.app.around.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import javax.inject.Inject;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig.ActivityName;
import com.privibex.app.around.AroundConfig.PreferenceKey;
import com.privibex.app.around.R;
import com.privibex.app.around.common.widget.EmotionEmoticonTextView;
import com.privibex.app.around.common.widget.slidingtab.SlidingTabLayout;
import com.privibex.app.around.event.ActivityResultEvent;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.event.BoundViewHolder;
import com.privibex.app.around.data.FollowingHashtagsChangedEvent;
import com.privibex.app.around.event.PlaceHolderRequest;
import com.privibex.app.around.event.ShareDialogController;
import com.privibex.app.around.config.ConsumptionCallback;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ChannelBanner;
import com.privibex.app.around.model.Emoticon;
import com.privibex.app.around.model.FollowingHashtag;
import com.privibex.app.around.model.User;
import com.privibex.app.around.model.UserStats;
import com.privibex.app.around.preference.ActionPreference.ClickAction.ClickSearchResultViewAction;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.ui.adapter.TitledFragmentPagerAdapter;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.widget.ViewPagerFixed;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ArticleKind;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchedArticleFragment
	extends BaseFragment
	implements BasicArticleListFragment.WritePlaceHolderProvider,
	           BasicArticleListFragment.ArticlePositionListener,
	           BasicArticleListFragment.WatchChecker,
	           ViewPager.OnPageChangeListener {

	/**
	 * Argument keys that the Builder writes and onCreate reads; HASHTAG_VALUE is read instead from
	 * the result Intent in onActivityResult.
	 */
	public static final String TITLE = "title";
	public static final String VALUE = "value";
	public static final String ID_VALUE = "id_value";
	public static final String SUBTITLE = "subtitle";
	public static final String TYPE = "type";
	public static final String EMOTICON = "emoticon";
	public static final String FROM_ARTICLE_ID = "from_article_id";
	public static final String HASHTAG_VALUE = "hashtag_value";

	@Inject
	EventBus eventBus;

	@Inject
	ArticleRepository apiService;

	@Inject
	ShareDialogController shareHelper;

	@Inject
	AppRestarter appRestarter;

	@Nullable
	@BindView(R.id.actionbar)
	View mActionBar;

	@Nullable
	@BindView(R.id.ll_actionbar_channel_info)
	View mActionBarChannelInfoView;

	@Nullable
	@BindView(R.id.actionbar_share)
	View mShareView;

	@Nullable
	@BindView(R.id.tv_actionbar_title)
	TextView mActionBarTitleView;

	@Nullable
	@BindView(R.id.actionbar_hashtag_like)
	TextView mActionBarHashtagLikeView;

	@Nullable
	@BindView(R.id.tv_actionbar_emotion_emoticon)
	EmotionEmoticonTextView mActionBarEmotionEmoticonView;

	@Nullable
	@BindView(R.id.tv_actionbar_place_icon)
	View mActionBarPlaceIconView;

	@Nullable
	@BindView(R.id.tabs)
	SlidingTabLayout mTabs;

	@Nullable
	@BindView(R.id.pager)
	ViewPagerFixed mPager;

	private TitledFragmentPagerAdapter pagerAdapter;
	private SearchedLatestArticleListFragment latestFragment;
	private SearchedPopularArticleListFragment popularFragment;
	/**
	 * Set once page 1 (popular) is selected. isWatch returns it for tab 1, and while it is false
	 * onDestroyView reports zero popular articles.
	 */
	private boolean popularVisited = false;

	private MessageDialog fullFavoriteDialog = null;

	/**
	 * Floating tip built in showSomeoneHashtagTip; it is dismissed when the pager leaves page 0
	 * and in onDestroyView.
	 */
	@Nullable
	MessageDialog tipDialog = null;
	/**
	 * True between onShown and onHidden; the tip dialog is shown only while this is set.
	 */
	private boolean resumed = false;
	private Long fromArticleId = null;
	/**
	 * Copy of the preference flag, set to true before the tip is built, so the tip is built at
	 * most once per fragment instance.
	 */
	private boolean tipShown = false;
	/**
	 * Time at which touch blocking started, or 0 when touches are not blocked; dispatchTouchEvent
	 * swallows touches for up to 2000 ms after it.
	 */
	private long touchBlockUntil = 0;
	/**
	 * Two-element buffer reused for getLocationOnScreen and allocated on first use.
	 */
	private int[] tipLocation = null;
	private CompositeSubscription busSubscriptions;
	/**
	 * Selected pager index: 0 is the latest tab and 1 the popular tab.
	 */
	private int currentPage = 0;
	private String unfavoriteIcon = null;
	private String favoriteIcon = null;

	/**
	 * Search parameters restored from the arguments in onCreate and passed to both child list
	 * fragments.
	 */
	protected ArticleKind type = ArticleKind.Article;
	protected String value = null;
	protected Long idValue = null;
	protected String title = null;
	protected String subtitle = null;
	protected Emoticon emoticon = null;

	/**
	 * Channel place holder picked at random, returned by writePlaceHolder; it stays null until
	 * channel info arrives with place holders.
	 */
	private String placeHolder;
	private ChannelBanner channelInfo;

	/**
	 * Viewing statistics sent in onDestroyView. resumeTime starts the current visible span (0 when
	 * there is none). latestPosition and popularPosition hold the furthest 1-based bound position
	 * per tab. durationTotal sums the finished spans in milliseconds.
	 */
	private long resumeTime = 0;
	private long latestPosition = 0;
	private long popularPosition = 0;
	private long durationTotal = 0;

	private Subscription channelInfoSubscription;
	private Unbinder unbinder;
	private boolean followChanged = false;

	public static Builder builder() {
		return new Builder();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs first because later steps use injected fields, for example apiService in
		// subscribeChannelInfo and eventBus in showChannelInfo.
		activityComponent().inject(this);

		final Bundle bundle = getArguments();
		if (bundle != null) {
			type = ArticleKind.Article;

			type = (ArticleKind) bundle.getSerializable(TYPE);

			// HashtagPlace is handled as Hashtag from here on, so the action bar, follow toggle
			// and channel info take the hashtag path.
			if (type == ArticleKind.HashtagPlace) {
				type = ArticleKind.Hashtag;
			}
			title = bundle.getString(TITLE);
			value = bundle.getString(VALUE);
			// getLong returns the -1 default when the Builder left ID_VALUE out because it was
			// null, so -1 maps back to null; a stored id of -1 would also come back as null.
			idValue = bundle.getLong(ID_VALUE, -1);
			if (idValue == -1) {
				idValue = null;
			}
			subtitle = bundle.getString(SUBTITLE);
			Serializable serializable = bundle.getSerializable(EMOTICON);
			if (serializable instanceof Emoticon) {
				emoticon = (Emoticon) serializable;
			}

			// Same -1 to null mapping as idValue, for the article the search was opened from.
			fromArticleId = bundle.getLong(FROM_ARTICLE_ID, -1);
			if (fromArticleId == -1) {
				fromArticleId = null;
			}
		}

		// The value may arrive URL-encoded: "a%20b" decodes to "a b", and "+" also becomes a
		// space. A malformed escape such as "%zz" throws IllegalArgumentException, which is
		// logged, and the undecoded value is kept.
		if (value != null) {
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
		}

		// Texts for the like view in its unfollowed and followed states; refreshHashtagLikeState
		// and toggleHashtagFollow switch between them.
		unfavoriteIcon = getResources().getString(R.string.icon_heart);
		favoriteIcon = getResources().getString(R.string.icon_heart_filled);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		final View root = inflater.inflate(R.layout.fragment_searched_article, container, false);
		// The Unbinder is kept so that onDestroyView can release the bound views.
		unbinder = ButterKnife.bind(this, root);

		// This method runs again when the view is recreated, so the old bus subscription is
		// cancelled first and events are not handled twice.
		if (busSubscriptions != null) {
			busSubscriptions.unsubscribe();
		}

		busSubscriptions = new CompositeSubscription();

		// Bus events are handled on the main thread because both handlers touch views. A
		// BoundViewHolder may trigger the tip, and an ActivityResultEvent is routed into
		// onActivityResult.
		busSubscriptions.add(AroundApplication.getInstance()
			.bus().toObservable()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(event -> {
				if (event instanceof BoundViewHolder) {
					showSomeoneHashtagTip(((BoundViewHolder) event));
				} else if (event instanceof ActivityResultEvent) {
					ActivityResultEvent resultEvent = (ActivityResultEvent) event;
					onActivityResult(resultEvent.requestCode, resultEvent.resultCode, resultEvent.data);
				}
			}));

		return root;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The pager and action bar need the bound views, so they are set up here, after the
		// binding in onCreateView.
		setupPager();

		AroundApplication.getInstance().adjustLayoutAll(view);
	}

	/**
	 * The action bar is set up first. Latest goes to index 0 and popular to index 1, and each
	 * child gets a tabNum equal to its index, which onBindArticlePosition and isWatch depend on.
	 * Only the latest list receives fromArticleId.
	 */
	private void setupPager() {
		setupActionBar();

		pagerAdapter = new TitledFragmentPagerAdapter(getChildFragmentManager());

		latestFragment = SearchedLatestArticleListFragment.builder()
			.type(type)
			.searchValue(value)
			.searchIdValue(idValue)
			.fromArticleId(fromArticleId)
			.tabNum(0)
			.build();

		pagerAdapter.addPage(getString(R.string.tab_latest_article), latestFragment);

		popularFragment = SearchedPopularArticleListFragment.builder()
			.type(type)
			.searchValue(value)
			.searchIdValue(idValue)
			.tabNum(1)
			.build();

		pagerAdapter.addPage(getString(R.string.tab_popular_article), popularFragment);

		mPager.setAdapter(pagerAdapter);
		// The limit equals the page count (2), so both list fragments stay alive while the user
		// switches tabs.
		mPager.setOffscreenPageLimit(pagerAdapter.getCount());
		mPager.setPagingEnabled(true);

		// Page changes arrive through the tab layout and reach onPageSelected, which keeps
		// currentPage up to date.
		mTabs.setOnPageChangeListener(this);
		mTabs.setCustomTabView(R.layout.mystory_tab, R.id.tv_tab);
		// For example, a 40 px dimension at screen ratio 1.5 gives 60 px of side padding; the cast
		// drops any fraction.
		int sidePadding = (int) (getResources().getDimensionPixelSize(R.dimen.search_side_spacing) * AroundApplication.getInstance().getScreenRatio());
		mTabs.setSidePadding(sidePadding);
		mTabs.setDistributeEvenly(true);
		mTabs.setCustomTabColorizer(new SearchedArticleIndicatorColorizer(this));
		mTabs.setViewPager(mPager);
	}

	/**
	 * Only hashtag and post card searches request channel info. A pending request is cancelled, so
	 * only the newest result is stored. Each result is saved in onNext and applied in onCompleted.
	 * Errors are ignored, so after a failure channelInfo keeps its earlier value and
	 * showChannelInfo is not called.
	 */
	private void subscribeChannelInfo() {
		if (type == ArticleKind.Hashtag || type == ArticleKind.PostCard) {

			if (channelInfoSubscription != null) {
				channelInfoSubscription.unsubscribe();
			}

			final SearchedArticleFragment self = this;

			channelInfoSubscription = apiService.getChannelInfo(type, value, null)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(channelInfo -> this.channelInfo = channelInfo,
					throwable -> {
					},
					() -> {
						self.showChannelInfo();
					});
		}
	}

	/**
	 * Pops back only when the parent is a MainTabFragment; with any other parent this does
	 * nothing.
	 */
	private void finish() {
		Fragment parent = getParentFragment();
		if (parent instanceof MainTabFragment) {
			((MainTabFragment) parent).onPopBackStack();
		}
	}

	/**
	 * The title comes from one of three cases. An explicit title wins. Without one, a hashtag
	 * shows "#" plus the value and turns the share button on. Every other case shows the raw
	 * value. After the title, the method sets the size, the emoticon, the place icon and the like
	 * toggle, then starts the channel info request.
	 */
	private void setupActionBar() {
		mShareView.setVisibility(View.GONE);

		if (title != null) {
			mActionBarTitleView.setText(title);

			mActionBarTitleView.setOnTouchListener(new SearchedArticleTouchListener(this));

			if (type != null && type == ArticleKind.Place) {
				// For a place, tapping the title toasts the subtitle, or the title when there is
				// no subtitle.
				mActionBarTitleView.setOnClickListener(v -> {
					if (subtitle != null) {
						ToastUtil.show(subtitle);
					} else {
						ToastUtil.show(title);
					}
				});
			}

		} else if (type != null && type == ArticleKind.Hashtag) {
			mShareView.setVisibility(View.VISIBLE);

			final String titleString;

			if (type == ArticleKind.Hashtag) {
				// For example, a value of "food" gives the title "#food".
				titleString = String.format("%s%s", "#", value);
			} else {
				titleString = String.format("%s%s 이야기", "#", value);
			}

			mActionBarTitleView.setText(titleString);

			mActionBarTitleView.setOnClickListener(v -> {
				if (value != null) {
					ToastUtil.show(value);
				}
			});

		} else {
			mActionBarTitleView.setText(value);
		}

		// The size is reset to the base size before measuring, so a title shrunk earlier does not
		// carry over.
		int originalTextSize = getResources().getDimensionPixelSize(R.dimen.search_article_title_text);
		mActionBarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);

		mActionBarTitleView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		// measure(0, 0) uses unspecified specs and gives the title's natural one-line width.
		mActionBarTitleView.measure(0, 0);
		int textWidth = mActionBarTitleView.getMeasuredWidth();
		// The screen width is taken as at least 400 px, so the limit is at least 170 px.
		int screenWidth = Math.max(AroundApplication.getInstance().getScreenWidth(), 400);

		float maxTextAreaWidth = screenWidth * 0.425f;

		// Example: a 1080 px screen gives a 459 px limit. A 600 px title at a base of 48 px gives
		// ratio 0.765 and 36 px. A 900 px title gives ratio 0.51, which would mean 24 px, so the
		// 70% floor of 33 px applies.
		if (textWidth > maxTextAreaWidth) {
			float ratio = maxTextAreaWidth / (float) textWidth;
			originalTextSize = getResources().getDimensionPixelSize(R.dimen.search_article_title_text);
			// 최대한 ratio대로 사이즈를 줄이면서, 70%이하로는 줄이지 않는다.
			originalTextSize = Math.max((int) (originalTextSize * 0.7f), (int) (originalTextSize * ratio));
			mActionBarTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
		}

		mActionBarEmotionEmoticonView.setVisibility(View.GONE);

		// The emoticon view is shown only when an emoticon was passed in the arguments.
		if (emoticon != null) {
			mActionBarEmotionEmoticonView.setVisibility(View.VISIBLE);
			mActionBarEmotionEmoticonView.setEmoticon(emoticon);
		} else {
			mActionBarEmotionEmoticonView.setVisibility(View.GONE);
		}

		mActionBarPlaceIconView.setVisibility(View.GONE);

		// Place and post card searches show the place icon next to the title.
		if (type != null && (type == ArticleKind.Place || type == ArticleKind.PostCard)) {
			mActionBarPlaceIconView.setVisibility(View.VISIBLE);
		} else {
			mActionBarPlaceIconView.setVisibility(View.GONE);
		}

		mActionBarHashtagLikeView.setVisibility(View.GONE);

		// Only hashtag searches show the like toggle. A tap flips the follow state and logs the
		// INTEREST click action.
		if (type != null && type == ArticleKind.Hashtag && type == ArticleKind.Hashtag) {
			mActionBarHashtagLikeView.setVisibility(View.VISIBLE);
			mActionBarHashtagLikeView.setOnClickListener(v -> {
				toggleHashtagFollow();
				AppUtils.onAction(ClickSearchResultViewAction.INTEREST.actionName);
			});
		}

		refreshHashtagLikeState();

		subscribeChannelInfo();
	}

	/**
	 * Sets the like view's selected state and icon from the user's following list. The selected
	 * state is then what toggleHashtagFollow and updateFollowCache read as "followed".
	 */
	private void refreshHashtagLikeState() {
		if (type != null && type == ArticleKind.Hashtag) {
			boolean followed = isHashtagFollowed(value);
			if (followed) {
				mActionBarHashtagLikeView.setSelected(true);
				mActionBarHashtagLikeView.setText(favoriteIcon);
			} else {
				mActionBarHashtagLikeView.setSelected(false);
				mActionBarHashtagLikeView.setText(unfavoriteIcon);
			}
		}
	}

	/**
	 * Builds a FollowingHashtag with a null second argument and compares it with each entry, so a
	 * match depends on FollowingHashtag.equals. It returns false when the list is null or the user
	 * is missing, and a missing user also logs an error and restarts the app.
	 */
	private boolean isHashtagFollowed(String hashtag) {
		User user = AroundApplication.user();

		if (user != null && user.getFollowingHashtags() != null) {
			// 관심 해시태그인지 검사한다.
			ArrayList<FollowingHashtag> followingHashtags = user.getFollowingHashtags();
			FollowingHashtag hashtagItem = new FollowingHashtag(hashtag, null);
			for (FollowingHashtag followingHashtag : followingHashtags) {
				if (hashtagItem.equals(followingHashtag)) {
					return true;
				}
			}
			return false;
		}

		if (user == null) {
			Analytics.sendGaError("user null !!!");
			appRestarter.restart();
		}

		return false;
	}

	/**
	 * Must run before the like view's selected state is flipped, because the current state picks
	 * the call: selected means unfollow, not selected means follow. Each call's return value tells
	 * whether the change succeeded.
	 */
	private void updateFollowCache() {
		boolean followChange = false;

		if (mActionBarHashtagLikeView != null) {
			if (mActionBarHashtagLikeView.isSelected()) {
				// 해제가 된 상태
				followChange = AppUtils.unfollowHashtag(value, null);
			} else {
				// 해당 태그를 팔로윙
				followChange = AppUtils.followHashtag(value, null);
			}
		}

		// Once any follow change succeeds, the flag stays set until onHidden consumes it and sends
		// FollowingHashtagsChangedEvent.
		if (!followChanged && followChange) {
			followChanged = true;
		}
	}

	/**
	 * The like view's selected state, not the lookup, decides the direction. The capacity check
	 * runs only when following a hashtag that is not in the user's list. At a limit of 30 with 30
	 * already followed, it shows the full dialog and returns with nothing changed.
	 */
	private void toggleHashtagFollow() {
		// 관심 해시태그 상태 체크
		boolean followed = isHashtagFollowed(value);

		if (mActionBarHashtagLikeView.isSelected()) {
			// 해제가 된 상태
			updateFollowCache();
			mActionBarHashtagLikeView.setSelected(false);
			mActionBarHashtagLikeView.setText(unfavoriteIcon);

			ToastUtil.show(R.string.removed_favorite_hashtag);
		} else {
			// 해당 태그를 팔로윙
			// 팔로윙하기전에 전체 관심 태그 개수를 비교해서 만약 초과되면 더이상 좋아요가 불가능하다는 창을 띄움.
			if (!followed) {
				User user = AroundApplication.user();

				int followingHashtagCapacity = user.getFollowingHashtagCapacity();

				int followingHashtag = 0;

				if (user.getFollowingHashtags() != null) {
					followingHashtag = user.getFollowingHashtags().size();
				}

				if (followingHashtag >= followingHashtagCapacity) {
					// A dialog still on screen is left alone, so repeated taps do not stack
					// dialogs.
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

			updateFollowCache();
			mActionBarHashtagLikeView.setSelected(true);
			mActionBarHashtagLikeView.setText(favoriteIcon);

			ToastUtil.show(R.string.added_favorite_hashtag);

			Analytics.sendGaEvent("구독하기", "searchArticle", value);
		}
	}

	@OnClick(R.id.actionbar_left)
	void clickOnActionBarLeft() {
		finish();
	}

	@OnClick(R.id.actionbar_share)
	void clickOnActionBarShare() {
		shareHashtag();
	}

	/**
	 * Example: with blocking started at t=10,000 ms, a touch at 11,500 is swallowed, and a touch
	 * at 12,100 clears the block and is dispatched normally. Once the posted tip code runs, it
	 * clears the block itself.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 팁을 띄우기 전까지(최대 2초) 모든 터치를 무시.
		if (touchBlockUntil > 0) {
			if (touchBlockUntil + 2000 > System.currentTimeMillis()) {
				return true;
			}

			touchBlockUntil = 0;
		}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Returns whether the popular tab was visited for tab 1; for tab 0, any other number or null
	 * it returns true.
	 */
	@Override
	public boolean isWatch(Integer tabNum) {
		if (tabNum != null && tabNum == 1) {
			return popularVisited;
		}

		return true;
	}

	/**
	 * Left empty; the click binding still makes the action bar clickable.
	 */
	@OnClick(R.id.actionbar)
	void clickOnActionBar() {

	}

	/**
	 * Reached from the framework and from bus ActivityResultEvents. It returns early unless the
	 * result is OK and the fragment is visible. After an article is written from this search for
	 * the same hashtag (an Article extra is present and HASHTAG_VALUE equals value), it switches
	 * to the latest tab.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK) {
			return;
		}

		if (!isVisible()) {
			return;
		}

		// Request codes are the ordinals of ActivityName entries.
		if (requestCode == ActivityName.ArticleWriteActivityFromSearch.ordinal()) {
			if (data != null && type != null && type == ArticleKind.Hashtag && value != null) {
				Article article = (Article) data.getSerializableExtra("com.privibex.app.around.data.domain.Article");
				String hashtagValue = data.getStringExtra(HASHTAG_VALUE);
				if (article != null && hashtagValue != null && hashtagValue.equals(value)) {
					if (currentPage != 0) {
						mPager.setCurrentItem(0);
					}
				}
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The tip belongs to the latest list, so leaving page 0 dismisses it; showSomeoneHashtagTip
	 * also only runs on page 0.
	 */
	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		if (currentPage != 0) {
			MessageDialog.dismiss(tipDialog);
			tipDialog = null;
		}

		if (currentPage == 1) {
			popularVisited = true;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPause() {
		super.onPause();

		// While the fragment is hidden, pause and resume leave the visibility tracking alone, so
		// hidden time is not counted and no visible span is opened.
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

	/**
	 * Starts a visible span. Without a user, the app is restarted before any view is refreshed.
	 * Child lists are told they are visible through onHiddenChanged(false).
	 */
	@Override
	protected void onShown() {
		super.onShown();
		resumed = true;
		resumeTime = System.currentTimeMillis();

		User user = AroundApplication.user();
		if (user == null) {
			// 여기에 유저가 비어있는경우가 있으면 안됨. 뭔가 이슈가 있으니 리커버리 필요.
			Analytics.sendGaError("user null !!!");
			appRestarter.restart();
			return;
		}

		refreshHashtagLikeState();
		setChildFragmentsHidden(false);
	}

	/**
	 * Forwards the hidden state to every non-null child fragment, which includes both list pages.
	 */
	private void setChildFragmentsHidden(boolean hidden) {
		// null이 아닌경우에만 처리.
		if (getChildFragmentManager() != null) {
			List<Fragment> subFragments = getChildFragmentManager().getFragments();

			if (subFragments != null) {
				for (Fragment fragment : subFragments) {
					if (fragment != null) {
						fragment.onHiddenChanged(hidden);
					}
				}
			}
		}
	}

	/**
	 * Sends the pending follow change as a single FollowingHashtagsChangedEvent and closes the
	 * visible span. Example: shown at 5,000 ms and hidden at 65,000 ms adds 60,000 ms. Resetting
	 * resumeTime to 0 means a second call adds nothing.
	 */
	@Override
	protected void onHidden() {
		super.onHidden();
		resumed = false;
		if (followChanged) {
			followChanged = false;

			eventBus.send(new FollowingHashtagsChangedEvent());
		}

		if (resumeTime != 0) {
			long diff = System.currentTimeMillis() - resumeTime;

			durationTotal += diff;

			resumeTime = 0;
		}
		setChildFragmentsHidden(true);
	}

	protected void shareHashtag() {
		// channelInfo is still null if the channel info request has not finished or was never made
		// for this type.
		shareHelper.shareHashtag(new WeakReference<>(getActivity()), value, channelInfo);
	}

	/**
	 * Keeps the furthest position per tab as a 1-based count. Binding position 9 on tab 0 raises
	 * latestPosition to 10 unless it is already higher. Every non-null tab other than 0 counts as
	 * popular.
	 */
	@Override
	public void onBindArticlePosition(Integer tabNum, int position) {
		if (tabNum == null) {
			return;
		}

		if (tabNum == 0) {
			if (latestPosition < position + 1) {
				latestPosition = position + 1;
			}
		} else {
			if (popularPosition < position + 1) {
				popularPosition = position + 1;
			}
		}
	}

	/**
	 * Runs on BoundViewHolder bus events and only on the latest tab. The preference is read only
	 * until the tip has been marked shown. The tip is positioned in a posted runnable, after the
	 * target view is laid out.
	 */
	private void showSomeoneHashtagTip(BoundViewHolder holder) {
		View targetView = holder.getBoundView();

		if (targetView == null) {
			return;
		}

		if (currentPage != 0) {
			return;
		}

		if (!tipShown) {
			tipShown = AroundPreference.getInstance().getBoolean(getActivity(),
				PreferenceKey.KEY_SEARCHED_ARTICLE_SOMEONE_HASHTAG_TIP.name(), false);
		}

		if (tipShown) {
			return;
		}

		tipShown = true;

		if (tipLocation == null) {
			tipLocation = new int[2];
		}

		// Touches are blocked from now until the posted runnable clears the block, or for 2000 ms
		// at most.
		touchBlockUntil = System.currentTimeMillis();
		targetView.post(() -> {

			touchBlockUntil = 0;

			mActionBar.getLocationOnScreen(tipLocation);

			int actionBarY = tipLocation[1];

			int statusBarHeight = AroundApplication.getInstance().getStatusBarHeight();

			targetView.getLocationOnScreen(tipLocation);
			int targetX = tipLocation[0];
			int targetY = tipLocation[1];

			int screenWidth = CommonUtils.getDeviceWidth(getActivity());

			// A fixed base width scaled by the screen ratio, like the height below.
			int tipWidth = (int) (940 * AroundApplication.getInstance().getScreenRatio());
			int tipHeight = (int) (getResources().getDimensionPixelSize(R.dimen.searched_article_someone_hashtag_tip_height)
				* AroundApplication.getInstance().getScreenRatio());

			tipDialog = new MessageDialog(AroundApplication.getInstance().getActivity());

			View root = tipDialog.findViewById(R.id.root);
			root.setBackgroundColor(Color.TRANSPARENT);

			WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes();
			tipDialog.getWindow().setGravity(Gravity.START | Gravity.TOP);
			tipDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
			// The screen width cancels out, so x equals targetX - tipWidth + target width and the
			// tip's right edge lines up with the target's. Example: target at x=800, 100 px wide,
			// tip 600 px wide: x=300, right edge 900.
			lp.x = screenWidth - tipWidth - (screenWidth - targetX) + targetView.getWidth();
			// Centers the tip vertically on the target, measured from the action bar's top.
			// Example: target y 500, action bar y 50, tip height 200, target height 100:
			// 500-50-100+50 = 400.
			lp.y = targetY - actionBarY - (int) (tipHeight * 0.5f) + (int) (targetView.getHeight() * 0.5f);

			tipDialog.getWindow().setDimAmount(0.5f);

			tipDialog.addView(R.layout.searched_article_someone_hashtag_tip);

			tipDialog.setWidth(tipWidth);

			root.setOnClickListener(new SearchedArticleTipDismissListener(this));

			tipDialog.setCanceledOnTouchOutside(false);

			// If the fragment was hidden before this ran, the dialog is built but never shown, and
			// tipShown is already true.
			if (resumed) {
				tipDialog.show();
			}

		});
	}

	/**
	 * Steps in order: dismiss the tip, cancel the bus and channel subscriptions, send hashtag
	 * viewing stats, then unbind after super. Only hashtag searches with a value send stats, and
	 * the popular count is 0 unless that tab was visited. The duration covers only finished spans;
	 * onPause normally runs onHidden before this.
	 */
	@Override
	public void onDestroyView() {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}

		if (busSubscriptions != null) {
			busSubscriptions.unsubscribe();
		}

		if (channelInfoSubscription != null) {
			channelInfoSubscription.unsubscribe();
		}

		if (type != null && value != null) {
			// duration 처리.
			if (type == ArticleKind.Hashtag) {
				UserStats userStats = new UserStats();

				userStats.setUid(AroundApplication.uniqueId());
				userStats.setArticleCountLatest(latestPosition);
				if (popularVisited) {
					userStats.setArticleCountPopular(popularPosition);
				} else {
					userStats.setArticleCountPopular(0);
				}
				userStats.setDuration(durationTotal);

				apiService.hashtagConsumption(value, userStats)
					.enqueue(new ConsumptionCallback());
			}
		}

		super.onDestroyView();
		if (unbinder != null) {
			unbinder.unbind();
		}
	}

	@Override
	public String writePlaceHolder() {
		return placeHolder;
	}

	/**
	 * Picks a place holder at random (with 3 entries, nextInt(3) gives 0 to 2) and broadcasts it
	 * in a PlaceHolderRequest. The channel info view appears only when there is a non-empty title.
	 * Its click handler reads channelInfo at click time, so it uses the newest result.
	 */
	private void showChannelInfo() {
		if (channelInfo == null) {
			return;
		}

		if (channelInfo.getPlaceHolders() != null && channelInfo.getPlaceHolders().size() > 0) {

			Random rand = new Random();
			int n = rand.nextInt(channelInfo.getPlaceHolders().size());

			placeHolder = channelInfo.getPlaceHolders().get(n);

			eventBus.send(new PlaceHolderRequest(placeHolder));
		}

		if (channelInfo.getTitle() != null && !channelInfo.getTitle().isEmpty()) {
			mActionBarChannelInfoView.setVisibility(View.VISIBLE);;
			mActionBarChannelInfoView.setOnClickListener(v -> {
				final MessageDialog dialog = new MessageDialog(getActivity());
				if (channelInfo.getTitle() != null) {
					dialog.setTitle(channelInfo.getTitle());
				} else if (value != null){
					dialog.setTitle(value);
				} else {
					dialog.setTitle(R.string.confirm);
				}

				if (channelInfo.getDescription() != null && !channelInfo.getDescription().isEmpty()) {
					dialog.setMessage(channelInfo.getDescription());
				}

				// A button without a link only closes the dialog; with a link, it opens the link
				// through an ACTION_VIEW intent.
				if (channelInfo.getButton() != null) {
					dialog.setPositiveButton(channelInfo.getButton(), v1 -> {
						dialog.dismiss();

						if(channelInfo.getLink() != null) {
							Uri address = Uri.parse(channelInfo.getLink());
							Intent openlink = new Intent(Intent.ACTION_VIEW, address);
							startActivity(openlink);
						}
					});
				} else {
					dialog.setPositiveButton(R.string.confirm);
				}

				dialog.show();
			});
		}
	}

	/**
	 * Collects the search arguments. build returns null when type, value and idValue are all null.
	 * A missing type defaults to Article. Only non-null optional fields are written, which matches
	 * the defaults onCreate reads back.
	 */
	public static final class Builder {
		private ArticleKind type;
		private String title;
		private String value;
		private Long idValue;
		private String subtitle;
		private Emoticon emoticon;
		private Long fromArticleId;

		private Builder() {
		}

		public SearchedArticleFragment build() {
			if (type == null && value == null && idValue == null) {
				return null;
			}

			SearchedArticleFragment fragment = new SearchedArticleFragment();

			// The capacity of 7 equals the number of keys the builder can write.
			Bundle bundle = new Bundle(7);
			if (type == null) {
				type = ArticleKind.Article;
			}
			bundle.putSerializable(SearchedArticleFragment.TYPE, type);
			if (title != null) {
				bundle.putString(SearchedArticleFragment.TITLE, title);
			}

			if (value != null) {
				bundle.putString(SearchedArticleFragment.VALUE, value);
			}

			if (idValue != null) {
				bundle.putLong(SearchedArticleFragment.ID_VALUE, idValue);
			}

			if (subtitle != null) {
				bundle.putString(SearchedArticleFragment.SUBTITLE, subtitle);
			}

			if (emoticon != null) {
				bundle.putSerializable(SearchedArticleFragment.EMOTICON, emoticon);
			}

			if (fromArticleId != null) {
				bundle.putLong(SearchedArticleFragment.FROM_ARTICLE_ID, fromArticleId);
			}

			fragment.setArguments(bundle);

			return fragment;
		}

		public Builder emoticon(Emoticon emoticon) {
			this.emoticon = emoticon;
			return this;
		}

		public Builder fromArticleId(Long fromArticleId) {
			this.fromArticleId = fromArticleId;
			return this;
		}

		public Builder idValue(Long idValue) {
			this.idValue = idValue;
			return this;
		}

		public Builder subTitle(String subTitle) {
			this.subtitle = subTitle;
			return this;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder type(ArticleKind type) {
			this.type = type;
			return this;
		}

		public Builder value(String value) {
			this.value = value;
			return this;
		}
	}

}

/*
 * Shows the user's bookmarked articles in a RecyclerView that sits under a collapsible cover owned
 * by the parent fragment, and acts as the view that MyStoryBookmarkPresenter drives. The presenter
 * pushes pages through addArticles/updateArticles, removals through deleteBookmark, and dialogs
 * through the show* methods, while user clicks go back to it. An event-bus subscription patches
 * adapter rows when likes, shares or counts change elsewhere. The list carries a header spacer as
 * tall as the cover, plus footer, empty-state and trailing space rows; touch, scroll and deletion
 * handlers keep the header aligned with the cover through CoverPositionCallback. Lifecycle order
 * matters: onCreate injects, onCreateView binds and subscribes, onViewCreated builds the list and
 * attaches the presenter, onActivityCreated loads the first page, and onDestroyView tears down in
 * reverse.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.ui.dialog.MessageDialog;
import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.event.MyStoryTabReselectedEvent;
import com.privibex.app.around.event.BookmarkAddedEvent;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.config.HashtagShareRepository;
import com.privibex.app.around.config.ShareLogger;
import com.privibex.app.around.contract.BookmarkView;
import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.ui.adapter.MyStoryBookmarkAdapter;
import com.privibex.app.around.ui.adapter.callback.CurrentPageProvider;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.ui.fragment.callback.ShareActionListener;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.ToastUtil;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.app.FacebookUtil;
import com.privibex.app.around.util.app.KakaoLinkHelper;
import com.privibex.app.around.util.app.KakaoStoryHelper;
import com.privibex.app.around.util.screen.ShareTarget;
import com.privibex.app.around.util.screen.SnsPlatform;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class MyStoryBookmarkFragment extends BaseFragment implements BookmarkView, CoverMoveListener, ShareActionListener {

    /**
     * Not assigned in this class, yet it is dereferenced from onCreateView onward, so it must be
     * set before the view is created.
     */
    MyStoryBookmarkPresenter presenter;

    EventBus eventBus;
    MyStoryBookmarkAdapter adapter;
    LinearLayoutManagerWithSmoothScroller layoutManager;

    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeView;

    /**
     * Copied from the most recent page; updateFooterVisibility uses it to pick between the loading
     * spinner and the end-of-list marker.
     */
    boolean hasMore = true;

    /**
     * Null whenever no progress dialog is up; showWaitDialog dismisses any previous one before
     * replacing it, so at most one is tracked.
     */
    private MessageDialog waitDialog = null;

    /**
     * Holds the single event-bus subscription for the current view; it is replaced in onCreateView
     * and unsubscribed in onDestroyView.
     */
    private CompositeSubscription subscriptions;

    private Unbinder unbinder;

    /**
     * Kept so showShareDialog can refuse to open a second share dialog while this one is still
     * showing.
     */
    MessageDialog shareDialog;
    private FooterHolder footerHolder;
    /**
     * Last footer row; adjustHeaderHeight resizes it so the list has enough content to keep the
     * header aligned with the cover.
     */
    private MyStoryFragment.PlainHolder spaceHolder;

    /**
     * Spacer row at the top of the list; when its itemView is child 0, the list is scrolled close
     * enough to the top for cover syncing to apply.
     */
    CoverPositionCallback.ItemHolder headerHolder;

    /**
     * Coordinates of the previous touch event; handleTouch subtracts the current ones from these
     * to get the per-event movement.
     */
    float lastY = 0;
    float lastX = 0;

    int pendingTop;
    int pendingOffset;
    int pendingCount;

    private MyStoryFragment.FooterEmptyHolder emptyHolder;

    /**
     * Start point of the current gesture; moved turns true once the finger leaves it by more than
     * the touch slop, and resets on the next ACTION_DOWN.
     */
    float downX = 0f;
    float downY = 0f;
    boolean moved = false;

    public MyStoryBookmarkFragment() {
    }

    @Override
    public void addArticles(ArticlePage articles) {
        // The flag must be updated before the footer refresh below, because the footer state
        // depends on it.
        hasMore = articles.getHasMore();
        adapter.addArticles(articles.getItems());
        updateFooterVisibility();
    }

    /**
     * Removes the row, then on the next layout pass checks whether the shorter list has dropped
     * the header below the cover. For example, with coverTop 300 and a header top of 420, the
     * header is scrolled back to 300 and the trailing space is resized.
     */
    @Override
    public void deleteBookmark(long articleId) {
        adapter.removeItem(articleId);
        updateFooterVisibility();

        if (getParentFragment() instanceof CoverPositionCallback) {
            // Posted because child positions only reflect the removal after the RecyclerView lays
            // out again.
            mRecyclerView.post(() -> {
                int coverTop = ((CoverPositionCallback) getParentFragment()).currentTop();

                View firstView = mRecyclerView.getChildAt(0);
                if (firstView == headerHolder.itemView) {
                    int firstTop = firstView.getTop();
                    if (firstTop > coverTop) {
                        layoutManager.scrollToPositionWithOffset(0, coverTop);
                        adjustHeaderHeight();
                    }
                }
            });
        }
    }

    /**
     * Navigation works only when the grandparent fragment is a MainTabFragment; otherwise only the
     * analytics event is sent and nothing opens.
     */
    @Override
    public void goToArticleDetail(Article article) {
        Fragment parent = null;
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            parent = getParentFragment().getParentFragment();
        }
        Analytics.sendGaEvent("ME", "ArticleDetail", ShareTarget.ME_BOOKMARK.label());
        if (parent instanceof MainTabFragment) {
            MainTabFragment mainTabFragment = (MainTabFragment) parent;
            ArticleDetailFragment articleDetailFragment = ArticleDetailFragment.builder()
                    .article(article)
                    .fromScreen("MeBookmark")
                    .build();
            mainTabFragment.addFragment(articleDetailFragment);
        }
    }

    @Override
    public void hideWaitDialog() {
        // Clears the field so a later showWaitDialog starts fresh.
        MessageDialog.dismiss(waitDialog);
        waitDialog = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the scroll runs after the first layout, once the layout manager has rows to
        // position.
        mRecyclerView.post(() -> layoutManager.scrollToPositionWithOffset(0, 0));
        // Asks for the first page with a null argument; the results arrive through updateArticles
        // or addArticles.
        presenter.getArticles(null);
    }

    @Override
    public void onClickArticle(Article article) {
        presenter.onClickArticle(article);
    }

    @Override
    public void onClickOption(Article article) {
        presenter.onClickOption(article);
    }

    @Override
    public void onClickShare(Article article) {
        presenter.onClickShare(article);
    }

    /**
     * Called when the cover moves. If the header is still the first child, it is pinned to the
     * cover's new top; if its top is already below minimumTop (for example 150 against 200), the
     * list has scrolled past and nothing is done. When the header is not child 0 the call is a
     * no-op.
     */
    @Override
    public void onCoverMoved(int top, int minimumTop) {
        //이미 top에 도달한 상태라면 scroll할 필요 없다.
        View firstView = mRecyclerView.getChildAt(0);
        if (firstView == headerHolder.itemView) {
            int currentTop = firstView.getTop();
            if (currentTop < minimumTop) {
                return;
            }
            layoutManager.scrollToPositionWithOffset(0, top);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast assumes the hosting activity is a BaseActivity; injection has to happen here,
        // before onCreateView uses the event bus and presenter.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mystory_bookmark, container, false);
        unbinder = ButterKnife.bind(this, view);
        {
            // Drops any earlier subscription so that re-creating the view never leaves two live
            // handlers on the bus.
            if (subscriptions != null) {
                subscriptions.unsubscribe();
            }
            subscriptions = new CompositeSubscription();
            // Events are observed on the main thread because every branch touches the adapter or
            // the layout manager.
            subscriptions.add(eventBus.toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(eventObject -> {
                        if (eventObject instanceof BookmarkAddedEvent) {
                            // A bookmark added elsewhere is handed to the presenter, which decides
                            // how to reload.
                            presenter.onBookmark();
                        }
                        else if (eventObject instanceof ArticleShareRequest) {
                            ArticleShareRequest request = (ArticleShareRequest) eventObject;

                            // The adapter is created only in setUpRecyclerView, which runs in
                            // onViewCreated after this subscription exists, so events arriving in
                            // between are ignored.
                            if (adapter != null) {
                                adapter.update(request);
                            }
                        }
                        else if (eventObject instanceof ArticleLikeRequest) {
                            ArticleLikeRequest request = (ArticleLikeRequest) eventObject;

                            if (adapter != null) {
                                adapter.update(request);
                            }
                        }
                        else if (eventObject instanceof ArticleLikeCountRequest) {
                            ArticleLikeCountRequest request = (ArticleLikeCountRequest) eventObject;

                            if (adapter != null) {
                                adapter.update(request);
                            }
                        }
                        else if (eventObject instanceof ArticleCountsRequest) {
                            ArticleCountsRequest request = (ArticleCountsRequest) eventObject;

                            if (adapter != null) {
                                adapter.update(request);
                            }
                        }
                        else if (eventObject instanceof MyStoryTabReselectedEvent &&
                                getParentFragment() instanceof CurrentPageProvider &&
                                ((CurrentPageProvider) getParentFragment()).currentPage() == 3) {
                            layoutManager.scrollToPositionWithOffset(0, 0);
                            if (getParentFragment() instanceof CoverPositionCallback) {
                                ((CoverPositionCallback) getParentFragment()).onTop(0);
                            }
                        }
                    }));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops bus events first so that no handler touches views that are about to be unbound.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        presenter.detachView();
        super.onDestroyView();
        // Unbinding comes after super, so views stay bound during the base teardown.
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and holders must exist before attachView, because the presenter may call
        // back into addArticles or updateArticles right away.
        setUpRecyclerView();
        AroundApplication.getInstance().adjustLayoutAll(view);
        presenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The presenter is notified before super updates the hint state.
        if (isVisibleToUser) {
            presenter.onVisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The null check covers calls that arrive before onCreateView has bound the swipe
            // view.
            if (mSwipeView != null) {
                mSwipeView.setEnabled(true);
            }
        }
    }

    @Override
    public void showFailDeleteArticles(ApiResponse response) {
        // All three failure callbacks hand the response to the same shared handler.
        AppUtils.onFailure(response);
    }

    @Override
    public void showFailGetArticles(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void showFailUpdateArticles(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    /**
     * Builds a two-item menu where position 0 deletes the bookmark and position 1 opens sharing;
     * each choice dismisses the dialog before notifying the presenter.
     */
    @Override
    public void showOptionDialog(final Article article) {
        String do_delete_bookmark = getString(R.string.do_delete_bookmark);
        String do_share = getString(R.string.do_share);
        final String[] options = {do_delete_bookmark, do_share};
        MessageDialog dialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        dialog.setItems(options, true, true, true, null, ContextCompat.getColor(getActivity(), R.color.bright_gray),
                (parent, view, position, id) -> {
                    if (position == 0) {
                        dialog.dismiss();
                        presenter.onClickDelete(article);
                    }
                    else if (position == 1) {
                        dialog.dismiss();
                        presenter.onClickShare(article);
                    }
                });
        // 700 is scaled by the screen ratio; with a ratio of 0.5 the dialog becomes 350 px wide.
        int width = (int) (700 * AroundApplication.getInstance().getScreenRatio());
        dialog.setWidth(width);
        dialog.show();
    }

    @Override
    public void showRefreshing() {
        // The list is also scrolled so the header sits at the cover's current top, or at 0 when
        // the parent does not report a cover.
        mSwipeView.setRefreshing(true);
        //refresh 등의 목적으로 리로딩할때도 top으로 셋팅하기 위함.
        //coverTop을 유지해야한다.
        int coverTop = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            coverTop = ((CoverPositionCallback) getParentFragment()).currentTop();
        }
        layoutManager.scrollToPositionWithOffset(0, coverTop);
    }

    @Override
    public void showSecretArticle() {
        // Shown when the presenter finds that a bookmarked article is locked.
        ToastUtil.show(R.string.bookmark_article_locked);
    }

    /**
     * Builds the share sheet from a fixed layout with six slots. Available targets fill the slots
     * in order, the slot index skips a position in the three-target layout, and copying the URL is
     * always offered for non-secret articles. Secret articles get no targets, only a changed title
     * and icon.
     */
    @Override
    public void showShareDialog(Article article) {
        //이미 공유하기 다이얼로그가 떠있을 때는 다른 다이얼로그가 중첩해서 뜨지 않도록 한다.
        if (this.shareDialog != null && shareDialog.isShowing()) {
            // Guard against stacking a second share dialog.
            return;
        }
        // Article fields are read once here so the click lambdas and callbacks capture fixed
        // values.
        final boolean secret = article.getSecret();
        final String content = article.getContent();
        final String webLink = article.getWebLink();
        final String previewLink = article.getPreviewLink();
        final String squarePreviewLink = article.getSquarePreviewLink();
        final String encryptedId = article.getEncryptedId();

        this.shareDialog = new MessageDialog(AroundApplication.getInstance().getActivity());
        // Start/top gravity together with a full-screen layout makes the dialog cover the whole
        // window behind a 0.5 dim.
        shareDialog.getWindow().setGravity(Gravity.START | Gravity.TOP);

        shareDialog.getWindow().getAttributes().windowAnimations = R.style.FloatingTipDialogAnimation;
        shareDialog.getWindow().setDimAmount(0.5f);
        shareDialog.setContentView(R.layout.content_share_dialog);
        shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AroundApplication.getInstance().adjustLayoutAll(shareDialog.findViewById(R.id.ll_content_share_dialog));

        // The sixth menu slot has no icon or title view; this method only hides it or keeps it
        // invisible.
        View[] shareMenu = new View[6];
        ImageView[] shareIcon = new ImageView[5];
        TextView[] shareTitle = new TextView[5];

        shareMenu[0] = shareDialog.findViewById(R.id.ll_share1);
        shareMenu[1] = shareDialog.findViewById(R.id.ll_share2);
        shareMenu[2] = shareDialog.findViewById(R.id.ll_share3);
        shareMenu[3] = shareDialog.findViewById(R.id.ll_share4);
        shareMenu[4] = shareDialog.findViewById(R.id.ll_share5);
        shareMenu[5] = shareDialog.findViewById(R.id.ll_share6);
        // Every slot starts hidden, and each one is shown only when a target is assigned to it.
        for (int menuI = 0; menuI < shareMenu.length; menuI++) {
            shareMenu[menuI].setVisibility(View.GONE);
        }

        shareIcon[0] = (ImageView) shareDialog.findViewById(R.id.iv_share1);
        shareIcon[1] = (ImageView) shareDialog.findViewById(R.id.iv_share2);
        shareIcon[2] = (ImageView) shareDialog.findViewById(R.id.iv_share3);
        shareIcon[3] = (ImageView) shareDialog.findViewById(R.id.iv_share4);
        shareIcon[4] = (ImageView) shareDialog.findViewById(R.id.iv_share5);

        shareTitle[0] = (TextView) shareDialog.findViewById(R.id.tv_share1);
        shareTitle[1] = (TextView) shareDialog.findViewById(R.id.tv_share2);
        shareTitle[2] = (TextView) shareDialog.findViewById(R.id.tv_share3);
        shareTitle[3] = (TextView) shareDialog.findViewById(R.id.tv_share4);
        shareTitle[4] = (TextView) shareDialog.findViewById(R.id.tv_share5);

        int snsCount = AppUtils.getSnsCount();
        // The layout is padded with spacer views to match the count from AppUtils.getSnsCount:
        // both rows for 3, the top row for 1, and for 4 the last three slots are set INVISIBLE so
        // they still take up space.
        if (snsCount == 3) {
            shareDialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            shareDialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
            shareDialog.findViewById(R.id.ll_share_bottom_left_space).setVisibility(View.VISIBLE);
            shareDialog.findViewById(R.id.ll_share_bottom_right_space).setVisibility(View.VISIBLE);
        }
        else if (snsCount == 1) {
            shareDialog.findViewById(R.id.ll_share_top_left_space).setVisibility(View.VISIBLE);
            shareDialog.findViewById(R.id.ll_share_top_right_space).setVisibility(View.VISIBLE);
        }
        else if (snsCount == 4) {
            shareMenu[3].setVisibility(View.INVISIBLE);
            shareMenu[4].setVisibility(View.INVISIBLE);
            shareMenu[5].setVisibility(View.INVISIBLE);
        }

        // idx is the next slot to fill and total counts the filled ones; they differ once a slot
        // has been skipped.
        int idx = 0;
        int total = 0;
        if (!secret) {
            if (ShareDialog.canShow(ShareLinkContent.class) && FacebookUtil.isAvailable(getActivity())) {
                // This local Facebook ShareDialog shadows the field of the same name inside this
                // block, and it is the one handed to the share callback.
                final ShareDialog shareDialog = new ShareDialog(this);
                shareMenu[idx].setVisibility(View.VISIBLE);
                shareIcon[idx].setImageResource(R.drawable.bn_sns_facebook);
                shareTitle[idx].setText(R.string.facebook);
                // Like the other targets, a click logs the share, shows a progress dialog that
                // swallows every key (including back) and ignores outside touches, then fetches
                // the share URL asynchronously; the callback receives the progress dialog.
                shareMenu[idx].setOnClickListener(v -> {
                    ShareLogger.getInstance().share(AroundApplication.uniqueId(), article.getId(), null, null, ShareTarget.FACEBOOK.name());
                    final MessageDialog waitShare = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
                    waitShare.setMessage(R.string.wait_please);
                    waitShare.setOnKeyListener((dialog, keyCode, event) -> true);
                    waitShare.setCanceledOnTouchOutside(false);
                    waitShare.show();

                    HashtagShareRepository.getInstance().getArticleShareUrl(article.getId(), SnsPlatform.Facebook.name(), new MyStoryBookmarkShareCallback(this, waitShare, webLink, shareDialog));
                });
                idx++;
                total++;
            }
            if (KakaoLinkHelper.isAvailable(getActivity())) {
                shareMenu[idx].setVisibility(View.VISIBLE);
                shareIcon[idx].setImageResource(R.drawable.bn_sns_kakaotalk);
                shareTitle[idx].setText(R.string.kakaotalk);
                // The KakaoTalk click work is delegated to a listener object that is given this
                // fragment and the captured article values.
                shareMenu[idx].setOnClickListener(new MyStoryBookmarkClickListener(this, article, webLink, encryptedId, squarePreviewLink));
                idx++;
                total++;
            }
            // With three targets, once two slots are filled the next one moves to slot 3. If
            // Facebook is missing and Band lands in slot 1, the same skip happens at the second
            // check instead; after one skip idx is 3 and neither check fires again.
            if (snsCount == 3 && idx == 2) {
                idx++;
            }
            if (CommonUtils.isAppInstalled(getActivity(), "com.nhn.android.band")) {
                shareMenu[idx].setVisibility(View.VISIBLE);
                shareIcon[idx].setImageResource(R.drawable.bn_sns_band);
                shareTitle[idx].setText(R.string.band);
                shareMenu[idx].setOnClickListener(v -> {
                    ShareLogger.getInstance().share(AroundApplication.uniqueId(), article.getId(), null, null, ShareTarget.BAND.name());
                    final MessageDialog waitShare = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
                    waitShare.setMessage(R.string.wait_please);
                    waitShare.setOnKeyListener((dialog, keyCode, event) -> true);
                    waitShare.setCanceledOnTouchOutside(false);
                    waitShare.show();
                    HashtagShareRepository.getInstance().getArticleShareUrl(article.getId(), SnsPlatform.Band.name(), new ArticlePostShareCallback(this, waitShare, webLink, article));
                });
                idx++;
                total++;
            }
            if (snsCount == 3 && idx == 2) {
                idx++;
            }
            if (KakaoStoryHelper.isAvailable(getActivity())) {
                shareMenu[idx].setVisibility(View.VISIBLE);
                shareIcon[idx].setImageResource(R.drawable.bn_sns_kakaostory);
                shareTitle[idx].setText(R.string.kakaostory);
                shareMenu[idx].setOnClickListener(v -> {
                    ShareLogger.getInstance().share(AroundApplication.uniqueId(), article.getId(), null, null, ShareTarget.KAKAOSTORY.name());
                    final MessageDialog waitShare = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
                    waitShare.setMessage(R.string.wait_please);
                    waitShare.setOnKeyListener((dialog, keyCode, event) -> true);
                    waitShare.setCanceledOnTouchOutside(false);
                    waitShare.show();
                    HashtagShareRepository.getInstance().getArticleShareUrl(article.getId(), SnsPlatform.KakaoStory.name(), new StoryTextShareCallback(MyStoryBookmarkFragment.this, waitShare, webLink, content, previewLink));
                });
                idx++;
                total++;
            }
            // Copy-link has no availability check, so any non-secret article gets at least this
            // one slot.
            shareMenu[idx].setVisibility(View.VISIBLE);
            shareIcon[idx].setImageResource(R.drawable.bn_sns_urllink);
            shareTitle[idx].setText(R.string.copy_url);
            shareMenu[idx].setOnClickListener(v -> {
                ShareLogger.getInstance().share(AroundApplication.uniqueId(), article.getId(), null, null, ShareTarget.CLIPBOARD.name());
                final MessageDialog waitShare = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
                waitShare.setMessage(R.string.wait_please);
                waitShare.setOnKeyListener((dialog, keyCode, event) -> true);
                waitShare.setCanceledOnTouchOutside(false);
                waitShare.show();
                HashtagShareRepository.getInstance().getArticleShareUrl(article.getId(), SnsPlatform.UrlLink.name(), new StoryClipboardShareCallback(this, waitShare, webLink));
            });
            idx++;
            total++;
        }
        else {
            // Secret articles skip every target, which leaves total at 0, so the bottom row is
            // hidden below.
            TextView titleView = (TextView) shareDialog.findViewById(R.id.tv_title);
            titleView.setText(R.string.bookmark_share_dialog_secret_title);
            shareDialog.findViewById(R.id.tv_secret_icon).setVisibility(View.VISIBLE);
        }

        // With fewer than four entries the bottom row is removed and an adjusting spacer is shown
        // in its place.
        if (total < 4) {
            shareDialog.findViewById(R.id.ll_share_bottom).setVisibility(View.GONE);
            shareDialog.findViewById(R.id.vv_adjust_space).setVisibility(View.VISIBLE);
        }

        shareDialog.findViewById(R.id.tv_close).setOnClickListener(v -> MessageDialog.dismiss(shareDialog));
        // Outside touches do not close the sheet; only the close button does.
        shareDialog.setCanceledOnTouchOutside(false);
        shareDialog.show();
    }

    @Override
    public void showWaitDialog() {
        // Any previous progress dialog is dismissed first, and the new one swallows all keys, so
        // it stays up until hideWaitDialog is called.
        MessageDialog.dismiss(waitDialog);
        waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(getString(R.string.wait_please));
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        waitDialog.show();
    }

    @Override
    public void updateArticle(Article article) {
        adapter.update(article);
    }

    @Override
    public void updateArticles(ArticlePage articles) {
        // Clearing first makes this a full replacement, for example after a refresh, rather than
        // an append.
        adapter.clear();
        hasMore = articles.getHasMore();
        adapter.addArticles(articles.getItems());
        // Ends the pull-to-refresh spinner that showRefreshing started.
        mSwipeView.setRefreshing(false);

        updateFooterVisibility();
    }

    /**
     * Chooses the footer rows' state from the item count, hasMore and whether the presenter is
     * loading. For example, 7 items with no more pages hide the footer entirely, 12 items show the
     * end marker, and 0 items while loading show only the spinner.
     */
    private void updateFooterVisibility() {
        if (adapter.getCount() > 0) {
            emptyHolder.rootView.setVisibility(View.GONE);
            footerHolder.rootView.setVisibility(View.VISIBLE);
            if (hasMore) {
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);

            }
            else {
                footerHolder.progressView.setVisibility(View.GONE);
                // The end marker appears only once at least 10 items are listed; shorter lists
                // show no footer.
                if (adapter.getCount() >= 10) {
                    footerHolder.endView.setVisibility(View.VISIBLE);
                }
                else {
                    footerHolder.rootView.setVisibility(View.GONE);
                    footerHolder.endView.setVisibility(View.GONE);
                }
            }
        }
        else if (presenter.isAdding()) {
            // This branch leaves the empty-state row's visibility as it was.
            footerHolder.rootView.setVisibility(View.VISIBLE);
            footerHolder.progressView.setVisibility(View.VISIBLE);
            footerHolder.endView.setVisibility(View.GONE);
        }
        else {
            emptyHolder.rootView.setVisibility(View.VISIBLE);
            footerHolder.rootView.setVisibility(View.GONE);
            footerHolder.progressView.setVisibility(View.GONE);
            footerHolder.endView.setVisibility(View.GONE);
        }
    }


    /**
     * Sizes the trailing space so the list can always scroll far enough for the header to meet the
     * cover. The parent is cast without a check, so callers must ensure it is a
     * CoverPositionCallback, as deleteBookmark does.
     */
    final void adjustHeaderHeight() {
        int viewHeight = mRecyclerView.getHeight();
        int currentOffset = mRecyclerView.computeVerticalScrollOffset();
        int headerTop = spaceHolder.itemView.getTop();
        CoverPositionCallback cpc = ((CoverPositionCallback) getParentFragment());
        // While the scroll offset is still below the cover's minimum, the space simply fills the
        // viewport.
        if (currentOffset < cpc.minimumCover()) {
            spaceHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            spaceHolder.itemView.requestLayout();
        }
        else {
            //화면 높이와 minimumCover에서 빈 공간의 top과 현재 offset을 뺀 만큼을 빈 공간의 높이로 한다.
            int desired = Math.max(0, viewHeight + cpc.minimumCover() - headerTop - currentOffset);
            spaceHolder.itemView.getLayoutParams().height = desired;
            spaceHolder.itemView.requestLayout();
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The adapter is told when the fragment is hidden or shown, and showing also notifies the
        // presenter as setUserVisibleHint does.
        adapter.hide();
    }

    @Override
    protected void onShown() {
        super.onShown();
        presenter.onVisible();
        adapter.show();
    }

    /**
     * Configures the swipe offsets, layout manager and adapter, then adds the cover-height header
     * and three footer rows before clearing the adapter. It must run before the presenter is
     * attached, since the footer helpers dereference these holders.
     */
    protected void setUpRecyclerView() {
        // This ratio is screen height over 1920. For a 1280 px screen it is about 0.667, so with a
        // cover height of 500 minimumTop becomes 500 - 66 = 434.
        final float screenRatio = AroundApplication.getInstance().getScreenHeight() / 1920.0F;
        int minimumTop = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            CoverPositionCallback cpc = (CoverPositionCallback) getParentFragment();
            minimumTop = cpc.coverHeight() - (int) (100f * screenRatio);
        }
        int swipeEndOffset = (int) (getResources().getDimensionPixelSize(R.dimen.swipe_end) * screenRatio);
        // The refresh spinner starts at minimumTop and travels the scaled swipe_end distance below
        // it, so it appears under the cover rather than behind it.
        mSwipeView.setProgressViewOffset(false, minimumTop, minimumTop + swipeEndOffset);
        mSwipeView.setOnRefreshListener(presenter::onRefresh);
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // No item animator, so removals and inserts move rows at once, which deleteBookmark relies
        // on when it re-reads positions on the next pass.
        mRecyclerView.setItemAnimator(null);

        // The same instance is stored in the field and set on the RecyclerView.
        RecyclerView.Adapter sourceAdapter = adapter = new MyStoryBookmarkAdapter(getActivity(), this);
        mRecyclerView.setAdapter(sourceAdapter);

        {
            final float rate = AroundApplication.getInstance().getScreenRatio();

            //cover 높이만큼 header 여백을 둔다.
            int coverHeight = 0;
            if (getParentFragment() instanceof CoverPositionCallback) {
                coverHeight = ((CoverPositionCallback) getParentFragment()).coverHeight();
            }
            // The header equals the cover height plus a 24-unit margin scaled by the screen ratio;
            // with no cover parent it is only the margin.
            int headerHeight = coverHeight + (int) (24f * rate);

            FrameLayout headerSpaceView = new FrameLayout(getActivity());
            headerSpaceView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
            headerHolder = new CoverPositionCallback.ItemHolder(headerSpaceView);
            adapter.addHeaderView(0, headerHolder);
        }

        {
            View footerView = getActivity().getLayoutInflater().inflate(R.layout.article_list_footer, mRecyclerView, false);
            CommonUtils.adjustLayoutAll(footerView, AroundApplication.getInstance().getScreenRatio());
            footerHolder = new FooterHolder(footerView);
            // Footer rows are registered under keys 2, 3 and 4: the loading/end footer, the empty
            // state, then the trailing space.
            adapter.addFooterView(2, footerHolder);
        }

        {
            emptyHolder = MyStoryFragment.FooterEmptyHolder.newInstance(mRecyclerView);
            emptyHolder.emptyIconView.setText(R.string.icon_blank_bookmark);
            emptyHolder.emptyTitleView.setText(R.string.empty_mystory_bookmark_title);
            emptyHolder.emptyDescView.setText(R.string.empty_mystory_bookmark_desc);

            adapter.addFooterView(3, emptyHolder);
        }

        {
            FrameLayout footerSpaceView = new FrameLayout(getActivity());
            footerSpaceView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            spaceHolder = new MyStoryFragment.PlainHolder(footerSpaceView);
            adapter.addFooterView(4, spaceHolder);
        }

        // The handler always returns false, so the RecyclerView still receives and scrolls on
        // every event.
        mRecyclerView.setOnTouchListener((v, event) -> handleTouch(event));

        mRecyclerView.addOnScrollListener(new MyStoryBookmarkScrollListener(this));

        adapter.clear();
    }

    /**
     * Tracks vertical drags that the list can no longer scroll in and, while the header is the
     * first child, reports its top to the cover. For example, going from (100,500) to (102,480)
     * gives diffX -2 and diffY 20, which counts as vertical.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            moved = false;
        }
        else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive values mean the finger moved up or left since the last event.
            int diffX = (int) (lastX - event.getX());
            int diffY = (int) (lastY - event.getY());

            if (!moved) {
                int touchSlop = AroundApplication.getInstance().getTouchSlop();

                // The slop is measured from the down point rather than the last event, so slow
                // drags are still detected.
                if (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop) {
                    moved = true;
                }
            }

            if (moved && diffY > diffX) {
                // A positive diffY checks whether the list can scroll further down; the cover only
                // follows once the list hits its limit in that direction.
                if (!mRecyclerView.canScrollVertically(diffY)) {

                    if (getParentFragment() instanceof CoverPositionCallback && diffY != 0) {
                        CoverPositionCallback cpc = (CoverPositionCallback) getParentFragment();
                        //head의 top 포지션을 참조해서 커버의 offset을 조정한다.
                        View firstView = mRecyclerView.getChildAt(0);
                        //화면상에서 top과 listview의 위치로 scroll을 조정한다.
                        if (firstView == headerHolder.itemView) {
                            cpc.onTop(firstView.getTop());
                        }
                    }
                }
            }
        }

        // Updated on every event, including ACTION_DOWN, so the first move is measured from the
        // down point.
        lastY = event.getY();
        lastX = event.getX();

        return false;
    }

    /**
     * Holds the loading-footer views that updateFooterVisibility toggles; the rows are looked up
     * by ButterKnife against the inflated article_list_footer.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_empty)
        View rootView;


        @BindView(R.id.pb_progress)
        View progressView;

        @BindView(R.id.tv_article_list_end)
        View endView;

        public FooterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Follows the same flow as the other share buttons: log the KakaoTalk share, show a progress
     * dialog that blocks keys and outside touches, then request the share URL with a callback that
     * receives the dialog and the link values.
     */
    public void shareToKakaoTalk(Article article, String webLink, String encryptedId, String squarePreviewLink, View v) {
        ShareLogger.getInstance().share(AroundApplication.uniqueId(), article.getId(), null, null, ShareTarget.KAKAOTALK.name());
        final MessageDialog progressDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        progressDialog.setMessage(R.string.wait_please);
        progressDialog.setOnKeyListener((dialog, keyCode, event) -> true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        HashtagShareRepository.getInstance().getArticleShareUrl(article.getId(), SnsPlatform.KakaoTalk.name(), new StoryLinkShareCallback(this, progressDialog, webLink, encryptedId, squarePreviewLink));
    }
}

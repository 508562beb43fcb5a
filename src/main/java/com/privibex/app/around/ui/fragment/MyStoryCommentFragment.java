/*
 * Shows a list of comments under a cover that the parent fragment owns, with an MVP split: the
 * presenter loads, refreshes and deletes, then calls back through CommentView methods such as
 * addComments, updateComments and deleteComment. Besides the comment rows, the adapter holds a
 * spacer header sized to the cover and footer items for loading/end state, an empty state and a
 * trailing spacer, which updateEmptyState and adjustHeaderHeight keep in step with the data.
 * Lifecycle order matters: onCreate injects presenter and bus, onCreateView binds views and
 * subscribes to bus events, onViewCreated builds the list and attaches the presenter,
 * onActivityCreated requests the first page, and onDestroyView tears these down. Touch, cover and
 * delete callbacks keep the header's on-screen top aligned with the parent's cover position.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.CommonUtils;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.ArticleCountsRequest;
import com.privibex.app.around.event.ArticleIdRequest;
import com.privibex.app.around.event.ArticleLockedEvent;
import com.privibex.app.around.event.ArticleUnlockedEvent;
import com.privibex.app.around.data.ArticleSecretEvent;
import com.privibex.app.around.data.ArticleDeletedEvent;
import com.privibex.app.around.event.ArticleLikeCountRequest;
import com.privibex.app.around.event.ArticleLikeRequest;
import com.privibex.app.around.event.ArticleShareRequest;
import com.privibex.app.around.data.CommentDeletedEvent;
import com.privibex.app.around.data.CommentPostedEvent;
import com.privibex.app.around.event.MyStoryTabReselectedEvent;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment;
import com.privibex.app.around.model.CommentPage;
import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.contract.CommentView;
import com.privibex.app.around.ui.adapter.CommentAdapter2;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.adapter.callback.CurrentPageProvider;
import com.privibex.app.around.ui.fragment.callback.CommentClickListener;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.ShareTarget;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the presenter's CommentView, the parent's CoverMoveListener and the adapter's
 * CommentClickListener, since setupRecyclerView passes this to CommentAdapter2.
 */
public class MyStoryCommentFragment extends BaseFragment implements CommentView, CoverMoveListener, CommentClickListener {
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeView;

    int pageCount;
    int pageNumber;
    int pageSize;
    LinearLayoutManagerWithSmoothScroller layoutManager;
    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;
    CommentAdapter2 adapter;
    /**
     * Starts true so the footer shows its spinner until the first page arrives; addComments and
     * updateComments overwrite it from each page before calling updateEmptyState.
     */
    boolean hasMore = true;

    @Inject
    CommentMvpPresenter presenter;

    @Inject
    EventBus rxBus;

    /**
     * Created in setupRecyclerView; updateEmptyState dereferences it, so no view callback that
     * reaches updateEmptyState may run before onViewCreated.
     */
    private FooterHolder footerHolder;
    private MyStoryFragment.FooterEmptyHolder emptyHolder;
    /**
     * Trailing spacer item whose height adjustHeaderHeight rewrites.
     */
    private MyStoryFragment.PlainHolder footerLoadingHolder;
    /**
     * Compared by identity with the RecyclerView's first child to tell whether the header is still
     * the top item on screen.
     */
    CoverPositionCallback.ItemHolder headerHolder;

    private CompositeSubscription subscriptions;
    /**
     * At most one progress dialog is tracked here; showWaitDialog replaces it and hideWaitDialog
     * clears it.
     */
    private MessageDialog waitDialog = null;

    private Unbinder unbinder;

    public MyStoryCommentFragment() {
    }

    @Override
    public void addComments(CommentPage commentPage) {
        // hasMore must be set before updateEmptyState so the footer choice reflects this page.
        hasMore = commentPage.getHasMore();
        adapter.addComments(commentPage.getItems());
        updateEmptyState();
    }

    @Override
    public void deleteComment(long articleId) {
        adapter.removeItem(articleId);
        updateEmptyState();

        // After removal the list may be too short to keep the header under the cover. The check is
        // deferred with post to a later pass of the UI thread; if the header is still first and
        // sits lower than the parent's current top, the list is moved back and the trailing spacer
        // is resized.
        if (getParentFragment() instanceof CoverPositionCallback) {
            mRecyclerView.post(() -> {
                int top = ((CoverPositionCallback) getParentFragment()).currentTop();
                View topView = mRecyclerView.getChildAt(0);
                if (topView == headerHolder.itemView) {
                    // Example: parent top 300, header top 420 → position 0 is scrolled to offset
                    // 300, then adjustHeaderHeight recomputes the spacer.
                    if (topView.getTop() > top) {
                        layoutManager.scrollToPositionWithOffset(0, top);
                        adjustHeaderHeight();
                    }
                }
            });
        }
    }

    @Override
    public void goToArticleDetail(Article article, long commentId) {
        // Walks two levels up; the detail screen is pushed only when that grandparent is a
        // MainTabFragment, otherwise just the analytics event below is sent.
        Fragment parent = null;
        if (getParentFragment() != null) {
            if (getParentFragment().getParentFragment() != null) {
                parent = getParentFragment().getParentFragment();
            }
        }
        Analytics.sendGaEvent("ME", "ArticleDetail", ShareTarget.ME_COMMENT.label());

        if (parent instanceof MainTabFragment) {
            ArticleDetailFragment fragment = ArticleDetailFragment.builder()
                    .article(article)
                    .fromScreen("MeComment")
                    .fromCommentId(commentId)
                    .build();
            ((MainTabFragment) parent).addFragment(fragment);
        }
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(waitDialog);
        waitDialog = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // start from top initially
        mRecyclerView.post(() -> layoutManager.scrollToPositionWithOffset(0, 0));
        // Requests the first page with a null argument; results return through the CommentView
        // callbacks.
        presenter.getComments(null);
    }

    @Override
    public void onClickComment(Comment comment) {
        presenter.onClickComment(comment);
    }

    @Override
    public void onCoverMoved(int tranlationY, int maxScrollableHeight) {
        // Moves the list only while the header is the first child and its top is at or below
        // maxScrollableHeight. Example: maxScrollableHeight 200, header top 250, tranlationY 180 →
        // header placed at offset 180.
        View topView = mRecyclerView.getChildAt(0);
        if (topView == headerHolder.itemView) {
            if (topView.getTop() >= maxScrollableHeight) {
                layoutManager.scrollToPositionWithOffset(0, tranlationY);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The activity component then injects presenter and rxBus, which onCreateView and
        // onViewCreated use.
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mystory_comment, container, false);

        // Binds mSwipeView and mRecyclerView; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        // A subscription left from an earlier view is cancelled first, so a recreated view does
        // not handle each bus event twice.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        subscriptions = new CompositeSubscription();
        subscriptions.add(
                rxBus.toObservable()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(event -> {
                            // Comment posted or deleted, article id, lock and unlock events only
                            // tell the presenter the data changed; whether to reload is its
                            // decision.
                            if (event instanceof CommentPostedEvent) {
                                presenter.onChanged();
                            } else if (event instanceof CommentDeletedEvent) {
                                presenter.onChanged();
                            } else if (event instanceof ArticleIdRequest) {
                                presenter.onChanged();
                            } else if (event instanceof ArticleLockedEvent) {
                                presenter.onChanged();
                            } else if (event instanceof ArticleUnlockedEvent) {
                                presenter.onChanged();
                            } else if (event instanceof ArticleDeletedEvent) {
                                // Deletion and secret events both call updateSecret with the
                                // article id; adapter stays null until setupRecyclerView runs,
                                // hence each null check.
                                final ArticleDeletedEvent request = (ArticleDeletedEvent) event;
                                if (adapter != null) {
                                    adapter.updateSecret(request.articleId);
                                }
                            } else if (event instanceof ArticleSecretEvent) {
                                final ArticleSecretEvent request = (ArticleSecretEvent) event;
                                if (adapter != null) {
                                    adapter.updateSecret(request.articleId);
                                }
                            } else if (event instanceof ArticleShareRequest) {
                                // Share, like, like-count and counts requests are handed to the
                                // adapter to update the matching rows.
                                final ArticleShareRequest request = (ArticleShareRequest) event;
                                if (adapter != null) {
                                    adapter.update(request);
                                }
                            } else if (event instanceof ArticleLikeRequest) {
                                final ArticleLikeRequest request = (ArticleLikeRequest) event;
                                if (adapter != null) {
                                    adapter.update(request);
                                }
                            } else if (event instanceof ArticleLikeCountRequest) {
                                final ArticleLikeCountRequest request = (ArticleLikeCountRequest) event;
                                if (adapter != null) {
                                    adapter.update(request);
                                }
                            } else if (event instanceof ArticleCountsRequest) {
                                final ArticleCountsRequest request = (ArticleCountsRequest) event;
                                if (adapter != null) {
                                    adapter.update(request);
                                }
                            } else if (event instanceof MyStoryTabReselectedEvent) {
                                // A tab reselect scrolls to the top only when the parent reports
                                // page 2, then reports a header top of 0 to the parent so the
                                // cover follows.
                                if (getParentFragment() instanceof CurrentPageProvider) {
                                    if (((CurrentPageProvider) getParentFragment()).currentPage() == 2) {
                                        // start from top
                                        layoutManager.scrollToPositionWithOffset(0, 0);
                                        if (getParentFragment() instanceof CoverPositionCallback) {
                                            ((CoverPositionCallback) getParentFragment()).onTop(0);
                                        }
                                    }
                                }
                            }
                        }));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops bus events and detaches the presenter before super and the view unbind, so no
        // callback reaches views that are about to be released.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }

        presenter.detachView();

        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView();
        AroundApplication.getInstance().adjustLayoutAll(view);

        presenter.attachView(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        // Becoming visible asks the presenter to resume before the super call; mSwipeView can be
        // null if this runs before the view is bound.
        if (visible) {
            presenter.onResume();
        }

        super.setUserVisibleHint(visible);

        if (visible) {
            if (mSwipeView != null) {
                mSwipeView.setEnabled(true);
            }
        }
    }

    @Override
    public void showDeleteDialog(Comment comment) {
        // Confirming dismisses the dialog and asks the presenter to delete by the comment's
        // article id and its own id, so comment.getArticle() must be non-null; cancel only closes
        // it.
        MessageDialog dialog = new MessageDialog(getActivity());
        dialog.setTitle(R.string.do_delete);
        dialog.setMessage(R.string.do_you_want_to_delete_comment_from_mystory_comment);
        dialog.setPositiveButton(R.string.do_delete, v -> {
            dialog.dismiss();
            presenter.onClickDelete(comment.getArticle().getId(), comment.getId());
        });

        dialog.setNegativeButton(R.string.cancel);
        dialog.show();
    }

    @Override
    public void showFailDeleteComment(ApiResponse response) {
        // All three failure callbacks hand the response to AppUtils.onFailure with no list change.
        AppUtils.onFailure(response);
    }

    @Override
    public void showFailGetComments(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void showFailUpdateComments(ApiResponse response) {
        AppUtils.onFailure(response);
    }

    @Override
    public void showRefreshing() {
        // Shows the spinner and puts the header at the parent's current cover top, or offset 0
        // without a CoverPositionCallback parent.
        mSwipeView.setRefreshing(true);

        int top = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            top = ((CoverPositionCallback) getParentFragment()).currentTop();
        }

        layoutManager.scrollToPositionWithOffset(0, top);
    }

    @Override
    public void showWaitDialog() {
        // Any earlier dialog is dismissed first so only one is tracked in waitDialog.
        MessageDialog.dismiss(waitDialog);
        waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);
        waitDialog.setMessage(getString(R.string.wait_please));
        waitDialog.setCanceledOnTouchOutside(false);
        // The key listener returns true for every key, consuming back presses, so with the
        // outside-touch setting the user cannot cancel it; hideWaitDialog closes it.
        waitDialog.setOnKeyListener((d, k, e) -> true);
        waitDialog.show();
    }

    @Override
    public void updateComments(CommentPage commentPage) {
        // Replaces all rows, unlike addComments which appends, and ends the swipe-refresh spinner.
        adapter.clear();
        hasMore = commentPage.getHasMore();
        adapter.addComments(commentPage.getItems());
        mSwipeView.setRefreshing(false);
        updateEmptyState();
    }

    private void updateEmptyState() {
        // With rows, the empty view hides; the spinner shows while hasMore, otherwise the end
        // marker shows only for 10 or more rows and the footer hides below that. Example: 4 rows,
        // hasMore false → whole footer gone; 12 rows → end marker visible.
        if (adapter.getCount() > 0) {
            emptyHolder.rootView.setVisibility(View.GONE);
            footerHolder.rootView.setVisibility(View.VISIBLE);
            if (hasMore) {
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);
            } else {
                footerHolder.progressView.setVisibility(View.GONE);
                if (adapter.getCount() >= 10) {
                    footerHolder.endView.setVisibility(View.VISIBLE);
                } else {
                    footerHolder.rootView.setVisibility(View.GONE);
                    footerHolder.endView.setVisibility(View.GONE);
                }
            }
        } else {
            // With no rows, a load the presenter reports as in progress shows the footer spinner;
            // otherwise the empty view shows and every footer part hides.
            if (presenter.isAdding()) {
                footerHolder.rootView.setVisibility(View.VISIBLE);
                footerHolder.progressView.setVisibility(View.VISIBLE);
                footerHolder.endView.setVisibility(View.GONE);
            } else {
                emptyHolder.rootView.setVisibility(View.VISIBLE);
                footerHolder.rootView.setVisibility(View.GONE);
                footerHolder.progressView.setVisibility(View.GONE);
                footerHolder.endView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resizes the trailing spacer item, not the header, so the list can scroll far enough for the
     * cover. The parent fragment must implement CoverPositionCallback, because it is cast without
     * a check.
     */
    final void adjustHeaderHeight() {
        final int recyclerViewHeight = mRecyclerView.getHeight();

        // current vertical scroll offset of the list
        int scrollOffset = mRecyclerView.computeVerticalScrollOffset();

        // top offset of the trailing spacer item
        int top = footerLoadingHolder.itemView.getTop();

        // resize the trailing spacer so the list keeps enough room below the cover
        CoverPositionCallback coverPositionCallback = (CoverPositionCallback) getParentFragment();
        if (scrollOffset < coverPositionCallback.minimumCover()) {
            // While scrolled less than minimumCover, the spacer fills the whole list height.
            footerLoadingHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            footerLoadingHolder.itemView.requestLayout();
        } else {
            // Example: list height 1000, minimumCover 200, spacer top 900, scroll offset 250 →
            // 1000 + 200 - 900 - 250 = 50; a negative result is clamped to 0.
            int height = recyclerViewHeight + coverPositionCallback.minimumCover() - top - scrollOffset;
            height = Math.max(0, height);
            footerLoadingHolder.itemView.getLayoutParams().height = height;
            footerLoadingHolder.itemView.requestLayout();
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        // As in setUserVisibleHint, being shown asks the presenter to resume.
        presenter.onResume();
    }

    protected void setupRecyclerView() {
        // Example: screen height 960 → ratio 0.5; with cover height 600 the refresh spinner starts
        // at 600 - 50 = 550 and ends swipe_end * 0.5 pixels lower. Without a cover parent it
        // starts at 0.
        float ratio = AroundApplication.getInstance().getScreenHeight() / 1920.0f;
        int top = getParentFragment() instanceof CoverPositionCallback ? (((CoverPositionCallback) getParentFragment()).coverHeight() - (int) (100 * ratio)) : 0;
        int bottom = top + (int) (ratio * getResources().getDimensionPixelSize(R.dimen.swipe_end));
        mSwipeView.setProgressViewOffset(false, top, bottom);
        // Pull-to-refresh goes straight to presenter.onRefresh.
        mSwipeView.setOnRefreshListener(presenter::onRefresh);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        adapter = new CommentAdapter2(getActivity(), this);
        mRecyclerView.setAdapter(adapter);

        // ADD HEADER ITEM
        int diff = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            diff = ((CoverPositionCallback) getParentFragment()).coverHeight();
        }
        // The header spacer is the parent's cover height plus 24 scaled by the screen ratio, so
        // the first row begins below the cover.
        int coverHeight = diff + (int) (AroundApplication.getInstance().getScreenRatio() * 24);
        View headerView = new FrameLayout(getActivity());
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                coverHeight
        ));
        headerHolder = new CoverPositionCallback.ItemHolder(headerView);
        // Extra items are registered under fixed keys 0, 2, 3 and 4; footer, empty item and
        // trailing spacer are added in that order.
        adapter.addHeaderView(0, headerHolder);

        // ADD FOOTER ITEM
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.article_list_footer, mRecyclerView, false);
        // Scales the inflated footer's sizes by the screen ratio before wrapping it.
        CommonUtils.adjustLayoutAll(contentView, AroundApplication.getInstance().getScreenRatio());
        footerHolder = new FooterHolder(contentView);
        adapter.addFooterView(2, footerHolder);

        // ADD EMPTY ITEM
        emptyHolder = MyStoryFragment.FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_comment);
        emptyHolder.emptyTitleView.setText(R.string.empty_mystory_comment_title);
        emptyHolder.emptyDescView.setText(R.string.empty_mystory_comment_desc);
        adapter.addFooterView(3, emptyHolder);

        // ADD FOOTER LOADING ITEM
        View loadingView = new FrameLayout(getActivity());
        loadingView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        // The trailing spacer starts at MATCH_PARENT; adjustHeaderHeight may later shrink it.
        footerLoadingHolder = new MyStoryFragment.PlainHolder(loadingView);
        adapter.addFooterView(4, footerLoadingHolder);

        // SetOnScrollListener
        mRecyclerView.setOnTouchListener((v, e) -> handleTouch(e));
        mRecyclerView.addOnScrollListener(new MyStoryCommentScrollListener(this));

        adapter.clear();
    }

    /**
     * Coordinates of the previous event, used for per-move deltas; downX and downY hold the press
     * point for the slop test.
     */
    float lastTouchY = 0;
    float lastTouchX = 0;
    float downX = 0.0f;
    float downY = 0.0f;
    boolean dragging = false;

    /**
     * moveX and moveY are the finger's travel since the previous event, positive when it moves
     * left or up. Once travel from the press point passes touch slop on either axis, dragging
     * stays true until the next ACTION_DOWN. During a drag with moveY greater than moveX, if the
     * list cannot scroll further in the moveY direction and the header is first, its top goes to
     * the parent's onTop.
     */
    private boolean handleTouch(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
            dragging = false;
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            final int moveX = (int) (lastTouchX - e.getX());
            final int moveY = (int) (lastTouchY - e.getY());

            // 클릭이벤트와 드래깅 구분
            if (!dragging) {
                int touchSlop = AroundApplication.getInstance().getTouchSlop();
                if (Math.abs(downX - e.getX()) > touchSlop || Math.abs(downY - e.getY()) > touchSlop) {
                    dragging = true;
                }
            }

            if (dragging) {
                // 스크롤중이 아닐때만 수행
                if (moveY > moveX) {
                    if (!mRecyclerView.canScrollVertically(moveY)) {
                        if (getParentFragment() instanceof CoverPositionCallback) {
                            if (moveY != 0) {
                                CoverPositionCallback callback = (CoverPositionCallback) getParentFragment();
                                View topView = mRecyclerView.getChildAt(0);
                                if (topView == headerHolder.itemView) {
                                    callback.onTop(topView.getTop());
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stored after every event, including DOWN, so the first MOVE measures from the press
        // point.
        lastTouchY = e.getY();
        lastTouchX = e.getX();

        // Returning false leaves the touch to the RecyclerView, so scrolling and clicks still
        // work.
        return false;
    }
    
    /**
     * Wraps the article_list_footer views that updateEmptyState toggles: rootView for the whole
     * footer, progressView shown while more pages remain, endView shown once they run out with
     * enough rows.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_empty)
        View rootView;
        @BindView(R.id.pb_progress)
        View progressView;
        @BindView(R.id.tv_article_list_end)
        View endView;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

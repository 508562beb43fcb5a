/*
 * Shows a list of article bundles in a RecyclerView under a cover owned by the parent fragment,
 * with an injected presenter driving it through the ArticleBundleView callbacks. setupViews builds
 * the adapter with a cover-sized header, a loading/end footer, an empty-state footer and, when a
 * cover parent exists, a spacer footer. Touch handling reports the header's position to a
 * CoverPositionCallback parent, and onCoverMoved lets that parent reposition the list in return.
 * Lifecycle order matters: inject in onCreate, bind in onCreateView, build views and then attach
 * the presenter in onViewCreated, and load data in onActivityCreated.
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
import com.privibex.app.around.contract.ArticleBundleMvpPresenter;
import com.privibex.app.around.contract.ArticleBundleView;
import com.privibex.app.around.model.Category;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.ui.adapter.ArticleBundleAdapter;
import com.privibex.app.around.ui.adapter.callback.CurrentPageProvider;
import com.privibex.app.around.ui.adapter.view.RangeInsertView;
import com.privibex.app.around.ui.base.BaseActivity;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.app.AppUtils;

public class MyStoryTagFragment extends BaseFragment implements ArticleBundleView, CoverMoveListener {
    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipeView;

    @Inject
    EventBus settings;
    @Inject
    ArticleBundleMvpPresenter presenter;
    /**
     * Created in setupViews, so it is null until the view exists.
     */
    LinearLayoutManagerWithSmoothScroller layoutManager;

    /**
     * Header at the top of the list sized to the parent's cover; comparing it with the first child
     * tells whether the list is scrolled to its top.
     */
    CoverPositionCallback.ItemHolder coverHolder;

    private FooterHolder footerHolder;
    private MyStoryFragment.FooterEmptyHolder emptyHolder;
    private MyStoryFragment.PlainHolder spacerHolder;
    int coverTop, coverBottom, coverMax;
    /**
     * Counts the header and footers added in setupViews: 3, or 4 with a cover parent. setupViews
     * resets it, so a recreated view does not count twice.
     */
    int extraViewCount = 0;
    private RangeInsertView adapter;
    private Unbinder unbinder;
    private MessageDialog waitDialog = null;

    /**
     * Gesture state for handleTouch: last* is the previous event's position, down* is where the
     * gesture began, and slopExceeded is set once the finger leaves the touch slop.
     */
    float lastY = 0.0f;
    float lastX = 0.0f;
    float downX = 0.0f;
    float downY = 0.0f;
    boolean slopExceeded = false;

    @Override
    public void checkTapOverlap() {
        // Acts only when the parent reports current page 1. It jumps to the top and tells a cover
        // parent the cover top is 0.
        if (getParentFragment() instanceof CurrentPageProvider
                && ((CurrentPageProvider) getParentFragment()).currentPage() == 1) {
            layoutManager.scrollToPositionWithOffset(0, 0);
            if (getParentFragment() instanceof CoverPositionCallback) {
                ((CoverPositionCallback) getParentFragment()).onTop(0);
            }
        }
    }

    @Override
    public void goToArticleBundle(Category category) {
        Fragment root = null;
        // Looks two levels up. Only a MainTabFragment grandparent receives the search fragment;
        // otherwise the click does nothing.
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            root = getParentFragment().getParentFragment();
        }
        if (root instanceof MainTabFragment) {
            SearchedMyArticleFragment articleListFragment = SearchedMyArticleFragment.newInstance(category.getTitle(), category.getType(), category.getValue());
            if (articleListFragment != null) {
                ((MainTabFragment) root).addFragment(articleListFragment);
            }
        }
    }

    @Override
    public void hideEmptyView() {
        emptyHolder.rootView.setVisibility(View.GONE);
    }

    @Override
    public void hideProgressBar() {
        // Hides the whole footer. showProgressBar shows only the spinner, and showEndView shows
        // only the end text.
        footerHolder.rootView.setVisibility(View.GONE);
        footerHolder.progressView.setVisibility(View.GONE);
        footerHolder.endView.setVisibility(View.GONE);
    }

    @Override
    public void hideRefreshing() {
        mSwipeView.setRefreshing(false);
    }

    @Override
    public void hideWaitDialog() {
        MessageDialog.dismiss(waitDialog);
        // Clears the reference so that showWaitDialog always builds a new dialog.
        waitDialog = null;
    }

    @Override
    public void itemRangeInserted(int positionStart, int itemCount) {
        adapter.itemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Posted so the scroll runs after the RecyclerView has been laid out.
        mRecyclerView.post(() -> {
            layoutManager.scrollToPositionWithOffset(0, 0);
        });

        presenter.getArticleBundles();
    }

    @Override
    public void onCoverMoved(int adjusted, int max) {
        View firstView = mRecyclerView.getChildAt(0);
        // Re-anchors only when the cover header is the first child and its top is at or below max.
        // For example, with max −300 a header top of −120 passes and is moved to offset adjusted.
        if (firstView == coverHolder.itemView && firstView.getTop() >= max)
            layoutManager.scrollToPositionWithOffset(0, adjusted);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mystory_tag, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detached before unbinding so the presenter stops calling view methods that touch unbound
        // views.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        // Scales the whole view tree once setupViews has built it. The presenter is attached last
        // so its callbacks find the holders ready.
        AroundApplication.getInstance().adjustLayoutAll(view);
        presenter.attachView(this);
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // May be called before the view exists, hence the null check. It only ever re-enables
        // refreshing and never disables it.
        if (visible && mSwipeView != null) {
            mSwipeView.setEnabled(true);
        }
    }

    @Override
    public void showEmptyView() {
        emptyHolder.rootView.setVisibility(View.VISIBLE);
        // The empty state replaces the loading footer, so the footer is hidden too.
        footerHolder.rootView.setVisibility(View.GONE);
    }

    @Override
    public void showEndView() {
        footerHolder.rootView.setVisibility(View.VISIBLE);
        footerHolder.progressView.setVisibility(View.GONE);
        footerHolder.endView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showFailMessage(ApiResponse errorResponse) {
        AppUtils.onFailure(errorResponse);
    }

    @Override
    public void showProgressBar() {
        footerHolder.rootView.setVisibility(View.VISIBLE);
        footerHolder.progressView.setVisibility(View.VISIBLE);
        footerHolder.endView.setVisibility(View.GONE);
    }

    @Override
    public void showRefreshing() {
        mSwipeView.setRefreshing(true);
        int current = 0;
        if (getParentFragment() instanceof CoverPositionCallback)
            current = ((CoverPositionCallback) getParentFragment()).currentTop();
        // Keeps the header aligned with the parent's current cover top while the spinner shows, or
        // at offset 0 without a cover parent.
        layoutManager.scrollToPositionWithOffset(0, current);
    }

    @Override
    public void showWaitDialog() {
        // Closes any earlier dialog so only one is open. The key listener consumes every key, back
        // included, and outside taps are ignored, so only hideWaitDialog closes it.
        MessageDialog.dismiss(waitDialog);
        waitDialog = new MessageDialog(getActivity(), MessageDialog.DialogType.PROGRESS);

        waitDialog.setMessage(getString(R.string.wait_please));
        waitDialog.setCanceledOnTouchOutside(false);
        waitDialog.setOnKeyListener((dialog, keyCode, event) -> {
            return true;
        });
        waitDialog.show();
    }

    /**
     * Sizes the spacer footer so the list can scroll far enough to shrink the cover. The parent
     * must implement CoverPositionCallback, since both the cast and spacerHolder depend on it.
     */
    final void adjustCoverHeight() {
        int recyclerHeight = mRecyclerView.getHeight();
        int scrollOffset = mRecyclerView.computeVerticalScrollOffset();
        int headerFooterTop = spacerHolder.itemView.getTop();
        CoverPositionCallback position = (CoverPositionCallback) getParentFragment();
        // Until the scroll offset reaches the minimum cover, the spacer fills the whole list
        // height.
        if (scrollOffset < position.minimumCover()) {
            spacerHolder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            spacerHolder.itemView.requestLayout();
        } else {
            // With height 1000, minimum cover 200, spacer top 700 and offset 300, length is 1000 +
            // 200 − 700 − 300 = 200. Negative results clamp to 0.
            int length = Math.max(0, recyclerHeight + position.minimumCover() - headerFooterTop - scrollOffset);
            spacerHolder.itemView.getLayoutParams().height = length;
            spacerHolder.itemView.requestLayout();
        }
    }

    @Override
    protected void onShown() {
        super.onShown();
        // Passes the fragment's shown/hidden state to the adapter; onHidden below does the
        // reverse.
        adapter.show();
    }

    protected void setupViews() {
        // Runs on every view creation, so the count restarts from zero.
        extraViewCount = 0;
        // Scale factor against a 1920-pixel-tall design. On a 960-pixel screen it is 0.5, so 100
        // design pixels become 50.
        float dp = AroundApplication.getInstance().getScreenHeight() / 1920f;
        int cover = getParentFragment() instanceof CoverPositionCallback ?
                ((CoverPositionCallback) getParentFragment()).coverHeight() - (int) (100 * dp) : 0;
        int refresh = (int) (getResources().getDimensionPixelSize(R.dimen.swipe_end) * dp);
        // The spinner starts 100 scaled pixels above the cover's bottom (0 without a cover parent)
        // and travels a further swipe_end, scaled by the same factor.
        mSwipeView.setProgressViewOffset(false, cover, (refresh + cover));
        mSwipeView.setOnRefreshListener(presenter::onRefresh);

        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // With no animator, ranges the presenter inserts appear at once.
        mRecyclerView.setItemAnimator(null);

        ArticleBundleAdapter bundleAdapter = new ArticleBundleAdapter(new MyStoryTagBundleClickListener(this));
        adapter = bundleAdapter;
        mRecyclerView.setAdapter(bundleAdapter);
        // The presenter gets the adapter here, before attachView gives it the view in
        // onViewCreated.
        presenter.onCreate(bundleAdapter);

        // The header is the cover height plus 24 scaled by the screen ratio, so the first bundle
        // starts below the cover.
        int coverHeight = (getParentFragment() instanceof CoverPositionCallback ? ((CoverPositionCallback) getParentFragment()).coverHeight() : 0) + (int) (AroundApplication.getInstance().getScreenRatio() * 24);
        FrameLayout viewHolder = new FrameLayout(getActivity());
        viewHolder.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, coverHeight));
        coverHolder = new CoverPositionCallback.ItemHolder(viewHolder);
        bundleAdapter.addHeaderView(0, coverHolder);
        extraViewCount++;

        final View footerView = getActivity().getLayoutInflater().inflate(R.layout.article_list_footer, mRecyclerView, false);
        // The footer is inflated apart from the fragment root, so it is scaled on its own.
        CommonUtils.adjustLayoutAll(footerView, AroundApplication.getInstance().getScreenRatio());

        footerHolder = new FooterHolder(footerView);
        bundleAdapter.addFooterView(2, footerHolder);
        extraViewCount++;

        emptyHolder = MyStoryFragment.FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_tag);
        emptyHolder.emptyTitleView.setText(R.string.empty_mystory_tag_title);
        emptyHolder.emptyDescView.setText(R.string.empty_mystory_tag_desc);
        bundleAdapter.addFooterView(3, emptyHolder);
        extraViewCount++;

        // The spacer exists only with a cover parent, which adjustCoverHeight relies on.
        if (getParentFragment() instanceof CoverPositionCallback) {
            FrameLayout empty = new FrameLayout(getActivity());
            empty.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            spacerHolder = new MyStoryFragment.PlainHolder(empty);
            bundleAdapter.addFooterView(4, spacerHolder);
            extraViewCount++;
        }

        // Returns false, so the RecyclerView still scrolls normally; the listener only observes.
        mRecyclerView.setOnTouchListener((view, event) -> {
            return handleTouch(event);
        });
        mRecyclerView.addOnScrollListener(new MyStoryTagScrollListener(this));
    }

    private boolean handleTouch(MotionEvent event) {
        if (event.getActionMasked() ==  MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            slopExceeded = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Deltas since the previous event are positive when the finger moves up or left.
            int deltaX = (int) (lastX - event.getX());
            int deltaY = (int) (lastY - event.getY());
            if (!slopExceeded) {
                int touchSlop = AroundApplication.getInstance().getTouchSlop();
                // Slop is measured from the down point on either axis and stays exceeded until the
                // next ACTION_DOWN.
                if (Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop) {
                    slopExceeded = true;
                }
            }

            if (slopExceeded) {
                // Compares signed deltas, so deltaY 5 against deltaX −20 passes. The parent is
                // told the header's top only when the list cannot scroll further in that vertical
                // direction.
                if (deltaY > deltaX
                        && mRecyclerView.canScrollVertically(deltaY) == false
                        && getParentFragment() instanceof CoverPositionCallback
                        && deltaY != 0) {
                    CoverPositionCallback position = (CoverPositionCallback) getParentFragment();
                    View coverView = mRecyclerView.getChildAt(0);
                    if (coverView == coverHolder.itemView)
                        position.onTop(coverView.getTop());
                }
            }
        }
        // Updated on every event, DOWN included, so the first MOVE delta is measured from the down
        // point.
        lastY = event.getY();
        lastX = event.getX();
        return false;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        adapter.hide();
    }

    /**
     * Holder for the list footer: rootView is the whole footer, progressView the spinner and
     * endView the end-of-list text, bound by id in the constructor.
     */
    static public final class FooterHolder extends RecyclerView.ViewHolder {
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

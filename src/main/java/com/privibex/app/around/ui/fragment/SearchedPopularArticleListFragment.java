/*
 * Shows the results of an article search, or a popular list, in a RecyclerView, and keeps that
 * list in step with a parent fragment that implements CoverPositionCallback. The Builder packs the
 * optional search settings into the fragment arguments. onCreate hands the inherited search fields
 * to the injected presenter, and onViewCreated builds the adapter before it attaches the view. The
 * page field counts the next page to request and moves only on refresh, on each page delivered and
 * on an empty-list reload. Under a cover parent, a blank first header, a bottom spacer and a touch
 * hook let the list and the cover scroll together.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.contract.ArticleListPresenter3;
import com.privibex.app.around.contract.ArticleListView3;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.ui.activity.ArticleWriteActivity;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.ui.fragment.callback.CoverMoveListener;
import com.privibex.app.around.ui.fragment.callback.CoverPositionCallback;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;

/**
 * A fragment for article list.
 */
public class SearchedPopularArticleListFragment extends BasicArticleListFragment implements ArticleListView3, CoverMoveListener {

    //region Fields

    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;

    /**
     * Next page number to ask the presenter for; paging starts at 1.
     */
    private int page = 1;

    private Unbinder unbinder;

    LinearLayoutManager layoutManager;

    @Inject
    ArticleListPresenter3 presenter;

    /**
     * The last-touch fields hold the previous event position, so handleTouch can work out each
     * move as a step from that event.
     */
    private Handler handler = new Handler();
    float lastTouchY = 0;
    float lastTouchX = 0;
    int headerHeight;
    int footerHeight;
    int emptyHeight;
    /**
     * Blank header at adapter header slot 0, sized to the cover height; its top shows how far the
     * list sits below the cover.
     */
    CoverPositionCallback.ItemHolder headerHolder2;
    /**
     * Created only when the parent implements CoverPositionCallback; updateSpacerHeight relies on
     * it being set.
     */
    private CoverPositionCallback.CoverHolder spacerHolder;
    float downX = 0; // DOWN 이벤트의 X 좌표입니다.
    float downY = 0; // DOWN 이벤트의 Y 좌표입니다.
    boolean isDragging = false;

    //endregion

    //region Lifecycle

    public SearchedPopularArticleListFragment() {

    }

    /**
     * Every setter is optional; build writes only the values that are non-null, so an unset key is
     * absent from the arguments.
     */
    public static final class Builder {
        private ArticleKind type;
        private String searchValue;
        private Long searchIdValue;
        private String someone;
        private Integer tabNum;

        public SearchedPopularArticleListFragment build() {
            SearchedPopularArticleListFragment fragment = new SearchedPopularArticleListFragment();
            // Capacity hint matching the five keys that build can write.
            int argSize = 5;

            Bundle args = new Bundle(argSize);

            if (type != null) {
                args.putString("search_type", type.name());
            }
            if (searchValue != null) {
                args.putString("search_value", searchValue);
            }
            if (searchIdValue != null) {
                args.putLong("search_id_value", searchIdValue);
            }
            if (someone != null) {
                args.putString("search_someone", someone);
            }
            if (tabNum != null) {
                args.putInt("tab_num", tabNum);
            }

            fragment.setArguments(args);
            return fragment;
        }

        private Builder() {}

        public Builder searchIdValue(Long searchIdValue) {
            this.searchIdValue = searchIdValue;
            return this;
        }

        public Builder searchValue(String searchValue) {
            this.searchValue = searchValue;
            return this;
        }

        public SearchedPopularArticleListFragment.Builder someone(String someone) {
            this.someone = someone;
            return this;
        }

        public Builder tabNum(Integer tabNum) {
            this.tabNum = tabNum;
            return this;
        }

        public Builder type(ArticleKind type) {
            this.type = type;
            return this;
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);
        // Needs the injection on the line above, since presenter stays null until then.
        presenter.onCreate(searchType,searchValue,searchIdValue,someone);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching before super and unbind stops the presenter from reaching views whose bindings
        // are about to be released.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // The adapter must exist before attachView, since the presenter may deliver articles as
        // soon as it is attached.
        setupRecyclerView();
        AroundApplication.getInstance().adjustLayoutAll(view);
        presenter.attachView(this);
    }

    //endregion

    //region Private Methods

    private void setupRecyclerView() {
        // Scales values designed for a 1920px-tall screen; on a 1080px screen, ratio is 0.5625, so
        // gap is coverHeight minus 56.
        float ratio = AroundApplication.getInstance().getScreenHeight() / 1920F;
        int gap = 0;
        if (getParentFragment() instanceof CoverPositionCallback) {
            gap = ((CoverPositionCallback) getParentFragment()).coverHeight() - (int) (100F * ratio);
        }
        int swipeEnd = (int) (ratio * getResources().getDimensionPixelSize(R.dimen.swipe_end));
        // The refresh spinner starts at gap and travels swipeEnd further down, so it appears below
        // the cover and not behind it.
        mSwipeView.setProgressViewOffset(false, gap, swipeEnd + gap);
        mSwipeView.setOnRefreshListener(this::refresh);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        mRecyclerView.setItemAnimator(null);
        // A PostCard search sets the adapter's second flag, a Hashtag search sets the fourth, and
        // any other kind or a null type leaves both false.
        if (searchType!=null && searchType == ArticleKind.PostCard) {
            articleAdapter = new ArticleAdapter(getActivity(), true, this,false);
        } else {
            if (searchType!=null&&searchType == ArticleKind.Hashtag) {
                articleAdapter = new ArticleAdapter(getActivity(), false, this,true);
            } else {
                articleAdapter = new ArticleAdapter(getActivity(), false, this,false);
            }
        }


        // Local value that hides the field of the same name: cover height plus 24 scaled by screen
        // ratio, e.g. 600 + 24 × 1.5 = 636.
        int emptyHeight = (getParentFragment() instanceof CoverPositionCallback ? ((CoverPositionCallback) getParentFragment()).coverHeight() : 0) + (int) (AroundApplication.getInstance().getScreenRatio() * 24);
        FrameLayout emptyView = new FrameLayout(getActivity());
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, emptyHeight));

        headerHolder2 = new CoverPositionCallback.ItemHolder(emptyView);
        articleAdapter.addHeaderView(0, headerHolder2);
        BasicArticleListFragment.HeaderWriteHolder.HeaderClickListener headerClickListener=null;

        // The write-header click listener exists only for a hashtag search with no someone;
        // otherwise the header gets a null listener.
        if (searchType!=null&&searchType == ArticleKind.Hashtag&& searchValue !=null&& someone ==null) {
            headerClickListener= () -> {
                // Checked again at click time; if the fields no longer match, the header is hidden
                // and no write screen opens.
                if (searchType!=null&&searchType == ArticleKind.Hashtag&& searchValue !=null&& someone ==null) {
                    Intent targetIntent = new Intent(AroundApplication.getInstance().getActivity(), ArticleWriteActivity.class);
                    targetIntent.putExtra("from_hashtag", searchValue);
                    targetIntent.putExtra("from_hashtag_hint", headerHolder.getPlaceholder());
                    getActivity().startActivityForResult(targetIntent, AroundConfig.ActivityName.ArticleWriteActivityFromSearch.ordinal());
                    if (headerHolder != null && headerHolder.getPlaceholder() != null) {
                        Analytics.sendGaEvent("글쓰기", "hashtag", searchValue);
                    }
                } else {
                    headerHolder.rlRootView.setVisibility(View.GONE);
                }
            };
        }
        headerHolder = BasicArticleListFragment.HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue,headerClickListener);

        // Applies a placeholder already held by the fragment, since updateChannelPlaceHolder may
        // have run before this header existed.
        if (placeHolder != null) {
            headerHolder.placeHolder(placeHolder);
        }
        // Header slots are 0 for the blank cover header and 1 for the write header; footer slots
        // are 3 for loading, 4 for empty and 5 for the cover spacer.
        articleAdapter.addHeaderView(1, headerHolder);
        footerHolder = BasicArticleListFragment.FooterHolder.newInstance(mRecyclerView);
        articleAdapter.addFooterView(3, footerHolder);

        emptyHolder = BasicArticleListFragment.FooterEmptyHolder.newInstance(mRecyclerView);
        if (searchType!=null&&searchType == ArticleKind.Hashtag) {
            emptyHolder.emptyIconView.setText(R.string.icon_blank_tag);
            if (someone== null) {
                // Shrinks the icon to 80% of its size, e.g. 50px to 40px; the next lines halve its
                // top margin, so 25 becomes 12 after the int truncates.
                emptyHolder.emptyIconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (emptyHolder.emptyIconView.getTextSize() * 0.8f));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyHolder.emptyIconView.getLayoutParams();
                params.topMargin *= 0.5f;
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

        if (getParentFragment() instanceof CoverPositionCallback) {
            FrameLayout spacerView = new FrameLayout(getActivity());
            // Starts at full height; updateSpacerHeight resizes it once scrolling is under way.
            spacerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
            spacerHolder = new CoverPositionCallback.CoverHolder(spacerView);
            articleAdapter.addFooterView(5, spacerHolder);
        }

        mRecyclerView.setAdapter(articleAdapter);

        mRecyclerView.addOnScrollListener(new SearchedPopularArticleScrollListener(this));

        // Returning true swallows touches while a refresh is running, so the list cannot be
        // scrolled mid-refresh. Otherwise, under a cover parent, touches go to handleTouch.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            return (mSwipeView != null && mSwipeView.isRefreshing())
                    || (getParentFragment() instanceof CoverPositionCallback && handleTouch(motionEvent));
        });

        if (mSwipeView != null) {
            // Posted so the runnable runs after the list has been laid out.
            mSwipeView.post(new LoadMoreRunnable(this));
        }
    }

    /**
     * Must only run under a CoverPositionCallback parent, since it casts the parent and uses
     * spacerHolder. Until the list scrolls past minimumCover, the spacer fills the list. After
     * that, its height is listHeight + minimumCover − listTopY − scrollTopY, floored at 0; e.g.
     * 1000 + 200 − 900 − 250 = 50.
     */
    final void updateSpacerHeight() {
        int listHeight = mRecyclerView.getHeight();
        int scrollTopY = mRecyclerView.computeVerticalScrollOffset();
        int listTopY = spacerHolder.itemView.getTop();
        CoverPositionCallback coverPositionCallback = ((CoverPositionCallback) getParentFragment());
        if (scrollTopY < coverPositionCallback.minimumCover()) {
            spacerHolder.itemView.getLayoutParams().height = AbsListView.LayoutParams.MATCH_PARENT;
            spacerHolder.itemView.requestLayout();
        } else {
            int spacerHeight = Math.max(0, listHeight + coverPositionCallback.minimumCover() - listTopY - scrollTopY);
            spacerHolder.itemView.getLayoutParams().height = spacerHeight;
            spacerHolder.itemView.requestLayout();
        }
    }

    @Override
    public void addArticles(ArrayList<Article> articles) {
        super.addArticles(articles);
        // page is the next page to request; it moves only when a page arrives.
        page++;
    }

    @Override
    protected boolean deleteArticle(long articleId) {
        boolean result = super.deleteArticle(articleId);
        // Posted so the check runs after the list has laid out again without the deleted item.
        if (result && getParentFragment() instanceof CoverPositionCallback) {
            mRecyclerView.post(() -> {
                int coverViewPagerHeight = ((CoverPositionCallback) getParentFragment()).currentTop();
                // If the blank header is the first child but sits below the cover's current top,
                // the list is scrolled so the header lines up with that top, and the spacer is
                // then resized.
                if (mRecyclerView.getChildAt(0) == headerHolder2.itemView && headerHolder2.itemView.getTop() > coverViewPagerHeight) {
                    layoutManager.scrollToPositionWithOffset(0, coverViewPagerHeight);
                    updateSpacerHeight();
                }
            });
        }
        return result;
    }

    protected void refresh() {
        // Next comes updateArticles, which moves page on to 2.
        page = 1;
        presenter.refreshArticles(page);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void updateArticles(ArrayList<Article> articles) {
        super.updateArticles(articles);
        // A refresh brings page 1.
        page = 2;
    }

    @Override
    public void updateChannelPlaceHolder(String placeHolder) {
        headerHolder.placeHolder(placeHolder);
    }

    protected void scheduleClickEnable() {
        // With items already shown, the next page is requested; with none, paging starts over at
        // page 1. Calls dropped by the presenter while a page is pending do not move page.
        if (articleAdapter.getCount() <= 0) {
            page = 1;
        }
        presenter.getArticles(page);
    }

    @Override
    public void onCoverMoved(int coverMoved, int strategy) {
        View firstHeader = mRecyclerView.getChildAt(0);
        if(firstHeader == headerHolder2.itemView && firstHeader.getTop() >= strategy){
            layoutManager.scrollToPositionWithOffset(0, coverMoved);
        }
    }

    /**
     * Always returns false, so the RecyclerView still scrolls normally; this only reports
     * positions to the cover parent.
     */
    private boolean handleTouch(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            isDragging = false;
        } else {
            if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // Step since the previous event; it is positive when the finger moves up or left.
                int moveX = (int) (lastTouchX - event.getX());
                int moveY = (int) (lastTouchY - event.getY());
                if (!isDragging) {
                    int touchSlop = AroundApplication.getInstance().getTouchSlop();
                    // Once the move from the down point passes touch slop on either axis, dragging
                    // stays true until the next ACTION_DOWN, e.g. with slop 8, going from y 500 to
                    // 490 counts.
                    isDragging = Math.abs(downX - event.getX()) > touchSlop || Math.abs(downY - event.getY()) > touchSlop;
                }
                // Reports only when the vertical step is larger than the horizontal one and the
                // list can no longer scroll that way, so the cover takes over at the list's end.
                if (isDragging && moveY > moveX && !mRecyclerView.canScrollVertically(moveY)) {
                    if (getParentFragment() instanceof CoverPositionCallback && moveY != 0) {
                        CoverPositionCallback coverPositionCallback = (CoverPositionCallback) getParentFragment();
                        View firstHeader = mRecyclerView.getChildAt(0);
                        if (firstHeader == headerHolder2.itemView) {
                            coverPositionCallback.onTop(firstHeader.getTop());
                        }
                    }
                }
            }
        }
        // Updated for every event, down included, so the first move step counts from the down
        // point.
        lastTouchY = event.getY();
        lastTouchX = event.getX();
        return false;
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The presenter is paused only when the inherited isWatchTab check holds.
        if (isWatchTab())
            presenter.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posted so the scroll back to the first item, top at offset 0, happens after the list's
        // first layout.
        mRecyclerView.post(() -> {
            layoutManager.scrollToPositionWithOffset(0, 0);
        });
    }

    //endregion
}

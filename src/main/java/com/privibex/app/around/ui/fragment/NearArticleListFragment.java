/*
 * Lists articles near the device within the radius chosen by its parent, loading them through an
 * injected presenter. The parent, reached through getParentFragment(), serves as an IntValueSource
 * for the radius and an OnOffSource for location availability. on() clears and refreshes, off()
 * clears and locks the swipe, and changed() refreshes only while active. setupList builds the
 * RecyclerView with fixed header and footer holders, and the presenter is attached before the
 * parent callbacks are registered.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.contract.NearArticlesPresenterContract;
import com.privibex.app.around.contract.NearArticlesView;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.ui.fragment.callback.IntValueSource;
import com.privibex.app.around.ui.fragment.callback.OnOffSource;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;

public class NearArticleListFragment extends BasicArticleListFragment implements NearArticlesView,
        OnOffSource.OnOffListener, IntValueSource.IntValueListener {

    // 리스트
    private Unbinder unbinder;

    @BindView(R.id.lv_articles) RecyclerView mRecyclerView;

    // 스크롤 정보
    LinearLayoutManager layoutManager;
    int totalItemCount, visibleItemCount, firstVisibleItem;

    // 프리젠터
    @Inject NearArticlesPresenterContract presenter;

    Runnable refreshTask;
    Handler handler = new Handler();

    /**
     * Mirrors the parent's last on/off call; it starts false, so nothing loads until on() arrives.
     */
    boolean gpsActive = false;
    /**
     * Overwritten as soon as the parent's addListener pushes its current value.
     */
    private int distance = NearArticleFragment.DEFAULT_DISTANCE;


    public static NearArticleListFragment newInstance() {
        return new NearArticleListFragment();
    }

    @Override
    public void addArticles(ArrayList<Article> items) {
        super.addArticles(items);
    }

    @Override
    public void changed(int distance) {
        // The new radius is kept even while inactive, so the next on() refreshes with it.
        this.distance = distance;
        if (gpsActive) {
            mSwipeView.setEnabled(true);
            // Clearing first keeps results for the old radius out of the new list.
            articleAdapter.clear();
            refresh();
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void off() {
        gpsActive = false;
        // The swipe is disabled so that a pull cannot request articles while location is
        // unavailable.
        mSwipeView.setEnabled(false);
        articleAdapter.clear();
    }

    @Override
    public void on() {
        gpsActive = true;
        mSwipeView.setEnabled(true);
        // Every on() clears and reloads from the start.
        articleAdapter.clear();
        refresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activityComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistering from the parent comes first, so its later notifications no longer reach
        // views that are about to be unbound; the presenter is detached next, and the views are
        // unbound last.
        if (getParentFragment() instanceof OnOffSource) {
            ((OnOffSource) getParentFragment()).removeListener(this);
        }

        if (getParentFragment() instanceof IntValueSource) {
            ((IntValueSource) getParentFragment()).removeListener(this);
        }

        presenter.detachView();
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setupList must run before both registrations below, because addListener calls changed(),
        // on() or off() at once, and those use mSwipeView and articleAdapter.
        setupList();
        AroundApplication.getInstance().adjustLayoutAll(view);

        // 연결
        presenter.attachView(this);

        // The distance listener is added before the on/off listener, so when the parent answers
        // with on(), the refresh already uses the stored radius, for example 10 instead of the
        // default 5.
        if (getParentFragment() instanceof IntValueSource) {
            ((IntValueSource) getParentFragment()).addListener(this);
        }

        if (getParentFragment() instanceof OnOffSource) {
            ((OnOffSource) getParentFragment()).addListener(this);
        }
    }

    protected void refresh() {
        presenter.refreshArticles(distance);
    }

    @Override
    public void updateArticles(ArrayList<Article> items) {
        super.updateArticles(items);
    }

    private void setupList() {
        refreshTask = this::refresh;

        // Refresh
        mSwipeView.setEnabled(false);
        // Pull-to-refresh stays disabled until on() enables it.
        mSwipeView.setOnRefreshListener(new NearArticleRefreshListener(this));

        // RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Layout Manager
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);

        // Animation Off
        mRecyclerView.setItemAnimator(null);

        // Adapter
        if (searchType != null && searchType == ArticleKind.PostCard) {
            // PostCard passes true as the second argument, and Hashtag and HashtagPlace pass true
            // as the fourth; any other kind, including null, passes false for both.
            articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else if (searchType != null && (searchType == ArticleKind.Hashtag || searchType == ArticleKind.HashtagPlace)) {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
        } else {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
        }

        // Header Holder
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header, mRecyclerView, false);
        RecyclerView.ViewHolder headerViewHolder = new EmptyViewHolder(header);
        if (searchType != null && searchType == ArticleKind.HashtagPlace) {
            // Only HashtagPlace sets the header height to 20, before the screen-ratio scaling
            // below.
            headerViewHolder.itemView.getLayoutParams().height = 20;
        }
        CommonUtils.adjustLayoutAll(headerViewHolder.itemView, AroundApplication.getInstance().getScreenRatio());
        articleAdapter.addHeaderView(0, headerViewHolder);

        // Picture Header Holder
        headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, null);
        // The picture header starts hidden.
        headerHolder.rlRootView.setVisibility(View.GONE);
        if (placeHolder != null) {
            headerHolder.placeHolder(placeHolder);
        }
        articleAdapter.addHeaderView(1, headerHolder);

        // Footer Holder
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        articleAdapter.addFooterView(3, footerHolder);

        emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_location);
        emptyHolder.emptyTitleView.setText(R.string.near_empty_message);
        emptyHolder.emptyDescView.setVisibility(View.VISIBLE);
        emptyHolder.emptyDescView.setText(R.string.near_empty_subtitle);
        articleAdapter.addFooterView(4, emptyHolder);

        // Add Adapter..
        mRecyclerView.setAdapter(articleAdapter);

        // Listener..
        mRecyclerView.addOnScrollListener(new NearArticleScrollListener(this));
        // Returning true while a refresh runs consumes the touch, so the list cannot be scrolled
        // or tapped until the refresh ends.
        mRecyclerView.setOnTouchListener((view, motionEvent) -> {
            SwipeRefreshLayout refresh = mSwipeView;
            return refresh != null && refresh.isRefreshing();
        });

        // Default refresh
        if (mSwipeView != null) {
            // Posted, so the default refresh task runs later from the view's message queue rather
            // than during setup.
            mSwipeView.post(new NearArticleRefreshTask(this));
        }
    }

    /**
     * Requests more articles after the id of the last loaded one. With an empty adapter the anchor
     * passed is null. Nothing is fetched while GPS is off.
     */
    protected void scheduleClickEnable() {
        if (!gpsActive) {
            return;
        }

        // Example: with three loaded articles whose last id is 42, this requests
        // getArticles(distance, 42).
        Long gap = null;
        if (articleAdapter.getCount() > 0) {
            gap = articleAdapter.getItem(articleAdapter.getCount() - 1).getId();
        }

        presenter.getArticles(distance, gap);
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        // The presenter is paused on hide only when isWatchTab() returns true.
        if (isWatchTab()) {
            presenter.onPause();
        }
    }
}

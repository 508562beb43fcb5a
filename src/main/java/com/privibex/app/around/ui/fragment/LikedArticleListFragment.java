/*
 * Shows articles from a RelativesArticlesContract presenter in a RecyclerView, with
 * pull-to-refresh and paging. The presenter is injected in onCreate, and the views are bound in
 * onCreateView. setupRecyclerView then builds the adapter with its header and footer slots before
 * the view is attached to the presenter, and onDestroyView detaches the presenter before
 * unbinding. More pages are requested through scheduleClickEnable, which passes the last item's
 * react time to the presenter as a cursor.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.contract.RelativesArticlesContract;
import com.privibex.app.around.contract.RelativesArticlesView;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class LikedArticleListFragment extends BasicArticleListFragment implements RelativesArticlesView {
    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;
    /**
     * Scroll position counters. This class declares them but never reads or writes them.
     */
    int firstVisibleItem;
    Handler handler = new Handler();
    LinearLayoutManager layoutManager;
    RelativesArticlesContract presenter;
    /**
     * Set in setupRecyclerView to call refresh().
     */
    Runnable refreshRunnable;
    private Unbinder unbinder;
    int visibleItemCount;
    int totalItemCount;

    @Override
    public void addArticles(ArrayList<Article> arrayList) {
        super.addArticles(arrayList);
    }

    /**
     * The tab number is stored under "tab_num" in the arguments, so it survives re-creation of the
     * fragment. The Integer is unboxed here, so a null num throws a NullPointerException.
     */
    public static LikedArticleListFragment newInstance(Integer num) {
        LikedArticleListFragment likedArticleListFragment = new LikedArticleListFragment();
        Bundle bundle = new Bundle(1);
        bundle.putInt("tab_num", num.intValue());
        likedArticleListFragment.setArguments(bundle);
        return likedArticleListFragment;
    }

    @Override
    public void updateArticles(ArrayList<Article> arrayList) {
        super.updateArticles(arrayList);
    }

    protected void scheduleClickEnable() {
        // Paging cursor: the react time of the adapter's last item, wrapped in a Joda DateTime.
        // For example, with 20 items, item 19's react time is used. The cursor is null when the
        // adapter is empty or when that item has no react time, and getArticles then receives
        // null.
        DateTime reactTime = this.articleAdapter.getCount() > 0 ? this.articleAdapter.getItem(this.articleAdapter.getCount() - 1).getReactTime() != null ? new DateTime (this.articleAdapter.getItem(this.articleAdapter.getCount() - 1).getReactTime()) : null : null;
        this.presenter.getArticles(reactTime);
    }

    @Override
    public void articleUpdate(Object test) {
        super.articleUpdate(test);
    }

    @Override
    public BasePresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Injection happens here, so the presenter exists before onViewCreated attaches to it.
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_searched_article_list, viewGroup, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the bound views are cleared, which reverses the setup
        // order used in onViewCreated.
        this.presenter.detachView();
        super.onDestroyView();
        this.unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The adapter is built before attachView runs, so it already exists once the presenter
        // holds the view.
        setupRecyclerView();
        AroundApplication.getInstance().adjustLayoutAll(view);
        this.presenter.attachView(this);
    }

    /**
     * Asks the presenter to reload the list; refreshRunnable points here.
     */
    protected void refresh() {
        this.presenter.refreshArticles();
    }

    private void setupRecyclerView() {
        this.refreshRunnable = this::refresh;
        this.mSwipeView.setOnRefreshListener(new LikedArticleRefreshListener(this));
        this.mRecyclerView.setHasFixedSize(true);
        this.mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.layoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        // Picks the adapter flags from the search type. PostCard sets the second argument to true.
        // Hashtag and HashtagPlace set the last argument to true. Any other type, or null, sets
        // both to false.
        if (this.searchType != null && this.searchType == ArticleKind.PostCard) {
            this.articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else if (this.searchType == null || !(this.searchType == ArticleKind.Hashtag || this.searchType == ArticleKind.HashtagPlace)) {
            this.articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
        } else {
            this.articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
        }
        RecyclerView.ViewHolder emptyViewHolder = new EmptyViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header, this.mRecyclerView, false));
        // This condition is true only when searchType is HashtagPlace, and in that case the spacer
        // header's height is set to 20.
        if (!(this.searchType == null || this.searchType != ArticleKind.HashtagPlace)) {
            emptyViewHolder.itemView.getLayoutParams().height = 20;
        }
        CommonUtils.adjustLayoutAll(emptyViewHolder.itemView, AroundApplication.getInstance().getScreenRatio());
        // Headers go into slots 0 and 1 (the spacer, then the write header), and footers go into
        // slots 3 and 4 (the loading footer, then the empty-state footer).
        this.articleAdapter.addHeaderView(0, emptyViewHolder);
        this.headerHolder = HeaderWriteHolder.newInstance(this.mRecyclerView, this.searchType, this.searchValue, null);
        // The write header starts hidden.
        this.headerHolder.rlRootView.setVisibility(View.GONE);
        // The placeholder is applied only when one has been set.
        if (this.placeHolder != null) {
            this.headerHolder.placeHolder(this.placeHolder);
        }
        this.articleAdapter.addHeaderView(1, this.headerHolder);
        this.footerHolder = FooterHolder.newInstance(this.mRecyclerView);
        this.articleAdapter.addFooterView(3, this.footerHolder);
        this.emptyHolder = FooterEmptyHolder.newInstance(this.mRecyclerView);
        this.emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
        this.emptyHolder.emptyTitleView.setVisibility(View.GONE);
        // The empty footer shows only the icon and the description.
        this.emptyHolder.emptyDescView.setVisibility(View.VISIBLE);
        this.emptyHolder.emptyDescView.setText(R.string.history_empty_like);
        this.articleAdapter.addFooterView(4, this.emptyHolder);
        this.mRecyclerView.setAdapter(this.articleAdapter);
        this.mRecyclerView.addOnScrollListener(new LikedArticleScrollListener(this));
        // Swallow touches while a refresh is running
        this.mRecyclerView.setOnTouchListener((touchedView, motionEvent) -> this.mSwipeView != null && this.mSwipeView.isRefreshing());
        // The initial refresh is posted to the swipe view, so it runs on a later UI-thread turn
        // after setup has finished. It is skipped when there is no swipe view.
        if (this.mSwipeView != null) {
            this.mSwipeView.post(new LikedArticleRefreshTask(this));
        }
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The presenter is paused only when isWatchTab() is true; otherwise hiding the fragment
        // leaves the presenter running.
        if (isWatchTab()) {
            this.presenter.onPause();
        }
    }
}

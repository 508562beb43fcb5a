/*
 * Shows popular articles in a paged RecyclerView with swipe-to-refresh and extra header and footer
 * rows, driven by a PopularArticlesPresenterContract. onViewCreated builds the list and attaches
 * the presenter; onDestroyView detaches it and unbinds the views. Requests go out through
 * refresh(), for the first page, and scheduleClickEnable(), for the next page. Results come back
 * through updateArticles(), which replaces the list, and addArticles(), which appends to it; each
 * adjusts pageIndex.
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

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.contract.PopularArticlesPresenterContract;
import com.privibex.app.around.contract.PopularArticlesView;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.screen.ArticleKind;

import app.image.CommonUtils;

import java.util.ArrayList;

public class PopularArticleListFragment extends BasicArticleListFragment
  implements PopularArticlesView {
  @BindView(R.id.lv_articles)
  RecyclerView mRecyclerView;

  protected LinearLayoutManager layoutManager;
  protected int firstVisibleItem;
  protected int visibleItemCount;
  protected int totalItemCount;

  PopularArticlesPresenterContract presenter;

  /**
   * The next page to request. It starts at 0, advances only when a page arrives, and returns to 0
   * on refresh.
   */
  private int pageIndex = 0;

  /**
   * The no-argument constructor ties this Handler to the looper of the thread that constructs the
   * fragment.
   */
  Handler handler = new Handler();

  private Unbinder unbinder;

  private void setupRecyclerView() {
    // refreshRunnable stays null until the views have been set up here.
    this.refreshRunnable = () -> refresh();

    mSwipeView.setOnRefreshListener(new PopularArticleListRefreshListener(this));

    // Fixed size tells RecyclerView that adapter changes do not alter its own dimensions, so it
    // can skip a full relayout of itself.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    layoutManager = new LinearLayoutManager(getActivity());
    mRecyclerView.setLayoutManager(layoutManager);

    // With no item animator, list updates are applied without change animations.
    mRecyclerView.setItemAnimator(null);

    // Only the boolean arguments differ. PostCard passes true second, Hashtag and HashtagPlace
    // pass true fourth, and any other kind, or a null searchType, passes false for both.
    if (searchType != null && searchType == ArticleKind.PostCard) {
      articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
    } else if (searchType != null && (searchType == ArticleKind.Hashtag || searchType == ArticleKind.HashtagPlace)) {
      articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
    } else {
      articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
    }

    View headerContainerView = LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header, mRecyclerView, false);
    RecyclerView.ViewHolder headerContainerHolder = new EmptyViewHolder(headerContainerView);

    if (searchType != null && searchType == ArticleKind.HashtagPlace) {
      // The 20 px height is set before the screen-ratio adjustment on the next line, so that
      // adjustment scales it.
      headerContainerHolder.itemView.getLayoutParams().height = 20;
    }

    CommonUtils.adjustLayoutAll(headerContainerHolder.itemView, AroundApplication.getInstance().getScreenRatio());

    articleAdapter.addHeaderView(0, headerContainerHolder);

    headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, null);
    // The write header is added but set to GONE, so it takes no space until it is made visible.
    headerHolder.rlRootView.setVisibility(View.GONE);
    if (placeHolder != null)
      headerHolder.placeHolder(placeHolder);

    articleAdapter.addHeaderView(1, headerHolder);

    footerHolder = FooterHolder.newInstance(mRecyclerView);
    articleAdapter.addFooterView(3, footerHolder);

    emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
    emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
    emptyHolder.emptyTitleView.setText(R.string.new_empty_message);

    articleAdapter.addFooterView(4, emptyHolder);
    mRecyclerView.setAdapter(articleAdapter);

    mRecyclerView.addOnScrollListener(new PopularArticleScrollListener(this));

    // Swallow touches while a refresh is running
    mRecyclerView.setOnTouchListener((v, event) -> mSwipeView != null && mSwipeView.isRefreshing());

    // Posting defers the first load until the swipe view's queued message runs, after
    // onViewCreated has returned and attached the presenter.
    if (mSwipeView != null)
      mSwipeView.post(new PopularArticleRefreshRunnable(this));
  }

  Runnable refreshRunnable;

  public static PopularArticleListFragment newInstance() {
    return new PopularArticleListFragment();
  }

  @Override
  public void addArticles(ArrayList<Article> articles) {
    // super runs first, so the page is added before the index moves. For example, after a refresh
    // set the index to 1, one addArticles makes it 2.
    super.addArticles(articles);
    pageIndex++;
  }

  /**
   * Loads the next page if the list has items and page 0 if it is empty. For example, after pages
   * 0 and 1 have arrived, the next call asks for page 2; calls dropped by the presenter while a
   * page is pending do not move the index.
   */
  protected void scheduleClickEnable() {
    int count = articleAdapter.getCount();
    if (count <= 0) {
      pageIndex = 0;
    }
    presenter.getArticles(pageIndex);
  }

  @Override
  public BasePresenter getPresenter() {
    return presenter;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activityComponent().inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onDestroyView() {
    // The presenter is detached before the views are unbound, so it no longer calls into this view
    // while they are released.
    presenter.detachView();

    super.onDestroyView();

    // Assumes onCreateView bound the views; unbinder is not null-checked here.
    unbinder.unbind();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setupRecyclerView();

    AroundApplication.getInstance().adjustLayoutAll(view);

    // The presenter is attached only after the adapter and holders exist, and before the posted
    // initial load runs.
    presenter.attachView(this);
  }

  @Override
  protected void onHidden() {
    super.onHidden();
    if (isWatchTab()) {
      presenter.onPause();
    }
  }

  protected void refresh() {
    // The index is reset before the request, so a refresh always asks for page 0 whatever was
    // loaded before.
    pageIndex = 0;
    presenter.refreshArticles(pageIndex);
  }

  /**
   * Unlike addArticles, this sets the index to 1 instead of incrementing it, so repeated refresh
   * results never move it past 1.
   */
  @Override
  public void updateArticles(ArrayList<Article> articles) {
    super.updateArticles(articles);
    // A refresh brings page 0.
    pageIndex = 1;
  }
}

/*
 * Shows a time-ordered article list in a RecyclerView, with a DatedArticlePresenter loading and
 * refreshing the data. onCreate injects dependencies. onCreateView then inflates and binds the
 * views, builds the adapter with its header and footer holders in setupViews, and only then
 * attaches the presenter. onDestroyView detaches the presenter before the views are unbound.
 * Paging hands the presenter the reactTime of the last loaded item as the point to continue from.
 * The swipe-refresh, scroll and posted-refresh behaviour live in separate listener classes that
 * hold this fragment.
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
import com.privibex.app.around.contract.DatedArticleView;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.contract.DatedArticlePresenter;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;
import java.util.Date;

import org.joda.time.DateTime;

public class CommentedArticleListFragment extends BasicArticleListFragment implements DatedArticleView {

	@BindView(R.id.lv_articles)
	RecyclerView mRecyclerView;

	DatedArticlePresenter presenter;

	Runnable refreshTask;

	LinearLayoutManager layoutManager;

	int visibleItemCount, totalItemCount, firstVisiblePosition;

	Handler handler = new Handler();

	private Unbinder unbinder;

	/**
	 * putInt unboxes tabNumber, so a null tabNumber throws a NullPointerException here.
	 */
	public static CommentedArticleListFragment newInstance(Integer tabNumber) {
		CommentedArticleListFragment fragment = new CommentedArticleListFragment();
		Bundle args = new Bundle(1);
		args.putInt("tab_num", tabNumber);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void addArticles(ArrayList<Article> items) {

		super.addArticles(items);
	}

	@Override
	public BasePresenter getPresenter() {
		return presenter;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must happen before onCreateView, which already calls presenter.attachView.
		activityComponent().inject(this);

	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		setupViews();
		AroundApplication.getInstance().adjustLayoutAll(rootView);
		presenter.attachView(this);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		// The presenter is detached first so it stops calling into views that super.onDestroyView
		// and unbind are about to release.
		presenter.detachView();
		super.onDestroyView();

		unbinder.unbind();
	}

	protected void refresh() {
		presenter.refreshArticles();
	}

	@Override
	public void updateArticles(ArrayList<Article> items) {
		super.updateArticles(items);
	}

	private void setupViews() {

		refreshTask = this::refresh;

		mSwipeView.setOnRefreshListener(new CommentedArticleRefreshListener(this));

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

		layoutManager = new LinearLayoutManager(getActivity());

		mRecyclerView.setLayoutManager(layoutManager);
		// Adapter choice: PostCard uses the three-argument constructor with true; Hashtag or
		// HashtagPlace passes false and true; a null searchType or any other kind passes false and
		// false.
		if (this.searchType != null && this.searchType == ArticleKind.PostCard) {
			this.articleAdapter = new ArticleAdapter(getActivity(), true, this);
		}
		else if (this.searchType != null && (this.searchType == ArticleKind.Hashtag || this.searchType == ArticleKind.HashtagPlace)) {
			this.articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
		}
		else {
			this.articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
		}

		// The header is inflated with the RecyclerView as parent but not attached, so it gets
		// RecyclerView layout params whose height can be set below.
		View toolbar = LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header, mRecyclerView, false);
		EmptyViewHolder headerEmpty = new EmptyViewHolder(toolbar);

		if (this.searchType != null && this.searchType == ArticleKind.HashtagPlace) {
			// The fixed height of 20 is set before CommonUtils.adjustLayoutAll runs on the same
			// view.
			headerEmpty.itemView.getLayoutParams().height = 20;
		}

		CommonUtils.adjustLayoutAll(headerEmpty.itemView, AroundApplication.getInstance().getScreenRatio());

		articleAdapter.addHeaderView(0, headerEmpty);

		// The search header starts hidden (GONE), and placeHolder is applied only when one has
		// been set.
		this.headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, this.searchType, searchValue, null);
		this.headerHolder.rlRootView.setVisibility(View.GONE);
		if (placeHolder != null) {
			this.headerHolder.placeHolder(placeHolder);
		}

		articleAdapter.addHeaderView(1, headerHolder);

		this.footerHolder = FooterHolder.newInstance(mRecyclerView);
		articleAdapter.addFooterView(3, footerHolder);

		// The empty-state footer shows the icon and the empty-comment description, with its title
		// hidden.
		this.emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
		this.emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
		this.emptyHolder.emptyTitleView.setVisibility(View.GONE);
		this.emptyHolder.emptyDescView.setVisibility(View.VISIBLE);
		this.emptyHolder.emptyDescView.setText(R.string.history_empty_comment);

		articleAdapter.addFooterView(4, emptyHolder);

		mRecyclerView.setAdapter(articleAdapter);

		mRecyclerView.addOnScrollListener(new CommentedArticleScrollListener(this));
		mRecyclerView.setOnTouchListener((v, event) -> {

			// Prevents the ScrollView/RecyclerView interface from interfering
			// with the SwipeRefreshLayout gesture
			return (mSwipeView != null && mSwipeView.isRefreshing());
		});

		if (mSwipeView != null) {
			// post queues the runnable on the view's message queue, so it runs on the UI thread
			// after the current setup has finished.
			mSwipeView.post(new CommentedArticleRefreshRunnable(this));
		}

	}

	protected void scheduleClickEnable() {
		// start stays null when the adapter is empty or the last item has no reactTime. For
		// example, with 10 items it is built from getItem(9).getReactTime().
		DateTime start = null;

		if (this.articleAdapter.getCount() > 0) {
			Date createTime = this.articleAdapter.getItem(this.articleAdapter.getCount() - 1).getReactTime();
			start = (createTime != null) ? new DateTime(createTime) : null;
		}

		presenter.getArticles(start);
	}

	@Override
	protected void onHidden() {
		super.onHidden();

		boolean watchTab = isWatchTab();

		// The presenter is paused on hide only when isWatchTab is true; otherwise hiding leaves it
		// running.
		if (watchTab) {
			presenter.onPause();
		}
	}
}

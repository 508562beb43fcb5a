/*
 * Shows the discovery hashtag list in a RecyclerView. A HashtagListPresenter receives the adapter
 * in init and calls back through the HashtagListView methods to toggle the refresh spinner and the
 * more button and to navigate. onCreate injects dependencies, and onCreateView binds views and
 * subscribes to the event bus. onViewCreated builds the views, attaches the presenter and notifies
 * it. onDestroyView undoes these steps by unsubscribing, detaching and then unbinding. onShown and
 * onHidden send the screen name to analytics and forward visibility to the adapter through
 * ListRefreshView.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.image.CommonUtils;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.event.DiscoverTabReselectedEvent;
import com.privibex.app.around.contract.HashtagListPresenter;
import com.privibex.app.around.contract.HashtagListView;
import com.privibex.app.around.ui.adapter.DiscoveryAdapter;
import com.privibex.app.around.ui.adapter.view.ListRefreshView;
import com.privibex.app.around.ui.base.BaseFragment;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;
import com.privibex.app.around.util.LinearLayoutManagerWithSmoothScroller;
import com.privibex.app.around.util.app.AppUtils;
import com.privibex.app.around.util.screen.Named;

import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;

public class DiscoveryFragment extends BaseFragment implements Named, HashtagListView {

	/**
	 * Assigned in setupViews, which the bus subscriber relies on when it scrolls the list.
	 */
	private LinearLayoutManagerWithSmoothScroller layoutManager;

	HashtagListPresenter presenter;
	EventBus bus;

	@BindView(R.id.srl_discovery)
	SwipeRefreshLayout mSwipe;
	@BindView(R.id.rv_discovery)
	RecyclerView mRecyclerView;
	@BindView(R.id.rl_more_button)
	View mMoreView;

	@BindView(R.id.status_bar_space)
	View mStatusBarSpaceView;


	/**
	 * Holds the bus subscription for the current view. It is replaced on each onCreateView and
	 * unsubscribed in onDestroyView.
	 */
	private CompositeSubscription subscription;
	private DiscoveryFooterHolder footerHolder;
	private ListRefreshView adapter;
	private Unbinder unbinder;

	public static DiscoveryFragment newInstance() {
		return new DiscoveryFragment();
	}

	@Override
	protected void onShown() {
		super.onShown();
		Analytics.sendGaScreen(getName());

		// adapter is null until setupViews runs, so visibility changes before the view exists skip
		// it.
		if (adapter != null) {
			adapter.show();
		}
	}

	void setupViews() {

		AppUtils.setTranslucentStyle(mStatusBarSpaceView);

		DiscoveryAdapter discoveryAdapter = new DiscoveryAdapter(getActivity(), new DiscoveryItemClickListener(this));
		// The same adapter object serves as the ListRefreshView for refresh, show and hide, and is
		// also given to the presenter and the RecyclerView.
		adapter = discoveryAdapter;

		// init receives the adapter before attachView, which onViewCreated calls after setupViews.
		presenter.init(discoveryAdapter);

		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		layoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity());
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setAdapter(discoveryAdapter);

		this.footerHolder = DiscoveryFooterHolder.newInstance(mRecyclerView);
		discoveryAdapter.addFooterView(1, footerHolder);

		mSwipe.setOnRefreshListener(() -> {
			presenter.onRefresh();
		});

		mMoreView.setOnClickListener(v -> {
			presenter.onClickMoreButton();
		});
	}

	@OnClick(R.id.tv_search)
	void clickOnSearch() {
		presenter.onClickSearch();
	}

	/**
	 * 이 화면의 표기명을 돌려 줍니다
	 *
	 * @return 이 화면의 표기명
	 */
	@Override
	public String getName() {
		return ScreenName.Discovery.name();
	}

	/**
	 * 검색 화면으로 이동합니다
	 *
	 */
	@Override
	public void goToSearch() {
		Fragment fragment = getParentFragment();

		// Navigation only happens when the parent fragment is a MainTabFragment; otherwise the
		// call does nothing.
		if (fragment instanceof MainTabFragment) {

			SearchFragment search = SearchFragment.newInstance();

			((MainTabFragment) fragment).addFragment(search);
		}
	}

	/**
	 * 해시태그로 재꿈 글목록 화면으로 이동합니다
	 *
	 * @param hashtag 해시태그
	 */
	@Override
	public void goToSearchedHashtagArticle(String hashtag) {
		// The analytics event is sent before the parent check, so it is recorded even when no
		// navigation follows.
		Analytics.sendGaEvent("해시태그검색", "discovery", hashtag);

		if (getParentFragment() instanceof MainTabFragment) {
			SearchedHashtagArticleFragment fragment = SearchedHashtagArticleFragment.newInstance(hashtag);
			((MainTabFragment) getParentFragment()).addFragment(fragment);
		}
	}

	/**
	 * 더보기 버튼을 보여 주지 않습니다
	 */
	@Override
	public void hideMoreButton() {
		mMoreView.setVisibility(View.GONE);
	}

	/**
	 * 새고침을 중지합니다
	 */
	@Override
	public void hideRefresh() {
		mSwipe.setRefreshing(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activityComponent().inject(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_discovery, container, false);
		unbinder = ButterKnife.bind(this, rootView);

		// Drops any subscription left from an earlier view, so at most one bus subscriber per
		// fragment is active.
		if (subscription != null)
			subscription.unsubscribe();

		subscription = new CompositeSubscription();

		// Delivered on the main thread because the handler scrolls views, and every other event
		// type is ignored. On a tab reselect far down the list, it first jumps to position 50 so
		// the smooth scroll animates over at most 50 rows. For example, from position 300 it jumps
		// to 50 and animates to 0, while from position 30 it animates directly.
		subscription.add(bus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
			if (event instanceof DiscoverTabReselectedEvent) {
				if (layoutManager.findFirstCompletelyVisibleItemPosition() > 50) {
					layoutManager.scrollToPosition(50);
				}

				mRecyclerView.smoothScrollToPosition(0);
			}
		}));

		return rootView;
	}

	@Override
	public void onDestroyView() {
		if (subscription != null) {
			subscription.unsubscribe();
		}

		presenter.detachView();
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// setupViews must run first so the adapter and listeners exist before the presenter is
		// attached and starts calling back.
		setupViews();
		AroundApplication.getInstance().adjustLayoutAll(view);
		presenter.attachView(this);
		presenter.onViewCreated();

	}

	/**
	 * 새로고침
	 */
	@Override
	public void refresh() {
		adapter.refresh();
	}

	/**
	 * 더보기 버튼을 보여 줍니다
	 */
	@Override
	public void showMoreButton() {
		mMoreView.setVisibility(View.VISIBLE);
	}

	/**
	 * 새고침을 시작합니다
	 */
	@Override
	public void showRefresh() {
		mSwipe.setRefreshing(true);
	}

	@Override
	protected void onHidden() {
		super.onHidden();
		if (adapter != null) {
			adapter.hide();
		}
	}

	/**
	 * Footer row inflated from discovery_list_footer without attaching to the parent, then bound
	 * and scaled by the app's screen ratio.
	 */
	public static final class DiscoveryFooterHolder extends RecyclerView.ViewHolder {
		public DiscoveryFooterHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			CommonUtils.adjustLayoutAll(itemView, AroundApplication.getInstance().getScreenRatio());
		}

		public static DiscoveryFooterHolder newInstance(ViewGroup parent) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.discovery_list_footer, parent, false);
			DiscoveryFooterHolder holder = new DiscoveryFooterHolder(v);

			return holder;
		}
	}
}

/*
 * Lists articles within the given distance, under a parent that can switch the list on and off.
 * Once the view is built, the presenter is attached and the fragment registers with an OnOffSource
 * parent. That parent's on() clears the list and requests the first page, and its off() clears the
 * list and disables pull-to-refresh. Further pages are requested with the id of the last loaded
 * article, and the registration and the presenter are both released when the view is destroyed.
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
import com.privibex.app.around.contract.NearArticlesContract;
import com.privibex.app.around.contract.NearArticlesView2;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.ui.fragment.callback.OnOffSource;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class DistanceArticleListFragment extends BasicArticleListFragment implements NearArticlesView2,
        OnOffSource.OnOffListener {

    @BindView(R.id.lv_articles) RecyclerView mRecyclerView;
    private Unbinder unbinder;

    @Inject
    NearArticlesContract presenter;

    /**
     * Reloads the articles for the same distance limit through the presenter.
     */
    protected void refresh() {
        presenter.refreshArticles(distance);
    }

    LinearLayoutManager layoutManager;

    int visibleCount;
    int totalCount;
    int scrollPosition;

    Handler handler = new Handler();
    Runnable refreshRunnable;

    /**
     * null means no limit; it is parsed in onCreate as in the parent, with -1 standing for a
     * missing key.
     */
    private Integer distance = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityComponent().inject(this);

        Bundle args = getArguments();
        if (args != null) {
            distance = args.getInt("distance", -1);
            if (distance == -1) {
                distance = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener is removed first so the parent cannot call on() or off() on views that are
        // about to be unbound.
        if (getParentFragment() instanceof OnOffSource) {
            ((OnOffSource) getParentFragment()).removeListener(this);
        }
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void onHidden() {
        super.onHidden();

        if (isWatchTab()) {
            presenter.onPause();
        }
    }

    public static DistanceArticleListFragment newInstance(Integer distance) {
        DistanceArticleListFragment fragment = new DistanceArticleListFragment();

        Bundle args = new Bundle(1);
        if (distance != null) {
            args.putInt("distance", distance);
        }
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupRecyclerView();
        AroundApplication.getInstance().adjustLayoutAll(view);

        // The list views and the presenter are set up before registering, because addListener may
        // call on() or off() at once, and those use the swipe view, the adapter and the presenter.
        presenter.attachView(this);

        if (getParentFragment() instanceof OnOffSource) {
            ((OnOffSource) getParentFragment()).addListener(this);
        }
    }

    private void setupRecyclerView() {
        refreshRunnable = () -> refresh();

        // Refresh stays disabled until the parent sends on().
        mSwipeView.setEnabled(false);
        mSwipeView.setOnRefreshListener(new DistanceRefreshListener(this));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        // Post cards pass true as the second argument, and hashtag kinds pass true as the fourth;
        // every other kind, including a null searchType, passes false for both.
        if (searchType != null && searchType == ArticleKind.PostCard) {
            articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else if (searchType != null && (searchType == ArticleKind.Hashtag || searchType == ArticleKind.HashtagPlace)) {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
        } else {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
        }

        // 헤더
        View searchedArticleHeader = LayoutInflater.from(getActivity())
                .inflate(R.layout.searched_article_header, mRecyclerView, false);
        RecyclerView.ViewHolder headerView =
                new EmptyViewHolder(searchedArticleHeader);

        if (searchType != null && searchType == ArticleKind.HashtagPlace) {
            // HashtagPlace lists get a header 20 pixels high, set before adjustLayoutAll runs on
            // the header.
            headerView.itemView.getLayoutParams().height = 20;
        }

        CommonUtils.adjustLayoutAll(headerView.itemView, AroundApplication.getInstance().getScreenRatio());

        articleAdapter.addHeaderView(0, headerView);

        // 글쓰기 뷰 삽입
        headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, null);
        // The write header is added to the adapter but kept hidden.
        headerHolder.rlRootView.setVisibility(View.GONE);

        if (placeHolder != null) {
            headerHolder.placeHolder(placeHolder);
        }

        articleAdapter.addHeaderView(1, headerHolder);

        // 풋더
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        articleAdapter.addFooterView(3, footerHolder);

        // 목록 없음
        emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_location);

        String name;
        if (distance == null) {
            name = "어딘가";
        } else {
            name = String.format(Locale.getDefault(), "%,dkm 이내", distance);
        }
        // With a distance of 5 the empty message is filled with the label for 5 km; with no
        // distance it gets the fixed label used for no limit.
        emptyHolder.emptyTitleView.setText(String.format(getString(R.string.distance_article_empty), name));
        emptyHolder.emptyDescView.setVisibility(View.GONE);

        articleAdapter.addFooterView(4, emptyHolder);

        mRecyclerView.setAdapter(articleAdapter);
        mRecyclerView.addOnScrollListener(new DistanceArticleScrollListener(this));

        // Returning true consumes touches while a refresh runs, so the list cannot be scrolled or
        // tapped until it ends.
        mRecyclerView.setOnTouchListener((v, event) -> mSwipeView != null && mSwipeView.isRefreshing());

        if (mSwipeView != null) {
            mSwipeView.post(new DistanceArticleRunnable(this));
        }
    }

    /**
     * Requests the next page. moreId is the id of the last article held, or null when the list is
     * empty, which asks for the first page; with 20 articles, for example, the id of item 19 is
     * sent.
     */
    protected void scheduleClickEnable() {
        Long moreId = null;
        if (articleAdapter.getCount() > 0) {
            moreId = articleAdapter.getItem(articleAdapter.getCount() - 1).getId();
        }
        presenter.getArticles(distance, moreId);
    }

    @Override
    public void off() {
        mSwipeView.setEnabled(false);
        // Clears the articles so none stay on screen while the parent shows its guide.
        articleAdapter.clear();
    }

    @Override
    public void on() {
        mSwipeView.setEnabled(true);
        articleAdapter.clear();
        // The list was just cleared, so moreId is null and the first page is requested.
        scheduleClickEnable();
    }

    @Override
    public void updateArticles(ArrayList<Article> result) {
        super.updateArticles(result);
    }

    @Override
    public void addArticles(ArrayList<Article> result) {
        super.addArticles(result);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }
}

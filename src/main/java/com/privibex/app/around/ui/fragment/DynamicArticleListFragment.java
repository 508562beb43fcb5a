/*
 * Shows a list of articles that a presenter loads page by page from a URL passed in the fragment
 * arguments. onCreate injects the presenter and passes it the URL. onViewCreated builds the
 * RecyclerView with its adapter, headers and footers before attaching the presenter, and
 * onDestroyView detaches it before unbinding. The page field is shared paging state: refresh
 * restarts at page 1, while scheduleClickEnable requests the next page, or page 1 when the adapter
 * is empty.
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
import com.privibex.app.around.contract.DynamicArticlesContract;
import com.privibex.app.around.contract.DynamicArticlesView;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;

public class DynamicArticleListFragment extends BasicArticleListFragment implements DynamicArticlesView {

    /**
     * Argument key for the request URL; when newInstance gets null the key is absent, so the
     * presenter receives null.
     */
    public static final String REQUEST_URL = "request_url";

    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;

    int itemCount;
    int lastPosition;
    int scrollState;

    LinearLayoutManager layoutManager;

    // dagger 로 injection 해주는 객체.
    DynamicArticlesContract presenter;

    Runnable refreshRunnable;
    /**
     * A Handler created with no arguments is bound to the looper of the thread that constructs the
     * fragment.
     */
    Handler handler = new Handler();

    private int page = 1;

    private Unbinder unbinder;

    public static DynamicArticleListFragment newInstance(String url) {
        DynamicArticleListFragment fragment = new DynamicArticleListFragment();

        Bundle params = new Bundle(1);
        if (url != null) {
            params.putString(REQUEST_URL, url);
        }
        fragment.setArguments(params);
        return fragment;
    }

    @Override
    public void addArticles(ArrayList<Article> articles) {
        super.addArticles(articles);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the presenter is used below, because injection is what
        // fills the presenter field.
        activityComponent().inject(this);

        String url = null;
        Bundle args = getArguments();
        if (args != null) {
            url = args.getString(REQUEST_URL);
        }
        presenter.onCreate(url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_searched_article_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before unbind clears the bound view fields, while those fields
        // still exist.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

        AroundApplication.getInstance().adjustLayoutAll(view);

        // attach presenter view.
        presenter.attachView(this);
    }

    protected void refresh() {
        page = 1;
        presenter.refreshArticles(page);
    }

    @Override
    public void updateArticles(ArrayList<Article> articles) {
        super.updateArticles(articles);
    }


    private void setupViews() {

        refreshRunnable = this::refresh;

        mSwipeView.setOnRefreshListener(new DynamicArticleRefreshListener(this));

        // A fixed size lets the RecyclerView skip re-measuring itself when adapter contents
        // change; item animations are turned off below as well.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        // Adapter setup
        if (searchType != null && searchType == ArticleKind.PostCard) {
            // Post cards get true as the second argument; Hashtag and HashtagPlace get true as the
            // last argument; every other kind, including a null searchType, gets false for both.
            articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else {
            if (searchType != null && (searchType == ArticleKind.Hashtag || searchType == ArticleKind.HashtagPlace)) {
                articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
            } else {
                articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
            }
        }

        // Article 리스트의 header를 위한 empty header view(0)
        View headerEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header,
                mRecyclerView, false);
        RecyclerView.ViewHolder headerEmpty = new EmptyViewHolder(headerEmptyView);

        if (searchType != null && searchType == ArticleKind.HashtagPlace) {
            // Only HashtagPlace sets the empty header's height to 20, and this happens before the
            // layout adjustment below runs on it.
            headerEmpty.itemView.getLayoutParams().height = 20;
        }

        CommonUtils.adjustLayoutAll(headerEmpty.itemView, AroundApplication.getInstance().getScreenRatio());
        articleAdapter.addHeaderView(0, headerEmpty);

        headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, null);
        // The write header starts hidden and is registered as header 1, after the empty header at
        // 0.
        headerHolder.rlRootView.setVisibility(View.GONE);

        if (placeHolder != null) {
            headerHolder.placeHolder(placeHolder);
        }

        articleAdapter.addHeaderView(1, headerHolder);

        // article 리스트의 footer 설정. (3)
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        // Footers use keys 3 and 4: the FooterHolder first, then the empty-state holder whose icon
        // and title are set below.
        articleAdapter.addFooterView(3, footerHolder);

        emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
        emptyHolder.emptyTitleView.setText(R.string.dynamic_empty_message);
        articleAdapter.addFooterView(4, emptyHolder);

        mRecyclerView.setAdapter(articleAdapter);
        mRecyclerView.addOnScrollListener(new DynamicArticleScrollListener(this));
        // Returning true consumes every touch while the swipe view is refreshing, so the list
        // cannot be scrolled or tapped until the refresh ends.
        mRecyclerView.setOnTouchListener((v, event) -> mSwipeView != null && mSwipeView.isRefreshing());

        if (mSwipeView != null) {
            // Posted to the swipe view's message queue, so the runnable runs after the current
            // setup pass rather than inside it.
            mSwipeView.post(new DynamicArticleLoadMoreRunnable(this));
        }
    }

    protected void scheduleClickEnable() {
        // With items already shown, the next page is requested, for example page 2 after page 1;
        // an empty adapter restarts from page 1.
        if (articleAdapter.getCount() > 0) {
            page++;
        } else {
            page = 1;
        }

        presenter.getArticles(page);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The presenter is paused on hide only when this is the watch tab.
        if (isWatchTab()) {
            presenter.onPause();
        }
    }

}

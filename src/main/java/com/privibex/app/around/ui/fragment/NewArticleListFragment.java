/*
 * Shows a paged list of new articles with pull-to-refresh and header and footer rows. onCreate
 * injects the presenter, onViewCreated builds the views and then attaches the view to the
 * presenter, and onDestroyView detaches it before the views are unbound. Paging is cursor-based:
 * scheduleClickEnable passes the id of the last loaded article to the presenter. The refresh
 * listener, scroll listener and a posted runnable are separate classes that receive this fragment.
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
import com.privibex.app.around.contract.ArticleListPresenter;
import com.privibex.app.around.contract.ArticleListView;
import com.privibex.app.around.contract.BasePresenter;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.ui.adapter.ArticleAdapter;
import com.privibex.app.around.util.screen.ArticleKind;

import java.util.ArrayList;

import javax.inject.Inject;

public class NewArticleListFragment extends BasicArticleListFragment implements ArticleListView {

    @Inject
    ArticleListPresenter presenter;
    Handler handler = new Handler();
    LinearLayoutManager layoutManager;
    int totalItemCount;
    Runnable refreshTask;
    int firstVisiblePosition;
    int visibleChildCount;
    private Unbinder unbinder;
    @BindView(R.id.lv_articles)
    RecyclerView mRecyclerView;

    public static NewArticleListFragment newInstance() {
        return new NewArticleListFragment();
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

        // Injection must happen before onViewCreated, which calls presenter.attachView.
        activityComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_searched_article_list,
                container, false);
        // Kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Detaching first keeps presenter callbacks from reaching views that are about to be
        // unbound.
        presenter.detachView();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();

        AroundApplication.getInstance().adjustLayoutAll(view);

        // Attached last, so any immediate presenter callback finds the adapter and holders already
        // built.
        presenter.attachView(this);
    }

    protected void refresh() {
        presenter.refreshArticles();
    }

    @Override
    public void updateArticles(ArrayList<Article> articles) {
        super.updateArticles(articles);
    }

    private void initViews() {
        refreshTask = this::refresh;
        mSwipeView.setOnRefreshListener(new NewArticleListRefreshListener(this));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(null);

        // The adapter flags depend on the search type: PostCard sets the second argument, Hashtag
        // or HashtagPlace sets the fourth, and anything else, including a null searchType, sets
        // neither.
        if (searchType != null && searchType == ArticleKind.PostCard) {
            articleAdapter = new ArticleAdapter(getActivity(), true, this, false);
        } else if (searchType != null && (searchType == ArticleKind.Hashtag || searchType == ArticleKind.HashtagPlace)) {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, true);
        } else {
            articleAdapter = new ArticleAdapter(getActivity(), false, this, false);
        }

        View header = LayoutInflater.from(getActivity()).inflate(R.layout.searched_article_header,
                mRecyclerView, false);
        RecyclerView.ViewHolder holder = new EmptyViewHolder(header);
        if (searchType != null && searchType == ArticleKind.HashtagPlace) {
            // The height is set before adjustLayoutAll, which receives the screen ratio, runs on
            // the header.
            holder.itemView.getLayoutParams().height = 20;
        }
        CommonUtils.adjustLayoutAll(holder.itemView, AroundApplication.getInstance().getScreenRatio());
        articleAdapter.addHeaderView(0, holder);

        headerHolder = HeaderWriteHolder.newInstance(mRecyclerView, searchType, searchValue, null);
        // The write header starts hidden and is added at key 1, after the spacer header at key 0.
        headerHolder.rlRootView.setVisibility(View.GONE);
        if (placeHolder != null) {
            headerHolder.placeHolder(placeHolder);
        }
        articleAdapter.addHeaderView(1, headerHolder);

        footerHolder = FooterHolder.newInstance(mRecyclerView);
        // Footers use keys 3 and 4: the loading footer, then the empty-state footer with its icon
        // and message.
        articleAdapter.addFooterView(3, footerHolder);

        emptyHolder = FooterEmptyHolder.newInstance(mRecyclerView);
        emptyHolder.emptyIconView.setText(R.string.icon_blank_story);
        emptyHolder.emptyTitleView.setText(R.string.new_empty_message);
        articleAdapter.addFooterView(4, emptyHolder);

        mRecyclerView.setAdapter(articleAdapter);
        mRecyclerView.addOnScrollListener(new NewArticleListScrollListener(this));
        // Swallow touches on the list while a refresh is running
        mRecyclerView.setOnTouchListener((v, event) -> mSwipeView != null && mSwipeView.isRefreshing());

        if (mSwipeView != null) {
            // Posted to the swipe view's queue, so it runs after initViews returns rather than
            // during setup.
            mSwipeView.post(new NewArticleListRefreshRunnable(this));
        }
    }

    /**
     * The cursor is the id of the adapter's last item, for example item 9 of 10, or null when the
     * list is empty.
     */
    protected void scheduleClickEnable() {
        Long plastArticleId = null;
        if (this.articleAdapter.getCount() > 0) {
            plastArticleId = this.articleAdapter.getItem(this.articleAdapter.getCount() - 1).getId();
        }
        presenter.getArticles(plastArticleId);
    }

    @Override
    protected void onHidden() {
        super.onHidden();
        // The presenter is paused on hide only when this list is the watched tab.
        if (isWatchTab()) {
            presenter.onPause();
        }
    }
}

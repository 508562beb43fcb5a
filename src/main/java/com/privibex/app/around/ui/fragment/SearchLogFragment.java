/*
 * Search history list shown under a parent that implements SearchSource. onCreate injects the
 * presenter; onViewCreated builds the adapter, hands it to the presenter, attaches the view and
 * registers for search text; onDestroyView undoes the attach and registration. Item taps go to the
 * presenter through SearchLogItemClickListener, and goToSearchedArticle opens an article search
 * for a log entry.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.SearchLog;
import com.privibex.app.around.contract.SearchLogPresenter;
import com.privibex.app.around.contract.SearchLogView;
import com.privibex.app.around.ui.adapter.SearchLogAdapter;
import com.privibex.app.around.ui.adapter.view.RetryView;
import com.privibex.app.around.ui.fragment.callback.SearchSource;
import com.privibex.app.around.ui.fragment.callback.SearchSource.SearchListener;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.EventBus;

public class SearchLogFragment extends BasicSearchListFragment implements SearchLogView, SearchListener {

    SearchLogPresenter presenter;
    EventBus bus;

    /**
     * Set only in setupEmptyView, so refresh needs the view to have been created first.
     */
    private RetryView adapter;

    /**
     * Shows only the description line of the empty state, then wires the adapter; presenter.init
     * runs before the adapter reaches the list and before attachView.
     */
    private void setupEmptyView() {
        mEmptyTitleView.setVisibility(View.GONE);
        mEmptyDescView.setVisibility(View.VISIBLE);
        mEmptyDescView.setText(R.string.search_empty_searchlog);

        SearchLogAdapter adapter = new SearchLogAdapter(new SearchLogItemClickListener(this));
        this.adapter = adapter;
        presenter.init(adapter);
        mRecyclerView.setAdapter(adapter);

        // The footer's cache-clear button opens the inherited delete confirmation dialog.
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        footerHolder.tvCacheClear.setOnClickListener(v -> showDeleteCacheConfirmDialog());
        adapter.addFooterView(1, footerHolder);
    }

    public static SearchLogFragment newInstance() {
        return new SearchLogFragment();
    }

    @Override
    void onConfirmDelete() {
        presenter.onDeleteCache();
    }

    @Override
    public void goToSearchedArticle(final SearchLog log) {
        // The target is the grandparent fragment; a screen is added only when it is a
        // MainTabFragment.
        Fragment parentFrag = null;
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            parentFrag = getParentFragment().getParentFragment();
        }
        if (parentFrag instanceof MainTabFragment) {
            // Opens an article-kind search for the logged text.
            SearchedArticleFragment f = SearchedArticleFragment.builder()
                    .type(ArticleKind.Article)
                    .value(log.search)
                    .build();
            ((MainTabFragment) parentFrag).addFragment(f);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection happens here so presenter is set before onViewCreated uses it.
        activityComponent().inject(this);
    }

    @Override
    public void onDestroyView() {
        // Detach and unregister come before super, mirroring onViewCreated, so search text stops
        // reaching a fragment whose view is going away.
        presenter.detachView();
        if (getParentFragment() instanceof SearchSource) {
            ((SearchSource) getParentFragment()).removeListener(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupEmptyView();
        AroundApplication.getInstance().adjustLayoutAll(view);
        // Attach follows setupEmptyView, so init has run before the presenter gets the view.
        presenter.attachView(this);
        // Registers for search text only when the direct parent is a SearchSource.
        if (getParentFragment() instanceof SearchSource) {
            ((SearchSource) getParentFragment()).addListener(this);
        }
    }

    @Override
    public void refresh() {
        adapter.refresh();
    }

    @Override
    public void search(String text) {
        presenter.onSearch(text);
    }
}

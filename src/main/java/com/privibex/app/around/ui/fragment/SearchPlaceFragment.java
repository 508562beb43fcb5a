/*
 * Shows place search results inside a SearchFragment and opens a chosen place as its own article
 * list. Dependencies are injected in onCreate. onViewCreated builds the adapter, hands it to the
 * presenter, attaches this view, and registers with a SearchFragment parent so that parent's
 * refresh and search calls reach this fragment. onDestroyView undoes the attachment and the
 * registration before calling super. The footer's cache-clear button opens a confirm dialog, and
 * onConfirmDelete forwards the confirmed delete to the presenter.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import javax.inject.Inject;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.Place;
import com.privibex.app.around.contract.ArticleListPresenter2;
import com.privibex.app.around.contract.SearchResultListener;
import com.privibex.app.around.ui.adapter.SearchPlaceAdapter;
import com.privibex.app.around.ui.adapter.view.ResetView;
import com.privibex.app.around.ui.fragment.callback.SearchSource.SearchListener;
import com.privibex.app.around.util.screen.ArticleKind;
import com.privibex.app.around.util.EventBus;

public class SearchPlaceFragment extends BasicSearchListFragment implements SearchResultListener, SearchListener {
    @Inject
    ArticleListPresenter2 presenter;

    @Inject
    EventBus helper;

    private ResetView adapter;

    @Override
    void onConfirmDelete() {
        presenter.onDeleteCache();
    }

    @Override
    public void goToSearchedArticle(Place place) {
        // Stays null unless both a parent and a grandparent exist; then the instanceof check below
        // fails and the click does nothing.
        Fragment parentFragment = null;
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            parentFragment = getParentFragment().getParentFragment();
        }

        if (parentFragment instanceof MainTabFragment) {
            // The place's name becomes the title, its description the subtitle and its placeId the
            // value, under the Place kind.
            SearchedArticleFragment fragment = SearchedArticleFragment.builder().type(ArticleKind.Place).title(place.name).subTitle(place.description).value(place.placeId).build();
            ((MainTabFragment) parentFragment).addFragment(fragment);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here so presenter and helper exist before onViewCreated uses them.
        activityComponent().inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built and given to the presenter before attachView, so the presenter
        // already has it when the view attaches.
        setupAdapter();
        AroundApplication.getInstance().adjustLayoutAll(view);

        presenter.attachView(this);
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).addListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        presenter.detachView();
        if (getParentFragment() instanceof SearchFragment) {
            ((SearchFragment) getParentFragment()).removeListener(this);
        }
        super.onDestroyView();
    }

    /**
     * Kept as a ResetView because refresh only needs to reset the list; it is set here, before the
     * fragment registers as a listener.
     */
    private void setupAdapter() {
        mEmptyTitleView.setVisibility(View.GONE);
        mEmptyDescView.setVisibility(View.VISIBLE);
        mEmptyDescView.setText(R.string.search_empty_place);
        SearchPlaceAdapter adapter = new SearchPlaceAdapter(new SearchPlaceClickListener(this));
        this.adapter = adapter;
        presenter.init(adapter);
        mRecyclerView.setAdapter(adapter);
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        footerHolder.tvCacheClear.setOnClickListener(view -> showDeleteCacheConfirmDialog());
        adapter.addFooterView(1, footerHolder);
    }

    public static SearchPlaceFragment newInstance() {
        SearchPlaceFragment fragment = new SearchPlaceFragment();
        return fragment;
    }

    // SearchListener
    @Override
    public void refresh() {
        // Reachable only while registered with the parent, which is after setupAdapter has set the
        // adapter and before onDestroyView.
        adapter.refresh();
    }

    @Override
    public void search(String query) {
        presenter.onSearch(query);
    }
}

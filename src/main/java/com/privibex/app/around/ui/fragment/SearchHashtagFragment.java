/*
 * Hashtag search result list shown under a parent that implements SearchSource. onCreate injects
 * the presenter; onViewCreated builds the adapter, hands it to the presenter, attaches the view
 * and registers for search text; onDestroyView undoes the attach and registration. Search text
 * goes to the presenter, and its view callbacks navigate to a hashtag article screen or show a
 * notice dialog.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.model.HashtagInfo2;
import com.privibex.app.around.contract.SearchHashtagPresenter;
import com.privibex.app.around.contract.SearchHashtagView;
import com.privibex.app.around.ui.adapter.SearchHashtagAdapter;
import com.privibex.app.around.ui.adapter.view.ReloadView;
import com.privibex.app.around.ui.fragment.callback.SearchSource;
import com.privibex.app.around.ui.fragment.callback.SearchSource.SearchListener;
import com.privibex.app.around.util.Analytics;
import com.privibex.app.around.util.EventBus;

public class SearchHashtagFragment extends BasicSearchListFragment implements SearchHashtagView, SearchListener {

    SearchHashtagPresenter presenter;
    EventBus bus;

    private MessageDialog fullFollowDialog;

    /**
     * Set only in setupEmptyView, so refresh needs the view to have been created first.
     */
    private ReloadView adapter;

    /**
     * Shows only the description line of the empty state, then wires the adapter; presenter.init
     * runs before the adapter reaches the list and before attachView.
     */
    private void setupEmptyView() {
        mEmptyTitleView.setVisibility(View.GONE);
        mEmptyDescView.setVisibility(View.VISIBLE);
        mEmptyDescView.setText(R.string.search_empty_hashtag);

        SearchHashtagAdapter adapter = new SearchHashtagAdapter(getActivity(), new SearchHashtagItemListener(this));
        this.adapter = adapter;
        presenter.init(adapter);
        mRecyclerView.setAdapter(adapter);

        // The footer's cache-clear button opens the inherited delete confirmation dialog.
        footerHolder = FooterHolder.newInstance(mRecyclerView);
        footerHolder.tvCacheClear.setOnClickListener(v -> showDeleteCacheConfirmDialog());
        adapter.addFooterView(1, footerHolder);
    }

    public static SearchHashtagFragment newInstance() {
        return new SearchHashtagFragment();
    }

    @Override
    void onConfirmDelete() {
        presenter.onDeleteCache();
    }

    @Override
    public void goToSearchedHashtagArticle(final HashtagInfo2 hashtag) {
        // The target is the grandparent fragment; a screen is added only when it is a
        // MainTabFragment.
        Fragment parentFrag = null;
        if (getParentFragment() != null && getParentFragment().getParentFragment() != null) {
            parentFrag = getParentFragment().getParentFragment();
        }
        if (parentFrag instanceof MainTabFragment) {
            final SearchedHashtagArticleFragment f = SearchedHashtagArticleFragment.newInstance(hashtag.tag);
            ((MainTabFragment) parentFrag).addFragment(f);
        }
        // Sent on each call, including ones where no screen was added.
        Analytics.sendGaEvent("\ud574\uc2dc\ud0dc\uadf8\uac80\uc0c9", "search", hashtag.tag);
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

    @Override
    public void showFullFollowHashtagDialog() {
        // A dialog already showing is kept and no second one is stacked; a closed one is replaced
        // by a new instance.
        if (fullFollowDialog != null && fullFollowDialog.isShowing()) {
            return;
        }
        fullFollowDialog = new MessageDialog(getActivity());
        fullFollowDialog.setTitle(R.string.full_favorite_hashtag_title);
        fullFollowDialog.setMessage(R.string.full_favorite_hashtag_message);
        // Taps outside the dialog do not close it.
        fullFollowDialog.setCanceledOnTouchOutside(false);
        fullFollowDialog.setPositiveButton(R.string.confirm);
        fullFollowDialog.show();
    }
}

/*
 * Abstract base for search-result lists: it inflates one fixed layout, binds its views with
 * ButterKnife, and implements SearchListView by switching among a progress view, an empty view and
 * the recycler list. A footer holder carries a cache-clear button whose visibility the show and
 * hide calls set; confirming the delete dialog calls the subclass's onConfirmDelete. The binding
 * made in onCreateView is released in onDestroyView.
 */
package com.privibex.app.around.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.image.CommonUtils;
import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.R;
import com.privibex.app.around.contract.SearchListView;
import com.privibex.app.around.ui.base.BaseFragment;

public abstract class BasicSearchListFragment extends BaseFragment implements SearchListView {
    protected FooterHolder footerHolder;
    /**
     * Released in onDestroyView; null only if no view was created.
     */
    private Unbinder unbinder;
    @BindView(R.id.rv_items)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty)
    View mEmptyView;
    @BindView(R.id.tv_empty_title)
    TextView mEmptyTitleView;
    @BindView(R.id.tv_empty_desc)
    TextView mEmptyDescView;
    @BindView(R.id.search)
    View mSearchView;
    private MessageDialog deleteDialog;

    /**
     * Requires the subclass to have created footerHolder, as there is no null check.
     */
    @Override
    public void hideCacheClearButton() {
        footerHolder.tvCacheClear.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideSearchProgress() {

        // Returns without change when either view is null, unlike the other state switches.
        if (mSearchView == null || mRecyclerView == null) {
            return;
        }

        mSearchView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Final, so every subclass uses this layout; the binding is kept for onDestroyView.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_tab, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Starts with the progress and empty views hidden; fixed size and a vertical linear layout
     * manager are set once here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchView.setVisibility(View.GONE);

        mEmptyView.setVisibility(View.GONE);

        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // use a linear layout manager
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    }

    @Override
    public void showCacheClearButton() {
        footerHolder.tvCacheClear.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeleteCacheConfirmDialog() {
        // A request while the dialog is already showing is ignored, so only one dialog exists at a
        // time; Yes dismisses it first and then calls onConfirmDelete.
        if (this.deleteDialog != null && this.deleteDialog.isShowing()) {
            return;
        }
        this.deleteDialog = new MessageDialog(getActivity());
        this.deleteDialog.setTitle(R.string.confirm);
        this.deleteDialog.setMessage(R.string.search_cache_delete_message);
        this.deleteDialog.setNegativeButton(R.string.no);
        this.deleteDialog.setPositiveButton(R.string.yes, (View v) -> {
            if (this.deleteDialog != null) {
                this.deleteDialog.dismiss();
            }
            BasicSearchListFragment.this.onConfirmDelete();
        });
        this.deleteDialog.show();
    }

    /**
     * INVISIBLE keeps the list's layout space while the empty view shows in its place.
     */
    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showSearchProgress() {
        mSearchView.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.INVISIBLE);
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * Called only after the user taps Yes in the delete dialog.
     */
    abstract void onConfirmDelete();

    /**
     * Footer holding the cache-clear button, hidden until showCacheClearButton; built through
     * newInstance since the constructor is private.
     */
    public static final class FooterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_cache_clear)
        View tvCacheClear;

        private FooterHolder(View v) {
            super(v);

            ButterKnife.bind(this, v);
            CommonUtils.adjustLayoutAll(v, AroundApplication.getInstance().getScreenRatio());

            this.tvCacheClear.setVisibility(View.GONE);
        }

        public static FooterHolder newInstance(ViewGroup parent) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_cache_delete_button, parent, false);
            return new FooterHolder(v);
        }
    }
}

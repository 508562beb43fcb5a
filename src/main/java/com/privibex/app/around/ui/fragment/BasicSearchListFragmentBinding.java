/*
 * Binds BasicSearchListFragment's search box, empty-state title and description, empty container
 * and item list to views in a layout, and detaches them on unbind. The constructor must run before
 * the fragment reads these fields, and each binding can be unbound once.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * View bindings for BasicSearchListFragment.
 */
public class BasicSearchListFragmentBinding<T extends BasicSearchListFragment> implements Unbinder {
    protected T target;

    public BasicSearchListFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup fails with the quoted field description if its id is missing from
        // source, so binding stops at the first absent view. The AsType variants also cast, and
        // fail on a mismatched view class.
        target.mSearchView = finder.findRequiredView(source, R.id.search, "field 'mSearchView'");
        target.mEmptyView = finder.findRequiredView(source, R.id.empty, "field 'mEmptyView'");
        target.mEmptyTitleView = finder.findRequiredViewAsType(source, R.id.tv_empty_title, "field 'mEmptyTitleView'", TextView.class);
        target.mEmptyDescView = finder.findRequiredViewAsType(source, R.id.tv_empty_desc, "field 'mEmptyDescView'", TextView.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_items, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran, so a second call throws instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSearchView = null;
        target.mEmptyView = null;
        target.mEmptyTitleView = null;
        target.mEmptyDescView = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}

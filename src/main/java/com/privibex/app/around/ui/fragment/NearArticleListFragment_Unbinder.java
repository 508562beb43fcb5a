/*
 * Binds and releases the near-article fragment's RecyclerView, on top of what the base
 * article-list unbinder handles.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class NearArticleListFragment_Unbinder<T extends NearArticleListFragment>
extends BasicArticleListFragmentUnbinder<T> {
    public NearArticleListFragment_Unbinder(T fragment, Finder finder, Object source) {
        super(fragment, finder, source);
        // The lookup requires the view to exist, so a layout without lv_articles fails at bind
        // time.
        fragment.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Held in a local before super.unbind(), so clearing mRecyclerView afterwards does not
        // depend on this.target still being set.
        NearArticleListFragment nearArticleListFragment = (NearArticleListFragment)this.target;
        super.unbind();
        nearArticleListFragment.mRecyclerView = null;
    }
}

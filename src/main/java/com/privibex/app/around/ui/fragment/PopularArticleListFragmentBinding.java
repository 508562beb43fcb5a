/*
 * Extends the shared article-list bindings for PopularArticleListFragment. After the superclass
 * finishes, it also binds mRecyclerView to the lv_articles RecyclerView.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * View bindings for PopularArticleListFragment.
 */
public class PopularArticleListFragmentBinding<T extends PopularArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {

    public PopularArticleListFragmentBinding(final T target, Finder finder, Object source) {
        super(target, finder, source);

        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @Override
    public void unbind() {
        // Read before super.unbind(), so mRecyclerView is cleared through this local reference
        // regardless of what the superclass does to this.target.
        T target = this.target;

        super.unbind();

        target.mRecyclerView = null;
    }
}

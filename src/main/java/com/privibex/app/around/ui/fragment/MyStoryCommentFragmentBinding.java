/*
 * Binds MyStoryCommentFragment's swipe container and comment list from a layout, and clears both
 * on unbind. The binding can be unbound only once per construction.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

/**
 * View bindings for MyStoryCommentFragment.
 */
public class MyStoryCommentFragmentBinding<T extends MyStoryCommentFragment> implements Unbinder {
    protected T target;

    public MyStoryCommentFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Both lookups are required and typed. An absent id or a view that is not a
        // SwipeRefreshLayout or RecyclerView fails with the quoted field name.
        target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
        target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is set to null only at the end of unbind, so a repeated unbind is detected here
        // and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mSwipeView = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}

/*
 * Binds a MyStoryTagFragment's swipe layout and article list by id, and unbind clears both fields
 * again.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class MyStoryTagFragmentUnbinder<T extends MyStoryTagFragment> implements Unbinder {
  protected T target;

  public MyStoryTagFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the layout lacks that id or the view
    // found has a different type.
    target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once: it nulls target at the end, so a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

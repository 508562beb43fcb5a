/*
 * Binds MyStoryArticleFragment's swipe-refresh container and article list by id, throwing at
 * construction if either is missing or has the wrong class. unbind() nulls both fields and clears
 * target, so a second call throws IllegalStateException. No listeners are attached here, so
 * nothing else needs to be detached.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class MyStoryArticleFragment_ViewBinding<T extends MyStoryArticleFragment> implements Unbinder {
  protected T target;

  public MyStoryArticleFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mSwipeView = finder.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipeView'", SwipeRefreshLayout.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeView = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}

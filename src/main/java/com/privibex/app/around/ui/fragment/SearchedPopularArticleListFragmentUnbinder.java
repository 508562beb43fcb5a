/*
 * Extends the base list unbinder by also binding the fragment's RecyclerView after the swipe and
 * placeholder views.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class SearchedPopularArticleListFragmentUnbinder<T extends SearchedPopularArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {
  public SearchedPopularArticleListFragmentUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind nulls this.target, so the RecyclerView field can
    // still be cleared afterwards; on a second call super throws first.
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}

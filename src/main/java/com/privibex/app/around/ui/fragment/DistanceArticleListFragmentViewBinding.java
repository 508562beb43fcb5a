/*
 * Binds lv_articles into mRecyclerView after the superclass binding has bound the base fields, and
 * clears that field on unbind after the superclass unbind.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class DistanceArticleListFragmentViewBinding<T extends DistanceArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {
  public DistanceArticleListFragmentViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    // findRequiredViewAsType fails if the ID is absent or the view is not a RecyclerView.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}

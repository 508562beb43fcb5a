/*
 * Adds the lv_articles RecyclerView on top of the BasicArticleListFragmentUnbinder bindings for
 * SearchedLatestArticleListFragment.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class SearchedLatestArticleListFragmentViewBinding<T extends SearchedLatestArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {

  public SearchedLatestArticleListFragmentViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy is taken before super.unbind(), so mRecyclerView can be nulled afterwards.
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}

/*
 * Extends the base list unbinder so that it also binds the fragment's RecyclerView as a required
 * view, R.id.lv_articles, and clears that field on unbind.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class LikedArticleListFragmentUnbinder<T extends LikedArticleListFragment>
    extends BasicArticleListFragmentUnbinder<T> {
  public LikedArticleListFragmentUnbinder(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can still be cleared after super.unbind(), whatever
    // that call does to this.target.
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}

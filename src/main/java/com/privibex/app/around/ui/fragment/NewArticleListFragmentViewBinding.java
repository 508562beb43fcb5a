/*
 * Adds the lv_articles RecyclerView to the BasicArticleListFragmentUnbinder bindings for
 * NewArticleListFragment.
 */
package com.privibex.app.around.ui.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.internal.Finder;

import com.privibex.app.around.R;

public class NewArticleListFragmentViewBinding<T extends NewArticleListFragment> extends BasicArticleListFragmentUnbinder<T> {

  public NewArticleListFragmentViewBinding(T target, Finder finder, Object source) {
    super(target, finder, source);

    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.lv_articles, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), so mRecyclerView can be cleared through this local
    // copy after the base bindings are released.
    T target = this.target;

    super.unbind();

    target.mRecyclerView = null;
  }
}

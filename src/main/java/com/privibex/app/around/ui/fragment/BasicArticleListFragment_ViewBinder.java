/*
 * ButterKnife view binder for the article-list fragment: each bind call returns a new
 * BasicArticleListFragmentUnbinder built from the target, the finder and the source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BasicArticleListFragment_ViewBinder implements ViewBinder<BasicArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, BasicArticleListFragment target, Object source) {
    return new BasicArticleListFragmentUnbinder<>(target, finder, source);
  }
}

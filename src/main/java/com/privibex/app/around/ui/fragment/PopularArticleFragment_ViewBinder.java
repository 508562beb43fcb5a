/*
 * ButterKnife view binder for PopularArticleFragment. bind() passes the finder, target and source
 * to a new PopularArticleFragmentUnbinder and returns it, so the bindings can be released later.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PopularArticleFragment_ViewBinder implements ViewBinder<PopularArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, PopularArticleFragment target, Object source) {
    return new PopularArticleFragmentUnbinder<>(target, finder, source);
  }
}

/*
 * Implements ButterKnife's ViewBinder for NearArticleListFragment, returning a
 * NearArticleListFragment_Unbinder built from the target, finder and source it receives.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearArticleListFragment_ViewBinder implements ViewBinder<NearArticleListFragment> {
  @Override public Unbinder bind(Finder finder, NearArticleListFragment target, Object source) {
    return new NearArticleListFragment_Unbinder<>(target, finder, source);
  }
}

/*
 * Creates the view binding for a DynamicArticleListFragment from the finder and source, and
 * returns it as the Unbinder that later releases those views.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DynamicArticleListFragment_ViewBinder implements ViewBinder<DynamicArticleListFragment> {
  @Override public Unbinder bind(Finder finder, DynamicArticleListFragment target, Object source) {
    return new DynamicArticleListFragment_ViewBinding<>(target, finder, source);
  }
}

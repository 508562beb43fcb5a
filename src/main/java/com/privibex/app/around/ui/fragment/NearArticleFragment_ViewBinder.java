/*
 * Implements ButterKnife's ViewBinder for NearArticleFragment by returning a NearArticleBinder
 * built from the target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NearArticleFragment_ViewBinder implements ViewBinder<NearArticleFragment> {
  @Override public Unbinder bind(Finder finder, NearArticleFragment target, Object source) {
    return new NearArticleBinder<>(target, finder, source);
  }
}

/*
 * Returns the ButterKnife binding that wires a PassedArticleFragment's views from the given finder
 * and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PassedArticleFragment_ViewBinder implements ViewBinder<PassedArticleFragment> {
  @Override
  public Unbinder bind(Finder finder, PassedArticleFragment target, Object source) {
    return new PassedArticleFragment_ViewBinding<>(target, finder, source);
  }
}

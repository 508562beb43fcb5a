/*
 * Implements ButterKnife's ViewBinder for NewArticleFragment, returning a
 * NewArticleFragmentBinding created from the target, finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewArticleFragment_ViewBinder implements ViewBinder<NewArticleFragment> {
  @Override public Unbinder bind(Finder finder, NewArticleFragment target, Object source) {
    return new NewArticleFragmentBinding<>(target, finder, source);
  }
}

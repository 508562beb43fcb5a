/*
 * Butter Knife entry point that creates a CommentedArticleListFragmentBinding for the target from
 * the given finder and source.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommentedArticleListFragment_ViewBinder implements ViewBinder<CommentedArticleListFragment> {
  @Override
  public Unbinder bind(Finder finder, CommentedArticleListFragment target, Object source) {
    return new CommentedArticleListFragmentBinding<>(target, finder, source);
  }
}

/*
 * Butter Knife binder for ArticleAdapter.ArticleHolder: bind returns a new ArticleHolderUnbinder
 * built from the target holder, finder and source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleAdapter$ArticleHolder_ViewBinder implements ViewBinder<ArticleAdapter.ArticleHolder> {
  @Override public Unbinder bind(Finder finder, ArticleAdapter.ArticleHolder target, Object source) {
    return new ArticleHolderUnbinder(target, finder, source);
  }
}

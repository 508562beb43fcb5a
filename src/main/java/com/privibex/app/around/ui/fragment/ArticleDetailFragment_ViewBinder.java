/*
 * Gives ButterKnife the binder for ArticleDetailFragment.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ArticleDetailFragment_ViewBinder implements ViewBinder<ArticleDetailFragment> {
  @Override
  public Unbinder bind(Finder finder, ArticleDetailFragment target, Object source) {
    // Resources and Theme come from the context the finder resolves for the source, and are passed
    // with target, finder and source to ArticleDetailFragment_ViewBinding, returned as the
    // Unbinder.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new ArticleDetailFragment_ViewBinding<>(target, finder, source, res, theme);
  }
}

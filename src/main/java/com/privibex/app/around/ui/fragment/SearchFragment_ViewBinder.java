/*
 * Binds a SearchFragment through ButterKnife: it gets the source's context, passes that context's
 * resources and theme to a new SearchFragmentBinding, and returns the binding as the Unbinder that
 * later releases it.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFragment_ViewBinder implements ViewBinder<SearchFragment> {
  @Override
  public Unbinder bind(final Finder finder, final SearchFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new SearchFragmentBinding<>(target, finder, source, res, theme);
  }
}

/*
 * Binds a MyStoryFragment: resolves a Context from the source through the finder, takes its
 * Resources and Theme, and passes them with target, finder and source to a new
 * MyStoryFragmentBinding returned as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import android.content.Context;
import android.content.res.Resources;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryFragment_ViewBinder implements ViewBinder<MyStoryFragment> {
  @Override
  public Unbinder bind(Finder finder, MyStoryFragment target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    return new MyStoryFragmentBinding<>(target, finder, source, res, theme);
  }
}

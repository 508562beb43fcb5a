/*
 * ButterKnife binder for SeparatorHolder: bind returns, as the holder's Unbinder, a
 * SeparatorHolderUnbinder built from the target holder, the finder and the source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleAdapter$SeparatorHolder_ViewBinder implements ViewBinder<MyStoryArticleAdapter.SeparatorHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryArticleAdapter.SeparatorHolder target, Object source) {
    return new SeparatorHolderUnbinder(target, finder, source);
  }
}

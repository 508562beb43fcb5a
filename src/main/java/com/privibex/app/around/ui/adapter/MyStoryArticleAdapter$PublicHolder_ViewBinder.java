/*
 * ButterKnife binder for PublicHolder: bind returns, as the holder's Unbinder, a
 * PublicHolderUnbinder built from the target holder, finder and source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleAdapter$PublicHolder_ViewBinder implements ViewBinder<MyStoryArticleAdapter.PublicHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryArticleAdapter.PublicHolder target, Object source) {
    return new PublicHolderUnbinder(target, finder, source);
  }
}

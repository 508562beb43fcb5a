/*
 * ButterKnife binder for SecretHolder: bind returns, as the holder's Unbinder, a
 * SecretHolderUnbinder built from the target holder, finder and source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleAdapter$SecretHolder_ViewBinder implements ViewBinder<MyStoryArticleAdapter.SecretHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryArticleAdapter.SecretHolder target, Object source) {
    return new SecretHolderUnbinder(target, finder, source);
  }
}

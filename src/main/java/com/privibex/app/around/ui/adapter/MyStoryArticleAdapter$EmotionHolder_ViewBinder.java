/*
 * ButterKnife binder for EmotionHolder: bind returns, as the holder's Unbinder, an
 * EmotionHolderBinding built from the target holder, the finder and the source.
 */
package com.privibex.app.around.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyStoryArticleAdapter$EmotionHolder_ViewBinder implements ViewBinder<MyStoryArticleAdapter.EmotionHolder> {
  @Override
  public Unbinder bind(Finder finder, MyStoryArticleAdapter.EmotionHolder target, Object source) {
    return new EmotionHolderBinding(target, finder, source);
  }
}

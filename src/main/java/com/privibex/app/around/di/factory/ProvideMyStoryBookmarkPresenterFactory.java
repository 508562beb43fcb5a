/*
 * Supplies MyStoryBookmarkPresenter through Dagger's Factory interface. Each get() takes one
 * BookmarkPresenter from the provider and hands it to the module's bind method. That method's
 * return value goes to callers.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.MyStoryBookmarkPresenter;
import com.privibex.app.around.presenter.BookmarkPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideMyStoryBookmarkPresenterFactory implements Factory<MyStoryBookmarkPresenter> {
  private final BindingModule module;

  private final Provider<BookmarkPresenter> provider;

  public ProvideMyStoryBookmarkPresenterFactory(BindingModule module, Provider<BookmarkPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public MyStoryBookmarkPresenter get() {
    // If bindBookmarkPresenter returns null, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(module.bindBookmarkPresenter(provider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor.
   */
  public static Factory<MyStoryBookmarkPresenter> create(BindingModule module, Provider<BookmarkPresenter> provider) {
    return new ProvideMyStoryBookmarkPresenterFactory(module, provider);
  }
}

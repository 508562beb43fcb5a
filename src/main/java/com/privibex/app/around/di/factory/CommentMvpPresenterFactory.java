/*
 * Supplies a CommentMvpPresenter. Each get() takes a CommentPresenter from the provider, upcasts
 * it through BindingModule.bindCommentPresenter, and throws a NullPointerException if the result
 * is null.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.contract.CommentMvpPresenter;
import com.privibex.app.around.presenter.CommentPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommentMvpPresenterFactory implements Factory<CommentMvpPresenter> {
  private final BindingModule module;

  /**
   * Queried anew on each get(); any scoping lives in this provider.
   */
  private final Provider<CommentPresenter> provider;

  public CommentMvpPresenterFactory(BindingModule module, Provider<CommentPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<CommentMvpPresenter> create(BindingModule module,
      Provider<CommentPresenter> provider) {
    return new CommentMvpPresenterFactory(module, provider);
  }

  @Override
  public CommentMvpPresenter get() {
    CommentMvpPresenter commentMvpPresenter = module.bindCommentPresenter(provider.get());
    // Reached only when the provider returns null, since the binding returns its argument.
    if (commentMvpPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return commentMvpPresenter;
  }
}

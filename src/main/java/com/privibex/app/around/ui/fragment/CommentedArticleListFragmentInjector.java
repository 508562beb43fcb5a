package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.presentation.presenter.CommentedArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the fragment's presenter from a single provider.
 */
public final class CommentedArticleListFragmentInjector implements MembersInjector<CommentedArticleListFragment> {
  private final Provider<CommentedArticlePresenter> presenter;

  public CommentedArticleListFragmentInjector(Provider<CommentedArticlePresenter> presenter) {
    this.presenter = presenter;
  }

  public static MembersInjector<CommentedArticleListFragment> create(Provider<CommentedArticlePresenter> presenter) {
    return new CommentedArticleListFragmentInjector(presenter);
  }

  @Override
  public void injectMembers(CommentedArticleListFragment instance) {
    // A null instance throws before the provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenter.get();
  }

  /**
   * This static form calls get() again and skips the null check that injectMembers makes.
   */
  public static void injectMPresenter(CommentedArticleListFragment instance, Provider<CommentedArticlePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

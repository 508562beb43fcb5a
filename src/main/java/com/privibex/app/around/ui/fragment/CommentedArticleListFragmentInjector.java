/*
 * Supplies CommentedArticleListFragment with its DatedArticlePresenter from a Provider.
 * injectMembers sets the presenter field after a null check. The static injectMPresenter sets the
 * same field with no check, so a null instance fails on the field write.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.DatedArticlePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentedArticleListFragmentInjector implements MembersInjector<CommentedArticleListFragment> {
  private final Provider<DatedArticlePresenter> presenter;

  public CommentedArticleListFragmentInjector(Provider<DatedArticlePresenter> presenter) {
    this.presenter = presenter;
  }

  public static MembersInjector<CommentedArticleListFragment> create(Provider<DatedArticlePresenter> presenter) {
    return new CommentedArticleListFragmentInjector(presenter);
  }

  @Override
  public void injectMembers(CommentedArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection. Whether fragments share one presenter depends on how the
    // provider is scoped.
    instance.presenter = presenter.get();
  }

  public static void injectMPresenter(CommentedArticleListFragment instance, Provider<DatedArticlePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

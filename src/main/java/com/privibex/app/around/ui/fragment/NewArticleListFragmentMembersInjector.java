/*
 * Sets a NewArticleListFragment's presenter from a Dagger provider. create and the constructor
 * store the provider, and injectMembers or the static injectMPresenter fetches it.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.ArticleListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewArticleListFragmentMembersInjector
    implements MembersInjector<NewArticleListFragment> {
  private final Provider<ArticleListPresenter> presenterProvider;

  public NewArticleListFragmentMembersInjector(Provider<ArticleListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewArticleListFragment> create(
      Provider<ArticleListPresenter> presenterProvider) {
    return new NewArticleListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewArticleListFragment instance) {
    // Null is rejected before the provider is asked for a presenter.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets presenter from the given provider, bypassing any stored one. A null instance fails on the
   * assignment.
   */
  public static void injectMPresenter(
      NewArticleListFragment instance, Provider<ArticleListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

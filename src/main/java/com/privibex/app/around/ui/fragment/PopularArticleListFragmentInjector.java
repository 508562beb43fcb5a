/*
 * Gives PopularArticleListFragment its PopularArticlesPresenterContract from a Provider.
 * injectMembers checks for a null fragment and then sets presenter. injectMPresenter sets the same
 * field directly without that check, so a null instance fails on the field write.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.PopularArticlesPresenterContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PopularArticleListFragmentInjector implements MembersInjector<PopularArticleListFragment> {
  private final Provider<PopularArticlesPresenterContract> presenter;

  public PopularArticleListFragmentInjector(Provider<PopularArticlesPresenterContract> presenter) {
    this.presenter = presenter;
  }

  public static MembersInjector<PopularArticleListFragment> create(Provider<PopularArticlesPresenterContract> presenter) {
    return new PopularArticleListFragmentInjector(presenter);
  }

  @Override
  public void injectMembers(PopularArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A new get() on every injection. Whether fragments end up sharing one presenter is decided by
    // the provider's scope.
    instance.presenter = presenter.get();
  }

  public static void injectMPresenter(PopularArticleListFragment instance, Provider<PopularArticlesPresenterContract> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Supplies the presenter field of a SearchedPopularArticleListFragment from a provider of
 * ArticleListPresenter3. The instance method throws on a null fragment before touching the
 * provider. The static helper assigns the same field without that check. Both obtain the value
 * through the provider's get on each call.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.ArticleListPresenter3;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchedPopularArticleListFragmentMembersInjector implements MembersInjector<SearchedPopularArticleListFragment> {
  private final Provider<ArticleListPresenter3> presenterProvider;

  public SearchedPopularArticleListFragmentMembersInjector(Provider<ArticleListPresenter3> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SearchedPopularArticleListFragment> create(Provider<ArticleListPresenter3> presenterProvider) {
    return new SearchedPopularArticleListFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SearchedPopularArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectMPresenter(SearchedPopularArticleListFragment instance, Provider<ArticleListPresenter3> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

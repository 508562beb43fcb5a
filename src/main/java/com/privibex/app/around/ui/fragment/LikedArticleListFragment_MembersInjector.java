/*
 * Dagger members injector that fills LikedArticleListFragment.presenter from a Provider of
 * RelativesArticlesContract. create() wraps a provider in a new injector. injectMembers() rejects
 * a null fragment and then assigns the provider's value. The static injectMPresenter makes the
 * same assignment without the null check.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.contract.RelativesArticlesContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LikedArticleListFragment_MembersInjector
    implements MembersInjector<LikedArticleListFragment> {
  private final Provider<RelativesArticlesContract> presenterProvider;

  public LikedArticleListFragment_MembersInjector(
      Provider<RelativesArticlesContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LikedArticleListFragment> create(
      Provider<RelativesArticlesContract> presenterProvider) {
    return new LikedArticleListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LikedArticleListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so the provider's scope decides whether fragments share
    // one presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectMPresenter(
      LikedArticleListFragment instance, Provider<RelativesArticlesContract> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.mvp.contract.RelativesArticlesContract;

import e.b_2;

import g.a.a_2;

/**
 * Injector that takes one presenter from the provider on each injection.
 */
public final class LikedArticleListFragment_MembersInjector
    implements b_2<LikedArticleListFragment> {
  private final a_2<RelativesArticlesContract> presenterProvider;

  public LikedArticleListFragment_MembersInjector(
      a_2<RelativesArticlesContract> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static b_2<LikedArticleListFragment> create(
      a_2<RelativesArticlesContract> presenterProvider) {
    return new LikedArticleListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LikedArticleListFragment instance) {
    // A null target fails at once with a message, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form without the null check. A null instance throws on the field write.
   */
  public static void injectMPresenter(
      LikedArticleListFragment instance, a_2<RelativesArticlesContract> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

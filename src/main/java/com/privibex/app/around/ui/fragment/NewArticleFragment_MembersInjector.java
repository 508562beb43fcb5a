package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.AppRestarter;

import e.b_2;

import g.a.a_2;

/**
 * Injector that puts the provided AppRestarter into the fragment's session field.
 */
public final class NewArticleFragment_MembersInjector implements b_2<NewArticleFragment> {
  private final a_2<AppRestarter> aroundManagerProvider;

  public NewArticleFragment_MembersInjector(a_2<AppRestarter> aroundManagerProvider) {
    this.aroundManagerProvider = aroundManagerProvider;
  }

  public static b_2<NewArticleFragment> create(
      a_2<AppRestarter> aroundManagerProvider) {
    return new NewArticleFragment_MembersInjector(aroundManagerProvider);
  }

  @Override
  public void injectMembers(NewArticleFragment instance) {
    // A null target fails at once with a message, before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.session = aroundManagerProvider.get();
  }

  /**
   * Static form without the null check. A null instance throws on the field write.
   */
  public static void injectMAroundManager(
      NewArticleFragment instance, a_2<AppRestarter> aroundManagerProvider) {
    instance.session = aroundManagerProvider.get();
  }
}

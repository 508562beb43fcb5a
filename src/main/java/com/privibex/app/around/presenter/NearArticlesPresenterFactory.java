/*
 * Dagger factory that builds a new NearArticlesPresenter on each get call from the repository and
 * event bus providers, then runs the members injector on it before returning it.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class NearArticlesPresenterFactory implements Factory<NearArticlesPresenter> {
  private final MembersInjector<NearArticlesPresenter> membersInjector;
  private final Provider<ArticleRepository> articleRepositoryProvider;
  /**
   * Supplies the EventBus used as the presenter's second constructor argument, despite the name.
   */
  private final Provider<EventBus> schedulersProvider;

  public NearArticlesPresenterFactory(MembersInjector<NearArticlesPresenter> membersInjector, Provider<ArticleRepository> articleRepositoryProvider, Provider<EventBus> schedulersProvider) {
    this.membersInjector = membersInjector;
    this.articleRepositoryProvider = articleRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public NearArticlesPresenter get() {
    // Providers are queried on every call, so each presenter gets the instances they return at
    // that time.
    return MembersInjectors.injectMembers(membersInjector, new NearArticlesPresenter(articleRepositoryProvider.get(), schedulersProvider.get()));
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static Factory<NearArticlesPresenter> create(MembersInjector<NearArticlesPresenter> membersInjector, Provider<ArticleRepository> articleRepositoryProvider, Provider<EventBus> schedulersProvider) {
    return new NearArticlesPresenterFactory(membersInjector, articleRepositoryProvider, schedulersProvider);
  }
}

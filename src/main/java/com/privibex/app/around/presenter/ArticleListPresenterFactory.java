/*
 * Dagger factory for ArticleListPresenter. It constructs the presenter with a repository and event
 * bus taken from their providers, then runs the members injector on the new instance so injected
 * fields are filled before it is returned. create builds the factory for generated component code.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ArticleListPresenterFactory implements Factory<ArticleListPresenter> {
  private final MembersInjector<ArticleListPresenter> membersInjector;

  private final Provider<ArticleRepository> apiServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public ArticleListPresenterFactory(
      MembersInjector<ArticleListPresenter> membersInjector,
      Provider<ArticleRepository> apiServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.membersInjector = membersInjector;
    this.apiServiceProvider = apiServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public ArticleListPresenter get() {
    // Injection runs after construction, so the constructor cannot rely on injected fields.
    return MembersInjectors.injectMembers(
        membersInjector,
        new ArticleListPresenter(apiServiceProvider.get(), eventBusProvider.get()));
  }

  public static Factory<ArticleListPresenter> create(
      MembersInjector<ArticleListPresenter> membersInjector,
      Provider<ArticleRepository> apiServiceProvider,
      Provider<EventBus> eventBusProvider) {
    return new ArticleListPresenterFactory(membersInjector, apiServiceProvider, eventBusProvider);
  }
}

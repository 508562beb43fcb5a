/*
 * Dagger factory for the searched-latest article list presenter. get() takes one value from each
 * provider and passes the repository and event bus to the constructor. It then has the members
 * injector fill the presenter's remaining injected fields before returning it. Each get() builds a
 * new presenter, so two calls give two instances unless a caller caches one, and create is a
 * static shortcut for the constructor.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new presenter and then runs members injection on it.
 */
public final class SearchedLatestArticleListPresenterImplFactory implements Factory<SearchedLatestArticleListPresenterImpl> {
  /**
   * Applied to every presenter that get() creates; it sets the fields that the constructor does
   * not take.
   */
  private final MembersInjector<SearchedLatestArticleListPresenterImpl> membersInjector;

  /**
   * Despite its name, this supplies the repository, the first constructor argument. helperProvider
   * supplies the EventBus.
   */
  private final Provider<ArticleRepository> busProvider;

  private final Provider<EventBus> helperProvider;

  public SearchedLatestArticleListPresenterImplFactory(
      MembersInjector<SearchedLatestArticleListPresenterImpl> membersInjector,
      Provider<ArticleRepository> busProvider,
      Provider<EventBus> helperProvider) {
    this.membersInjector = membersInjector;
    this.busProvider = busProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public SearchedLatestArticleListPresenterImpl get() {
    // The constructor runs first, so injected members are not yet set inside it.
    return (SearchedLatestArticleListPresenterImpl) MembersInjectors.injectMembers(
        membersInjector, new SearchedLatestArticleListPresenterImpl(busProvider.get(), helperProvider.get()));
  }

  public static Factory<SearchedLatestArticleListPresenterImpl> create(
      MembersInjector<SearchedLatestArticleListPresenterImpl> membersInjector,
      Provider<ArticleRepository> busProvider,
      Provider<EventBus> helperProvider) {
    return new SearchedLatestArticleListPresenterImplFactory(membersInjector, busProvider, helperProvider);
  }
}

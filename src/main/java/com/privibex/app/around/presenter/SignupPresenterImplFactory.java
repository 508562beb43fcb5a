/*
 * Dagger factory for SignupPresenterImpl with no members-injection step. get() reads one value
 * from each of the three providers in constructor order and passes them straight to the
 * constructor. Each call yields a new presenter, and create is a static shortcut for the
 * constructor.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.AppRestarter;
import com.privibex.app.around.event.ArticleRepository;
import com.privibex.app.around.util.EventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a SignupPresenterImpl from the repository, the event bus and the restarter. Each call
 * builds a new instance from the current provider values.
 */
public final class SignupPresenterImplFactory implements Factory<SignupPresenterImpl> {
  private final Provider<ArticleRepository> repositoryProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<AppRestarter> appRestarterProvider;

  public SignupPresenterImplFactory(Provider<ArticleRepository> repositoryProvider, Provider<EventBus> eventBusProvider,
      Provider<AppRestarter> appRestarterProvider) {
    this.repositoryProvider = repositoryProvider;
    this.eventBusProvider = eventBusProvider;
    this.appRestarterProvider = appRestarterProvider;
  }

  @Override
  public SignupPresenterImpl get() {
    // The providers are asked on each call, not when the factory is built, so a provider that
    // returns a new object per call gives each presenter its own instance.
    return new SignupPresenterImpl(repositoryProvider.get(), eventBusProvider.get(), appRestarterProvider.get());
  }

  public static Factory<SignupPresenterImpl> create(Provider<ArticleRepository> repositoryProvider,
      Provider<EventBus> eventBusProvider, Provider<AppRestarter> appRestarterProvider) {
    return new SignupPresenterImplFactory(repositoryProvider, eventBusProvider, appRestarterProvider);
  }
}

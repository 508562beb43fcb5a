/*
 * Dagger factory that builds a ShareDialogController from an ArticleRepository provider. Each get
 * call creates a new controller and asks the provider for a repository at that moment, not when
 * the factory is built.
 */
package com.privibex.app.around.event;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShareDialogControllerFactory implements Factory<ShareDialogController> {
  private final Provider<ArticleRepository> serviceProvider;

  public ShareDialogControllerFactory(Provider<ArticleRepository> serviceProvider) {
      this.serviceProvider = serviceProvider;
  }

  public static Factory<ShareDialogController> create(Provider<ArticleRepository> serviceProvider) {
      return new ShareDialogControllerFactory(serviceProvider);
  }

  @Override public ShareDialogController get() {
      return new ShareDialogController(serviceProvider.get());
  }
}

/*
 * Each get() takes the presenter-package TutorialPresenter from its Provider and returns it,
 * through BindingModule.bindTutorialPresenterImpl, as the presenter2-package contract of the same
 * simple name.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.presenter2.TutorialPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds com.privibex.app.around.presenter.TutorialPresenter to the TutorialPresenter contract; renaming either side requires
 * updating bindTutorialPresenterImpl in BindingModule.
 */
public final class TutorialPresenterFactory implements Factory<TutorialPresenter> {
  private final BindingModule module;

  /**
   * Qualified because the simple name TutorialPresenter in this file is the imported presenter2
   * contract.
   */
  private final Provider<com.privibex.app.around.presenter.TutorialPresenter> provider;

  public TutorialPresenterFactory(BindingModule module,
      Provider<com.privibex.app.around.presenter.TutorialPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<TutorialPresenter> create(BindingModule module,
      Provider<com.privibex.app.around.presenter.TutorialPresenter> provider) {
    return new TutorialPresenterFactory(module, provider);
  }

  @Override
  public TutorialPresenter get() {
    // The provider is called before the module, and the returned object is that same presenter.
    TutorialPresenter tutorialPresenter = module.bindTutorialPresenterImpl(provider.get());
    // Fires only when the provider returns null.
    if (tutorialPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tutorialPresenter;
  }
}

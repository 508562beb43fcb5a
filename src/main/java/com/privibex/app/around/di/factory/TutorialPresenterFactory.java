package com.privibex.app.around.di.factory;

import com.privibex.app.around.mvp.presenter.TutorialPresenterImpl;
import com.privibex.app.around.mvp.presenter.contract.TutorialPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Binds TutorialPresenterImpl to the TutorialPresenter contract; renaming either side requires
 * updating bindTutorialPresenterImpl in BindingModule.
 */
public final class TutorialPresenterFactory implements Factory<TutorialPresenter> {
  private final BindingModule module;

  private final Provider<TutorialPresenterImpl> provider;

  public TutorialPresenterFactory(BindingModule module,
      Provider<TutorialPresenterImpl> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<TutorialPresenter> create(BindingModule module,
      Provider<TutorialPresenterImpl> provider) {
    return new TutorialPresenterFactory(module, provider);
  }

  /**
   * get() creates no presenter itself; the provider supplies it, and a null result throws.
   */
  @Override
  public TutorialPresenter get() {
    TutorialPresenter tutorialPresenter = module.bindTutorialPresenterImpl(provider.get());
    if (tutorialPresenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return tutorialPresenter;
  }
}

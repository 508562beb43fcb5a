/*
 * Turns the presenter-package MusicSearchPresenter from its Provider into the contract-package
 * type of the same simple name, through BindingModule.bindMusicSearchPresenter, with a null check.
 */
package com.privibex.app.around.di.factory;

import com.privibex.app.around.presenter.MusicSearchPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies com.privibex.app.around.contract.MusicSearchPresenter, backed by the MusicSearchPresenter instance obtained from the
 * provider.
 */
public final class MusicSearchContractFactory implements Factory<com.privibex.app.around.contract.MusicSearchPresenter> {
  private final BindingModule module;

  /**
   * The imported MusicSearchPresenter is the implementation; the contract type is always written
   * fully qualified in this file to tell the two apart.
   */
  private final Provider<MusicSearchPresenter> provider;

  public MusicSearchContractFactory(BindingModule module,
      Provider<MusicSearchPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<com.privibex.app.around.contract.MusicSearchPresenter> create(BindingModule module,
      Provider<MusicSearchPresenter> provider) {
    return new MusicSearchContractFactory(module, provider);
  }

  @Override
  public com.privibex.app.around.contract.MusicSearchPresenter get() {
    com.privibex.app.around.contract.MusicSearchPresenter musicSearchContract = module.bindMusicSearchPresenter(provider.get());
    // Fires only if the provider gives null, since the binding is a plain upcast.
    if (musicSearchContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return musicSearchContract;
  }
}

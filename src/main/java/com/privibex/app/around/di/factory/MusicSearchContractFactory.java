package com.privibex.app.around.di.factory;

import com.privibex.app.around.mvp.contract.MusicSearchContract;
import com.privibex.app.around.mvp.presenter.MusicSearchPresenter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies MusicSearchContract, backed by the MusicSearchPresenter instance obtained from the
 * provider.
 */
public final class MusicSearchContractFactory implements Factory<MusicSearchContract> {
  private final BindingModule module;

  private final Provider<MusicSearchPresenter> provider;

  public MusicSearchContractFactory(BindingModule module,
      Provider<MusicSearchPresenter> provider) {
    this.module = module;
    this.provider = provider;
  }

  public static Factory<MusicSearchContract> create(BindingModule module,
      Provider<MusicSearchPresenter> provider) {
    return new MusicSearchContractFactory(module, provider);
  }

  @Override
  public MusicSearchContract get() {
    // Each get() asks the provider again; whether that yields a new presenter is up to the
    // provider. A null result throws below.
    MusicSearchContract musicSearchContract = module.bindMusicSearchPresenter(provider.get());
    if (musicSearchContract == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return musicSearchContract;
  }
}

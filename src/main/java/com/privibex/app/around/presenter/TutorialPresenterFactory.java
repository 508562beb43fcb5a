/*
 * Enum singleton factory whose get creates a new TutorialPresenter on every call.
 */
package com.privibex.app.around.presenter;

import dagger.internal.Factory;

public enum TutorialPresenterFactory implements Factory<TutorialPresenter> {
  INSTANCE;

  @Override
  public TutorialPresenter get() {
    return new TutorialPresenter();
  }

  public static Factory<TutorialPresenter> create() {
    return INSTANCE;
  }
}

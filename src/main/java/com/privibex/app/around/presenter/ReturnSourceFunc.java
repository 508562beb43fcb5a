package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

/**
 * Ignores the Void argument and emits the stored source observable.
 */
public final class ReturnSourceFunc implements Func1 {
  private final Observable source;

  public ReturnSourceFunc(Observable source) {
    this.source = source;
  }

  @Override public final Object call(Object param1) {
    return this.source;
  }
}

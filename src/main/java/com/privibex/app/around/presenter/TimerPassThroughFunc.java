package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

// Ignores the emitted timer value and continues with the wrapped observable.
public final class TimerPassThroughFunc implements Func1 {
  private final Observable observable;

  public TimerPassThroughFunc(Observable observable) {
    this.observable = observable;
  }

  /**
   * The same observable is returned for every value; the emitted value is discarded.
   */
  @Override
  public final Object call(Object value) {
    return observable;
  }
}

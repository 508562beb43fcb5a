/*
 * RxJava function that ignores its argument and returns the Observable given at construction for
 * any input, null included.
 */
package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

public final class ArticleIdFunc implements Func1 {
  private final Observable observable;

  public ArticleIdFunc(Observable observable) {
    this.observable = observable;
  }

  @Override
  public final Object call(Object id) {
    return observable;
  }
}

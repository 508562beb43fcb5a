package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

/**
 * Passes the Void argument to ArticleCommentPresenter.access$5000 and then emits the stored source
 * observable.
 */
public final class ReturnSourceFunc implements Func1 {
  private final Observable source;

  public ReturnSourceFunc(Observable source) {
    this.source = source;
  }

  @Override public final Object call(Object param1) {
    Observable source = this.source;
    ArticleCommentPresenter.access$5000(source, (Void) param1);
    return source;
  }
}

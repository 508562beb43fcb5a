package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

/**
 * Stateless scan step shared through INSTANCE. Each call returns the current page rather than a
 * combined value.
 */
public final class ArticleBundleScanFunc implements Func2 {
  public static final ArticleBundleScanFunc INSTANCE = new ArticleBundleScanFunc();

  private ArticleBundleScanFunc() {
  }

  // Hands the page to the owning presenter's handler and passes the page on.
  @Override public final Object call(Object accumulator, Object article) {
    // Void has no instances, so this cast succeeds only when the accumulator is null.
    Void signal = (Void) accumulator;
    ArticlePage page = (ArticlePage) article;
    VoidZipFunction.INSTANCE.call(signal, page);
    return page;
  }
}

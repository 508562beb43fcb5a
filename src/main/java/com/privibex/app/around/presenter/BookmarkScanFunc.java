package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

/**
 * Stateless scan step shared through INSTANCE. Each call returns the current page, not a combined
 * value.
 */
public final class BookmarkScanFunc implements Func2 {
  public static final BookmarkScanFunc INSTANCE = new BookmarkScanFunc();

  private BookmarkScanFunc() {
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

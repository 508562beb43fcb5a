package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

/**
 * Stateless Func2 shared through INSTANCE. It calls VoidZipFunction.INSTANCE with both
 * arguments and emits the ArticlePage it was given.
 */
public final class ArticleStateFunc implements Func2 {
  public static final ArticleStateFunc INSTANCE = new ArticleStateFunc();

  private ArticleStateFunc() {}

  @Override public final Object call(Object flushResult, Object articlePage) {
    ArticlePage page = (ArticlePage) articlePage;
    VoidZipFunction.INSTANCE.call((Void) flushResult, page);
    return page;
  }
}

/*
 * Singleton combiner written against RxJava 1's raw Func2 type; the private constructor leaves
 * INSTANCE as the only object.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

// Zip combiner for NewArticlesPresenter: passes the article page through.
public final class ArticleUpdateFunction implements Func2 {
    public static final ArticleUpdateFunction INSTANCE = new ArticleUpdateFunction();

    private ArticleUpdateFunction() {
    }

    @Override
    public final Object call(Object flushResult, Object page) {
        // A page that is not an ArticlePage throws ClassCastException; VoidZipFunction's return
        // value is ignored.
        ArticlePage articlePage = (ArticlePage) page;
        VoidZipFunction.INSTANCE.call((Void) flushResult, articlePage);
        return articlePage;
    }
}

/*
 * Stateless Func2 for Observable.zip that drops the Void item from one stream and passes the
 * ArticlePage through unchanged.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

public final class VoidZipFunction implements Func2<Void, ArticlePage, ArticlePage> {
    public static final VoidZipFunction INSTANCE = new VoidZipFunction();

    private VoidZipFunction() {}

    @Override
    public final ArticlePage call(Void aVoid, ArticlePage articlePage) {
        return articlePage;
    }
}

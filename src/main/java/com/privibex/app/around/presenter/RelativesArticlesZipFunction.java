package com.privibex.app.around.presenter;

import com.privibex.app.around.model.ArticlePage;

import rx.functions.Func2;

/**
 * The combiner keeps no state, so one shared instance serves every zip.
 */
public final class RelativesArticlesZipFunction implements Func2<Void, ArticlePage, ArticlePage> {

    public static final RelativesArticlesZipFunction instance = new RelativesArticlesZipFunction();

    private RelativesArticlesZipFunction() {}

    // Passes the page through once the other source has emitted
    @Override
    public ArticlePage call(Void aVoid, ArticlePage page) {
        return page;
    }
}

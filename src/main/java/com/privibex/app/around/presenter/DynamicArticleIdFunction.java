/*
 * Func1 over article ids that ignores each id and hands back the one Observable<Void> passed to
 * its constructor, unchanged, on every call.
 */
package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

public final class DynamicArticleIdFunction implements Func1<Long, Observable<Void>> {
    /**
     * Stored as given with no null check, so whatever was passed in is what call returns.
     */
    private final Observable<Void> article;

    public DynamicArticleIdFunction(Observable<Void> article) {
        this.article = article;
    }

    // Maps every id to the wrapped observable
    @Override
    public Observable<Void> call(Long articleId) {
        return article;
    }
}

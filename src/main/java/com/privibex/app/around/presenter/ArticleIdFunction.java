/*
 * Func1 that ignores the article id it receives and returns the observable given to its
 * constructor, the same instance on every call.
 */
package com.privibex.app.around.presenter;

import rx.Observable;
import rx.functions.Func1;

public final class ArticleIdFunction<T> implements Func1<Long, Observable<T>> {
    /**
     * Stored as given; the constructor does no null check, so a null here makes call return null.
     */
    private final Observable<T> article;

    public ArticleIdFunction(Observable<T> article) {
        this.article = article;
    }

    // Maps every id to the wrapped observable
    @Override
    public Observable<T> call(Long articleId) {
        return article;
    }
}

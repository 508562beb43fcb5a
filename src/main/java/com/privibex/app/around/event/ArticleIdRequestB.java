package com.privibex.app.around.event;

/**
 * Immutable carrier of a single article id; nothing is validated.
 */
public class ArticleIdRequestB {
    public final long articleId;

    public ArticleIdRequestB(long articleId) {
        this.articleId = articleId;
    }
}

package com.privibex.app.around.event;

/**
 * Immutable carrier of a single article id; nothing is validated.
 */
public class ArticleIdNotice {
    public final long articleId;

    public ArticleIdNotice(long articleId) {
        this.articleId = articleId;
    }
}

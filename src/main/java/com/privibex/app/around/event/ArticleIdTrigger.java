package com.privibex.app.around.event;

/**
 * Immutable carrier of one article id; nothing is checked.
 */
public class ArticleIdTrigger {
    public final long articleId;

    public ArticleIdTrigger(long articleId) {
        this.articleId = articleId;
    }
}

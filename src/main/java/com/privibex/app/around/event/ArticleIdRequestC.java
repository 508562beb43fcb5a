package com.privibex.app.around.event;

/**
 * Carries only an article id, which cannot change after construction.
 */
public class ArticleIdRequestC {
    public final long articleId;

    public ArticleIdRequestC(long articleId) {
        this.articleId = articleId;
    }
}

package com.privibex.app.around.event;

/**
 * The article id is final and stored without validation.
 */
public class ArticleIdPing {
    public final long articleId;

    public ArticleIdPing(long articleId) {
        this.articleId = articleId;
    }
}

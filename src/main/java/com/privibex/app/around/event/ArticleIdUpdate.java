package com.privibex.app.around.event;

/**
 * The article id is final and is stored exactly as given.
 */
public class ArticleIdUpdate {
    public final long articleId;

    public ArticleIdUpdate(long articleId) {
        this.articleId = articleId;
    }
}

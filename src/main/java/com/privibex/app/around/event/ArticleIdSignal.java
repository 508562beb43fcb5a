package com.privibex.app.around.event;

/**
 * Carries only an article id, which cannot change after construction.
 */
public class ArticleIdSignal {
    public final long articleId;

    public ArticleIdSignal(long articleId) {
        this.articleId = articleId;
    }
}

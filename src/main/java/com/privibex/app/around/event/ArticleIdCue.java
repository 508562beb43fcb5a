package com.privibex.app.around.event;

/**
 * Carries a single article id that cannot change.
 */
public class ArticleIdCue {
    public final long articleId;

    public ArticleIdCue(long articleId) {
        this.articleId = articleId;
    }
}

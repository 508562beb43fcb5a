/*
 * Same shape as ArticleLockedEvent: one final long id, told apart only by type.
 */
package com.privibex.app.around.event;

/**
 * Carries only an article id, which cannot change after construction.
 */
public class ArticleUnlockedEvent {
    public final long articleId;

    public ArticleUnlockedEvent(long articleId) {
        this.articleId = articleId;
    }
}

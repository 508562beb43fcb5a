/*
 * Wraps one long article id; zero or negative values are kept unchanged.
 */
package com.privibex.app.around.event;

/**
 * Immutable carrier of a single article id; nothing is validated.
 */
public class ArticleLockedEvent {
    public final long articleId;

    public ArticleLockedEvent(long articleId) {
        this.articleId = articleId;
    }
}

/*
 * Value object holding one article id for receivers of this event type.
 */
package com.privibex.app.around.data;

/**
 * The article id is final and is stored exactly as given.
 */
public class ArticleDeletedEvent {
    public final long articleId;

    public ArticleDeletedEvent(long articleId) {
        this.articleId = articleId;
    }
}

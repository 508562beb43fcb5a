/*
 * Message object whose only content is the article id it is built with.
 */
package com.privibex.app.around.data;

/**
 * Immutable carrier of one article id; nothing is checked.
 */
public class ArticleSecretEvent {
    public final long articleId;

    public ArticleSecretEvent(long articleId) {
        this.articleId = articleId;
    }
}

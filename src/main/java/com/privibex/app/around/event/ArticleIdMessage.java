package com.privibex.app.around.event;

/**
 * Immutable holder of one article id; no validation happens here.
 */
public class ArticleIdMessage {
    public final long articleId;

    public ArticleIdMessage(long articleId) {
        this.articleId = articleId;
    }
}

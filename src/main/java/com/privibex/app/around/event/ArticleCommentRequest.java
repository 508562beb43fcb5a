/*
 * Immutable value pairing an article id with one of its comment ids.
 */
package com.privibex.app.around.event;

public class ArticleCommentRequest {
    public final long articleId;
    public final long commentId;

    public ArticleCommentRequest(long articleId, long commentId) {
        this.articleId = articleId;
        this.commentId = commentId;
    }
}

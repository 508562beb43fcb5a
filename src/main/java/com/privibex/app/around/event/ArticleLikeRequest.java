/*
 * Immutable value pairing an article id with a like count, the same fields as
 * ArticleLikeCountRequest.
 */
package com.privibex.app.around.event;

public class ArticleLikeRequest {
    public final long articleId;
    public final int likeSize;

    public ArticleLikeRequest(long articleId, int likeSize) {
        this.articleId = articleId;
        this.likeSize = likeSize;
    }
}

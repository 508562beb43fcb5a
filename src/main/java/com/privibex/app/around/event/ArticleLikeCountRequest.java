/*
 * Immutable value pairing an article id with its like count as a primitive int.
 */
package com.privibex.app.around.event;

public class ArticleLikeCountRequest {
    public final long articleId;
    public final int likeSize;

    public ArticleLikeCountRequest(long articleId, int likeSize) {
        this.articleId = articleId;
        this.likeSize = likeSize;
    }
}

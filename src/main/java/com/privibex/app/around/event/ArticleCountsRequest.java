/*
 * Immutable value carrying an article id with its like and comment counts; the counts are boxed,
 * so either may be null.
 */
package com.privibex.app.around.event;

public class ArticleCountsRequest {
    public final long articleId;
    public final Integer likeSize;
    public final Integer commentSize;

    public ArticleCountsRequest(long articleId, Integer likeSize, Integer commentSize) {
        this.articleId = articleId;
        this.likeSize = likeSize;
        this.commentSize = commentSize;
    }
}

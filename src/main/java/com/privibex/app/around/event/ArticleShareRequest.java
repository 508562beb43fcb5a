/*
 * Immutable value pairing an article id with its share count.
 */
package com.privibex.app.around.event;

public class ArticleShareRequest {
    public final long articleId;
    public final int shareCount;

    public ArticleShareRequest(long articleId, int shareCount) {
        this.articleId = articleId;
        this.shareCount = shareCount;
    }
}

/*
 * Immutable value holding a single article id.
 */
package com.privibex.app.around.event;

public class ArticleIdRequest {
    public final long articleId;

    public ArticleIdRequest(long articleId) {
        this.articleId = articleId;
    }


}

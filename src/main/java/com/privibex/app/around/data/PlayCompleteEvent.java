/*
 * Event object carrying the id of one article, fixed at construction.
 */
package com.privibex.app.around.data;

/**
 * The article id is final and stored without validation.
 */
public class PlayCompleteEvent {
    public final long articleId;

    public PlayCompleteEvent(long articleId) {
        this.articleId = articleId;
    }
}

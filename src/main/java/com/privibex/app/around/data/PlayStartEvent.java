/*
 * Value object with one article id, set once when created.
 */
package com.privibex.app.around.data;

/**
 * Carries a single article id that cannot change.
 */
public class PlayStartEvent {
    public final long articleId;

    public PlayStartEvent(long articleId) {
        this.articleId = articleId;
    }
}

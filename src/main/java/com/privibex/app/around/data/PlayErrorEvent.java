/*
 * Message type holding a single article id for its receivers.
 */
package com.privibex.app.around.data;

/**
 * Immutable holder of one article id; no validation happens here.
 */
public class PlayErrorEvent {
    public final long articleId;

    public PlayErrorEvent(long articleId) {
        this.articleId = articleId;
    }
}

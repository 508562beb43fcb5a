package com.privibex.app.around.event;

import com.privibex.app.around.event.model.CommentItem;

/**
 * Keeps the given comment by reference; null is accepted unchanged.
 */
public class ParentCommentRequest {
    public final CommentItem parentComment;

    public ParentCommentRequest(CommentItem parentComment) {
        this.parentComment = parentComment;
    }
}

/*
 * Wraps one Comment2 as the parent comment, held by reference.
 */
package com.privibex.app.around.event;

import com.privibex.app.around.model.Comment2;

public class ParentCommentRequest {
    public final Comment2 parentComment;

    public ParentCommentRequest(Comment2 parentComment) {
        this.parentComment = parentComment;
    }
}

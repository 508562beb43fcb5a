package com.privibex.app.around.data;

/**
 * Carries no fields or methods; only its type matters to receivers.
 */
public class CommentPostedEvent {
}

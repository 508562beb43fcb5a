package com.privibex.app.around.data;

/**
 * Public class with no fields, methods or behaviour.
 */
public class FollowingHashtagsChangedEvent {
}

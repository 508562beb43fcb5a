package com.privibex.app.around.event;

/**
 * Empty marker; only the type carries meaning.
 */
public class MyStoryTabReselectedEvent {}

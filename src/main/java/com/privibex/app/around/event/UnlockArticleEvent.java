package com.privibex.app.around.event;

/**
 * Carries no data; only its type matters to receivers.
 */
public class UnlockArticleEvent {}

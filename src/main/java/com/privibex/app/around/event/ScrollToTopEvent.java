package com.privibex.app.around.event;

/**
 * No fields; receivers can act only on the type itself.
 */
public class ScrollToTopEvent {}

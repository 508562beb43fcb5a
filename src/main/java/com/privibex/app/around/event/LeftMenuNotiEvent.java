package com.privibex.app.around.event;

/**
 * No fields; receivers react only to its type.
 */
public class LeftMenuNotiEvent {}

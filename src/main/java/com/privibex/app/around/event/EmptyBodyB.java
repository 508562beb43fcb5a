package com.privibex.app.around.event;

/**
 * No fields; the class type alone distinguishes this message from others.
 */
public class EmptyBodyB {}

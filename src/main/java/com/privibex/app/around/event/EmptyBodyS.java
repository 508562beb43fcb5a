package com.privibex.app.around.event;

/**
 * No fields; receivers act only on the class type.
 */
public class EmptyBodyS {}

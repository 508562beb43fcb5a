/*
 * Empty class with no state, so instances differ only by type.
 */
package com.privibex.app.around.event;

public class EmptyBodyWhistle {}

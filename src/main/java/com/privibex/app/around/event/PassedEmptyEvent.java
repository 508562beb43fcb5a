/*
 * Empty marker event with no fields; receivers act on its type.
 */
package com.privibex.app.around.event;

public class PassedEmptyEvent {}

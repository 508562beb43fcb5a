package com.privibex.app.around.event;

/**
 * Empty marker type with no fields or state.
 */
public class LoginCompleteEvent {}

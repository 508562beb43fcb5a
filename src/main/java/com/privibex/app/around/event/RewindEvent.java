package com.privibex.app.around.event;

/**
 * Carries no state; only its type tells receivers anything.
 */
public class RewindEvent {}

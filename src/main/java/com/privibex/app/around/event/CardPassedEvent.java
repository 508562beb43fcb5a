package com.privibex.app.around.event;

/**
 * Carries no state beyond its type.
 */
public class CardPassedEvent {}

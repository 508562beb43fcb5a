package com.privibex.app.around.event;

/**
 * Carries nothing; receivers can act only on its type.
 */
public class ReloadCardsEvent {}

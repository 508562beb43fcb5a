package com.privibex.app.around.event;

/**
 * No fields at all; the type alone identifies the message.
 */
public class ResetCardsEvent {}

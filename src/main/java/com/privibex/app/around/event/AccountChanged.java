package com.privibex.app.around.event;

/**
 * Empty marker; the type alone carries the meaning.
 * The card screen receives it as the ReloadCardsEvent it is, and fetches the cards again.
 */
public class AccountChanged extends ReloadCardsEvent {}

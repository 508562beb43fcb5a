package com.privibex.app.around.data;

/**
 * Carries no data; only its type matters to receivers.
 * The left-menu presenter receives it as the LeftMenuRefreshEvent it is, and opens the menu.
 */
public class OpenLeftMenuEvent extends LeftMenuRefreshEvent {}

package com.privibex.app.around.data;

/**
 * Carries no data; only its type matters to receivers.
 * The left-menu presenter receives it as the UserRefreshEvent it is, and fetches a stale user.
 */
public class ForegroundEvent extends UserRefreshEvent {}

package com.privibex.app.around.data;

/**
 * Carries no data; only its type matters to receivers.
 */
public class UserRefreshEvent {}

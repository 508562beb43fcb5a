package com.privibex.app.around.event;

/**
 * Carries no data; only the type matters to receivers.
 */
public class ReloadNotificationsEvent {}

package com.privibex.app.around.event;

/**
 * Empty marker; the class type is the entire message.
 */
public class UnreadNotificationEvent {}

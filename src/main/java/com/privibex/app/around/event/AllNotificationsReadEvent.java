package com.privibex.app.around.event;

/**
 * No fields; the class type is the whole message.
 */
public class AllNotificationsReadEvent {}

package com.privibex.app.around.data;

/**
 * Empty message type; an instance holds no data.
 */
public class UserUpdatedEvent {}

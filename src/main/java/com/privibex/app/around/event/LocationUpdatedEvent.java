package com.privibex.app.around.event;

/**
 * Carries nothing beyond its type; it has no fields.
 */
public class LocationUpdatedEvent {}

package com.privibex.app.around.event;

/**
 * Empty marker; an instance carries no state beyond its type.
 */
public class LocationStateChanged {}

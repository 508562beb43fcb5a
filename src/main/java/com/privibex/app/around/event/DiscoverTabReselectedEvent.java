package com.privibex.app.around.event;

/**
 * Carries no data; receivers react only to the type itself.
 */
public class DiscoverTabReselectedEvent {}

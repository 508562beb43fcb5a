package com.privibex.app.around.data;

import com.privibex.app.around.event.SyncPassEvent;

/**
 * Carries no data; only its type matters to receivers.
 * The card screen receives it as the SyncPassEvent it is, and sends the passed cards.
 */
public class BackgroundEvent extends SyncPassEvent {}

package com.privibex.app.around.data;

/**
 * Carries no data; only its type matters to receivers.
 * The card container receives it as the PlayStopEvent it is, and resets its play controls.
 */
public class PlayerPauseEvent extends PlayStopEvent {}

package com.privibex.app.around.event;

import com.privibex.app.around.data.SoundStopAllEvent;

/**
 * No fields; receivers act only on the class type.
 * The detail receives it as the SoundStopAllEvent it is, and shows its sound stopped.
 */
public class EmptyBodyS extends SoundStopAllEvent {}

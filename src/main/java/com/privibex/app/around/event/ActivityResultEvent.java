/*
 * Immutable holder for the three values an activity result delivers; they are stored as given, and
 * the codes are not checked.
 */
package com.privibex.app.around.event;

import android.content.Intent;

/**
 * Hands an activity result on to the fragments and presenters that wait for it; data may be null.
 */
public class ActivityResultEvent {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}

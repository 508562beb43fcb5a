/*
 * Immutable value carrying a single on or off flag.
 */
package com.privibex.app.around.event;

public class ToggleRequest {
    public final boolean on;

    public ToggleRequest(boolean on) {
        this.on = on;
    }
}

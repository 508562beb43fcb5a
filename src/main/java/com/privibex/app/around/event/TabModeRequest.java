/*
 * Immutable value holding one int tab mode.
 */
package com.privibex.app.around.event;

public class TabModeRequest {
    public final int tabMode;

    public TabModeRequest(int tabMode) { this.tabMode = tabMode; }
}

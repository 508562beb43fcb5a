/*
 * A callback with two methods, hide and show, that take no arguments and return nothing.
 */
package com.privibex.app.around.ui.adapter.callback;

public interface VisibilityToggle {
    void hide();

    void show();
}

/*
 * Contract for a source that registers and unregisters listeners which are told of switching
 * through on and off.
 */
package com.privibex.app.around.ui.fragment.callback;

/**
 * source of on/off
 */
public interface OnOffSource {
    void addListener(OnOffListener listener);

    void removeListener(OnOffListener listener);

    interface OnOffListener {
        void on();

        void off();
    }
}

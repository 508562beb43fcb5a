/*
 * Contract for a source that registers and unregisters listeners which are handed int values
 * through changed.
 */
package com.privibex.app.around.ui.fragment.callback;

/**
 * value source of int
 */
public interface IntValueSource {
    void addListener(IntValueListener listener);

    void removeListener(IntValueListener listener);

    interface IntValueListener {
        void changed(int value);
    }
}

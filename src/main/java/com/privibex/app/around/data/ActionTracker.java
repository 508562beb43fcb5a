package com.privibex.app.around.data;

/**
 * Carries one value, which may be null; nothing receives it in this tree.
 */
public class ActionTracker {
    public final Object value;

    public ActionTracker(Object value) {
        this.value = value;
    }
}

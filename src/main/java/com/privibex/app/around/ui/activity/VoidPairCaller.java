package com.privibex.app.around.ui.activity;

import n.c.A;

/**
 * Forwards both Void arguments to DeleteAccountActivity.access$5100 and returns the second.
 */
public final class VoidPairCaller implements A {

    @Override
    public final Object call(Object obj, Object obj1) {
        Void first = (Void) obj;
        Void second = (Void) obj1;
        DeleteAccountActivity.access$5100(first, second);
        return second;
    }

    public static final VoidPairCaller INSTANCE = new VoidPairCaller();

    private VoidPairCaller() {
    }
}

package com.privibex.app.around.ui.activity;

import rx.functions.Func2;

/**
 * Takes both Void arguments and returns the second.
 */
public final class VoidPairCaller implements Func2<Void, Void, Void> {

    @Override
    public final Void call(Void first, Void second) {
        return second;
    }

    public static final VoidPairCaller INSTANCE = new VoidPairCaller();

    private VoidPairCaller() {
    }
}

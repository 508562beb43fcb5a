/*
 * Zips two Void emissions into one by returning the first argument unchanged.
 */
package com.privibex.app.around.presenter;

import rx.functions.Func2;

public enum VoidMergeFunction implements Func2<Void, Void, Void> {
    INSTANCE;

    @Override
    public Void call(Void aVoid, Void aVoid2) {
        return aVoid;
    }
}

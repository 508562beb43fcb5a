package com.privibex.app.around.ui.activity;

import n.c.z;
import n.ia;

/**
 * Forwards each tick to ArticleWriteActivity.onTimerTick together with the stored target.
 */
public final class ArticleWriteTimerFunction implements z {
    private final ia target;

    public ArticleWriteTimerFunction(ia target) {
        this.target = target;
    }

    // Handles the tick value and passes the captured target through.
    @Override
    public final Object call(Object obj) {
        ia target = this.target;
        // obj must be a Long or null. Any other type throws ClassCastException here.
        ArticleWriteActivity.onTimerTick(target, (Long) obj);
        return target;
    }
}

/*
 * Second key listener for the article-writing screen that behaves the same way: it returns true
 * for every key, so none, back included, reaches the dialog's default handling.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ArticleWriteKeyBlockListener2 implements DialogInterface.OnKeyListener {
    private final ArticleWriteActivity activity;

    ArticleWriteKeyBlockListener2(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume every key so the dialog cannot be closed
        return true;
    }
}

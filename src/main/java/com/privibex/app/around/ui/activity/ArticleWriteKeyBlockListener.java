/*
 * Key listener for a dialog on the article-writing screen that returns true for every key, so no
 * key event, the back key included, reaches the dialog's own handling.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

class ArticleWriteKeyBlockListener implements DialogInterface.OnKeyListener {
    private final ArticleWriteActivity activity;

    ArticleWriteKeyBlockListener(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // consume every key so the dialog cannot be closed
        return true;
    }
}

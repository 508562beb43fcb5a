/*
 * Key listener for a dialog that reports each key as handled, so no key reaches the dialog's own
 * handling, Back included. It keeps a GiftCherryClickListener passed in at construction.
 */
package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;

class AroundDialogKeyListener implements DialogInterface.OnKeyListener {
    final GiftCherryClickListener outer;

    AroundDialogKeyListener(GiftCherryClickListener outer) {
        this.outer = outer;
    }

    // Consumes every key event while the dialog is shown.
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}

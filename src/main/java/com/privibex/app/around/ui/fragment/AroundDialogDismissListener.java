package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;

/**
 * When the dialog closes, cancels the fragment's taskHandle if it is still running and clears the
 * reference. A finished or cancelled task is left as is.
 */
class AroundDialogDismissListener implements DialogInterface.OnDismissListener {

    final GiftCherryClickListener outer;

    AroundDialogDismissListener(GiftCherryClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (outer.aroundFragment.taskHandle != null && !outer.aroundFragment.taskHandle.isFinished() && !outer.aroundFragment.taskHandle.isCancelled()) {
            outer.aroundFragment.taskHandle.cancel();
            outer.aroundFragment.taskHandle = null;
        }
    }
}

package com.privibex.app.around.ui.fragment;

import android.content.DialogInterface;

/**
 * When the dialog closes, cancels the fragment's pendingTask if it is still running and clears the
 * reference. A finished or cancelled task is left as is.
 */
class AroundDialogDismissListener implements DialogInterface.OnDismissListener {

    final GiftCherryClickListener outer;

    AroundDialogDismissListener(GiftCherryClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (outer.aroundFragment.pendingTask != null && !outer.aroundFragment.pendingTask.isFinished() && !outer.aroundFragment.pendingTask.isCancelled()) {
            outer.aroundFragment.pendingTask.cancel();
            outer.aroundFragment.pendingTask = null;
        }
    }
}

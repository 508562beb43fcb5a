/*
 * When a dialog on the article-writing screen closes, this stops the screen's pending work: it
 * removes queued timeout messages and cancels a post request that is still running.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

class ArticleWriteDismissListener implements DialogInterface.OnDismissListener {
    private final ArticleWriteActivity activity;

    ArticleWriteDismissListener(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.timeoutHandler.removeMessages(0);
        if(activity.postRequest != null) {
            if (!activity.postRequest.isFinished() && !activity.postRequest.isCancelled()) {
                activity.postRequest.cancel();
            }
            // The field is cleared even when the request had already finished, so it holds no
            // request once the dialog is gone.
            activity.postRequest = null;
        }
    }
}

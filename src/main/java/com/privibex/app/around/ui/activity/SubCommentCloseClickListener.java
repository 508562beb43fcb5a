/*
 * Click handler for the sub-comment screen's close control: any click finishes that activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class SubCommentCloseClickListener implements View.OnClickListener {
    final SubCommentActivity activity;

    SubCommentCloseClickListener(final SubCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.finish();
    }
}

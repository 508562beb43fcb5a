/*
 * Click handler that discards a recorded audio clip on the write screen: it clears the audio flag
 * and the record file, hides the record indicator, then closes any open alert dialog.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteCancelClickListener implements View.OnClickListener {
    final ArticleWriteActivity activity;

    ArticleWriteCancelClickListener(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.isFileAudio = false;
        activity.recordFile = null;
        activity.recordExistIcon.setVisibility(View.INVISIBLE);

        if (activity.alertDialog != null)
            activity.alertDialog.dismiss();
    }
}

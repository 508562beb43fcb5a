/*
 * Click listener that hands every click on its view to the activity's onRecordButtonClick and
 * ignores which view was clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteCancelListener implements View.OnClickListener
{
    final ArticleWriteActivity activity;

    ArticleWriteCancelListener(ArticleWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onRecordButtonClick();
    }
}

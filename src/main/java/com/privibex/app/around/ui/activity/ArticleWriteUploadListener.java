/*
 * Click listener that forwards every click on its view to the activity's openPlaceSearch and does
 * not look at the view.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteUploadListener implements View.OnClickListener
{
    final ArticleWriteActivity activity;

    ArticleWriteUploadListener(ArticleWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.openPlaceSearch();
    }
}

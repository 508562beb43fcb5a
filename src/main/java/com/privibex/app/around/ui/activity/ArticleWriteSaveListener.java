/*
 * Click listener that passes every click on its view to the activity's onImageButtonClick and
 * ignores the view argument.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteSaveListener implements View.OnClickListener
{
    final ArticleWriteActivity activity;

    ArticleWriteSaveListener(ArticleWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onImageButtonClick();
    }
}

/*
 * Click listener that hands every click on its view to the activity's onMusicButtonClick; the
 * clicked view is not examined.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteDiscardListener implements View.OnClickListener
{
    final ArticleWriteActivity activity;

    ArticleWriteDiscardListener(ArticleWriteActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.onMusicButtonClick();
    }
}

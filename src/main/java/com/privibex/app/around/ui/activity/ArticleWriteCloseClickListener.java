/*
 * Click handler that closes the article-write screen by calling finish on the activity it was
 * given.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteCloseClickListener implements View.OnClickListener {
  final ArticleWriteActivity activity;

  ArticleWriteCloseClickListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    activity.finish();
  }
}

/*
 * Opens the emotion search screen for a result. It passes the current emotion when one is set and
 * always marks the caller as ArticleWrite.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import com.privibex.app.around.AroundConfig;

class ArticleWriteEmotionClickListener implements View.OnClickListener {
  final ArticleWriteActivity activity;

  ArticleWriteEmotionClickListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    Intent intent = new Intent(activity, EmotionSearchActivity.class);
    if (activity.emotion != null) {
      intent.putExtra("choice_emotion", activity.emotion);
    }
    intent.putExtra("caller", EmotionSearchActivity.CallerType.ArticleWrite);
    // The request code is the ordinal of the EmotionSearchActivity entry, so the result handler
    // must compare against that same ordinal.
    activity.startActivityForResult(intent, AroundConfig.ActivityName.EmotionSearchActivity.ordinal());
  }
}

/*
 * Handles the server reply to an article submit. For an Article result it posts a
 * StoryVisibilityRequest on the app bus. It then either shows the returned message or clears the
 * saved post content, returns the article, logs the writing time and closes the screen. A null
 * result closes the screen with RESULT_OK. Failure reports the error and leaves the screen open.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.util.Analytics2;
import com.privibex.app.around.util.app.AppUtils;

class ArticleWriteSubmitListener implements ExchangeListener {
  final ArticleWriteActivity activity;

  ArticleWriteSubmitListener(ArticleWriteActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(Object object) {
    if (activity.progressDialog != null) {
      activity.progressDialog.dismiss();
    }
    // True only when the screen was opened without a hashtag parameter.
    boolean isPlayingMusic = activity.hashtagParam == null;
    // A non-null result that is not an Article passes through both branches, so only the dialog is
    // dismissed.
    if (object != null) {
      if (object instanceof Article) {
        Article article2 = (Article) object;
        AroundApplication.getInstance().bus().send(new StoryVisibilityRequest(isPlayingMusic, article2.getContent(), article2.myStoryTime, false));
        String msg = article2.getMessage();
        // A non-null message is shown in a dialog and the screen stays open. It skips clearing the
        // saved post content and the duration log.
        if (msg != null) {
          activity.setResult(Activity.RESULT_OK);
          activity.showErrorDialog(msg);
        } else {
          AroundPreference.getInstance().putString(activity, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), null);
          // Without an id no result intent is attached here, but the screen still closes below.
          if (article2.getId() != null) {
            Intent intent = new Intent();

            intent.putExtra("com.privibex.app.around.data.domain.Article", article2);
            if (activity.hashtagParam != null) {
              intent.putExtra("hashtag_value", activity.hashtagParam);
            }
            activity.setResult(Activity.RESULT_OK, intent);
          }
          // Raised before finish in both closing paths, so it is already set while the activity
          // shuts down.
          activity.disableSave = true;
          long endTime = System.currentTimeMillis();
          // The duration runs from activity.startTime to now, in milliseconds.
          Analytics2.ArticleDurationLog.INSTANCE.complete(article2.getId(), activity.startTime, endTime);
          activity.finish();
        }
      }
    } else {
      activity.disableSave = true;
      activity.setResult(Activity.RESULT_OK);
      activity.finish();
    }
  }

  @Override public void onFailure(int errorCode, ApiResponse err) {
    // The screen is not finished, so the written content stays on screen.
    activity.progressDialog.dismiss();
    AppUtils.onFailure(err, activity.getString(R.string.invalid_internal_server_error));
  }
}

/*
 * Handles the server reply to posting an article. On success it closes the progress dialog and
 * sends a StoryVisibilityRequest on the application bus. It then either shows the server's
 * message, or clears the saved draft, returns the article to the caller and closes the screen. On
 * failure it closes the progress dialog and falls back to a generic server-error text.
 */
package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.AroundConfig;
import com.privibex.app.around.R;
import com.privibex.app.around.event.StoryVisibilityRequest;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.preference.AroundPreference;
import com.privibex.app.around.interops.ExchangeListener;
import com.privibex.app.around.util.app.AppUtils;

class ArticleWriteExchangeListener implements ExchangeListener {
    private final ArticleWriteActivity activity;

    ArticleWriteExchangeListener(ArticleWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        MessageDialog.dismiss(activity.progressDialog);
        if (response != null) {
            if (response instanceof Article) {
                Article article = (Article) response;
                // This is sent before the message check, so the event goes out whether or not the
                // server returned a message.
                AroundApplication.getInstance().bus().send(new StoryVisibilityRequest(true, article.getContent(), article.myStoryTime, true));

                if (article.getMessage() != null) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.showErrorDialog(article.getMessage());
                } else {
                    // Writing null under the post-content key drops the stored draft text.
                    AroundPreference.getInstance().putString(activity, AroundConfig.PreferenceKey.KEY_POST_CONTENT.name(), null);
                    // The article goes back to the caller only when it has an id; without one,
                    // finish runs with no result set on this path.
                    if (article.getId() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("com.privibex.app.around.data.domain.Article", article);
                        intent.putExtra("article_edit", true);
                        activity.setResult(Activity.RESULT_OK, intent);
                    }
                    // The flag is set before finish(), so it is already in place when the
                    // activity's closing code runs.
                    activity.disableSave = true;
                    activity.finish();
                }
            }
        } else {
            // A null response still counts as success: the screen closes with RESULT_OK and no
            // data.
            activity.disableSave = true;
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, ApiResponse response) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        AppUtils.onFailure(response, activity.getString(R.string.invalid_internal_server_error));
    }
}

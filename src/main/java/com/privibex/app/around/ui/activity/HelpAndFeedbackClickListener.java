/*
 * Click handler for HelpAndFeedbackActivity that opens FeedbackActivity and then records the
 * FEEDBACK click action through AppUtils.onAction.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

import com.privibex.app.around.preference.ActionPreference;
import com.privibex.app.around.util.app.AppUtils;

class HelpAndFeedbackClickListener implements View.OnClickListener {
    final HelpAndFeedbackActivity activity;

    HelpAndFeedbackClickListener(HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        activity.startActivity(intent);
        // The action is recorded after the start request, using the enum constant's actionName
        // string.
        AppUtils.onAction(ActionPreference.ClickAction.FEEDBACK.actionName);
    }
}

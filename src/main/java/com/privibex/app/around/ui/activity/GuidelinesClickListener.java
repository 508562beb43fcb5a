/*
 * Each tap opens CommunityGuidelinesActivity from the given HelpAndFeedbackActivity with an
 * explicit intent and no extras, without finishing the help screen.
 */
package com.privibex.app.around.ui.activity;

import android.content.Intent;
import android.view.View;

class GuidelinesClickListener
implements View.OnClickListener
{
    final HelpAndFeedbackActivity activity;

    GuidelinesClickListener(final HelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(activity, CommunityGuidelinesActivity.class);
        activity.startActivity(intent);
    }
}

/*
 * Closes the search environment settings screen when the view this listener is set on is clicked.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final SearchEnvironmentSettingActivity activity;

    FinishClickListener(SearchEnvironmentSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

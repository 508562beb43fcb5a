package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.R;

class HashtagInfoClickListener implements View.OnClickListener {
    final ChartActivity activity;

    HashtagInfoClickListener(final ChartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // A new dialog is built only when none is showing, so repeated taps never stack popups.
        if (activity.helper2 == null || !activity.helper2.isShowing()) {

            activity.helper2 = new MessageDialog(activity);
            activity.helper2.setTitle(R.string.chart_group_hashtags_popular_desc);
            activity.helper2.setMessage(R.string.chart_group_hashtags_popular_info_message);
            activity.helper2.setPositiveButton(R.string.confirm);
            activity.helper2.show();
        }
    }
}

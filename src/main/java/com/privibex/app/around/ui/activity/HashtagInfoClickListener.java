/*
 * Click handler on the chart screen that shows an information dialog about popular hashtags with a
 * single confirm button.
 */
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
        // A new dialog is built only when there is none yet or the last one is no longer showing,
        // so repeated taps never stack dialogs; the new one replaces the activity's stored
        // reference.
        if (activity.messageDialog == null || !activity.messageDialog.isShowing()) {

            activity.messageDialog = new MessageDialog(activity);
            activity.messageDialog.setTitle(R.string.chart_group_hashtags_popular_desc);
            activity.messageDialog.setMessage(R.string.chart_group_hashtags_popular_info_message);
            activity.messageDialog.setPositiveButton(R.string.confirm);
            activity.messageDialog.show();
        }
    }
}

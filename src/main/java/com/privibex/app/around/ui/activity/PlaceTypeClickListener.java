package com.privibex.app.around.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.ui.dialog.MessageDialog;

class PlaceTypeClickListener
implements View.OnClickListener
{
    final MessageDialog dialog;
    final PlaceSearchActivity activity;

    PlaceTypeClickListener(final PlaceSearchActivity activity, final MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        // Dismisses the dialog. Then it returns RESULT_OK with place_type set to Off and
        // closes the place search screen.
        dialog.dismiss();
        final Intent intent = new Intent();
        intent.putExtra("place_type", ArticleWriteActivity.PlaceStatus.Off);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}

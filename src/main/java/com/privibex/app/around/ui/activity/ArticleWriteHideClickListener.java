/*
 * Click handler that closes any open alert dialog, drops the chosen music and hides its indicator,
 * then calls setBackground with the stored background path, skipped when that path is null.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteHideClickListener implements View.OnClickListener {
	final ArticleWriteActivity activity;

	ArticleWriteHideClickListener(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.alertDialog != null)
			activity.alertDialog.dismiss();

		activity.music = null;
		activity.musicExistIcon.setVisibility(View.INVISIBLE);

        if(activity.backgroundImagePath != null) {
            activity.setBackground(activity.backgroundImagePath);
        }
	}
}

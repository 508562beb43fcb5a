/*
 * Click handler whose sole action is to open the place search on the write activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class ArticleWriteSubmitClickListener implements View.OnClickListener {
	final ArticleWriteActivity activity;
	
	ArticleWriteSubmitClickListener(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
        activity.openPlaceSearch();
	}
}

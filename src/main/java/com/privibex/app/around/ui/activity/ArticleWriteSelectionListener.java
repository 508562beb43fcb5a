/*
 * Selection listener for the EditTextPlus editor: every cursor or selection change, whatever its
 * start and end offsets, triggers updateLineCount on the write activity.
 */
package com.privibex.app.around.ui.activity;

import com.privibex.lib.widget.EditTextPlus;

class ArticleWriteSelectionListener implements EditTextPlus.SelectionListener {
	final ArticleWriteActivity activity;

	ArticleWriteSelectionListener(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionChanged(int selStart, int selEnd) {
		activity.updateLineCount();
	}
}

/*
 * Runnable whose run calls the activity's updateLineCount, so the line-count refresh can be
 * scheduled as a task.
 */
package com.privibex.app.around.ui.activity;

class ArticleWriteRefreshRunnable implements Runnable {
	final ArticleWriteActivity activity;

	ArticleWriteRefreshRunnable(ArticleWriteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.updateLineCount();
	}
}

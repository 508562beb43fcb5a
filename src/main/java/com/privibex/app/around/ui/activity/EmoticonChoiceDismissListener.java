/*
 * When the attached dialog is dismissed, the pending emoticon request is cancelled, but only if
 * one exists and has neither finished nor already been cancelled.
 */
package com.privibex.app.around.ui.activity;

import android.content.DialogInterface;

import com.privibex.app.around.common.TaskHandle;

class EmoticonChoiceDismissListener implements DialogInterface.OnDismissListener {
	final EmoticonChoiceActivity activity;
	
	EmoticonChoiceDismissListener(EmoticonChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		TaskHandle request = activity.emoticonRequest;
		if(request == null || request.isFinished() || activity.emoticonRequest.isCancelled())
			return;
		
		activity.emoticonRequest.cancel();
	}
}

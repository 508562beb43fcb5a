/*
 * Confirm-button handler for the emoticon creation dialog: it holds the dialog and the chosen
 * emoticon, closes the dialog first, then asks the choice activity, reached through the item-click
 * listener, to create that emoticon.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import app.ui.dialog.MessageDialog;

import com.privibex.app.around.model.Emoticon;

class EmoticonCreateConfirmListener implements View.OnClickListener {
	final EmoticonChoiceItemClickListener choiceListener;
	final MessageDialog dialog;
	final Emoticon emoticon;
	
	EmoticonCreateConfirmListener(EmoticonChoiceItemClickListener choiceListener, MessageDialog dialog, Emoticon emoticon) {
		this.choiceListener = choiceListener;
		this.dialog = dialog;
		this.emoticon = emoticon;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		choiceListener.activity.createEmoticon(emoticon);
	}
}

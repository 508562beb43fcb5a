/*
 * Click listener for the audio file picker's close view; DebouncingOnClickListener drops rapid
 * repeat clicks, and doClick forwards to the activity's clickOnClose.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CloseClickListener2 extends DebouncingOnClickListener {

	final AudioFilePickerBinding outer;
	final AudioFilePickerActivity activity;

	CloseClickListener2(AudioFilePickerBinding outer, AudioFilePickerActivity activity) {
		this.outer = outer;
		this.activity = activity;
	}

	@Override
	public void doClick(View p1) {
		activity.clickOnClose();
	}

}

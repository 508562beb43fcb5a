/*
 * Click handler for the close control on the emoticon choice screen; it simply finishes the
 * activity.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

class EmoticonChoiceCloseClickListener implements View.OnClickListener {
	final EmoticonChoiceActivity activity;
	
	EmoticonChoiceCloseClickListener(EmoticonChoiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}

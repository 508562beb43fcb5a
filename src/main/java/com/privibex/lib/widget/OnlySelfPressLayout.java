/*
 * A LinearLayout that refuses to become pressed while its parent is pressed, so a pressed state
 * passed down from the parent does not highlight it.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class OnlySelfPressLayout extends LinearLayout {
	public OnlySelfPressLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OnlySelfPressLayout(Context context) {
		super(context);
	}

	@Override
	public void setPressed(boolean pressed) {
		View v = (View) getParent();

		// Setting pressed to false is never blocked, so the layout always clears its pressed
		// state.
		if (v != null && pressed && v.isPressed()) {
			return;
		}

		super.setPressed(pressed);
	}
}

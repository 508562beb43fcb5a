/*
 * Measures the soft-keyboard height as the amount the view's height shrinks after its first
 * recorded height.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextSoftKeyboardHeight extends EditText {
	
	private int initialHeight = 0;
	private int softKeyboardHeight = 0;
	
	public EditTextSoftKeyboardHeight(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public int getSoftKeyboardHeight() {
		return softKeyboardHeight;
	}

	@Override
	public boolean onPreDraw() {
		// Once a nonzero difference is stored, measuring stops for good; an initial height of 800
		// shrinking to 500 stores 300, and growth would store a negative value.
		if (softKeyboardHeight == 0) {
			if (initialHeight == 0) {
				// A zero height here stays zero, so the first nonzero height is recorded on a
				// later pass.
				initialHeight = getHeight();
			}
			int currentHeight = getHeight();
			if (initialHeight != currentHeight) {
				softKeyboardHeight = initialHeight - currentHeight;
			}
		}
		return super.onPreDraw();
	}
}

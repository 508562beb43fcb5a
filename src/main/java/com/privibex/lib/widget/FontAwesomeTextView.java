package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.joanzapata.android.iconify.Iconify;

public class FontAwesomeTextView extends TextView {

	public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle);
		initIcons();
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initIcons();
	}

	public FontAwesomeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initIcons();
	}

	public FontAwesomeTextView(Context context) {
		super(context);
		initIcons();
	}

	/**
	 * In the layout preview Iconify.addIcons is skipped; text is set again so it still
	 * passes through compute.
	 */
	private void initIcons() {
		if (!isInEditMode()) {
			Iconify.addIcons(this);
		} else {
			setText(getText());
		}
	}

	/**
	 * Every text set, including the one made during inflation, passes through
	 * Iconify.compute first.
	 */
	@Override
	public void setText(java.lang.CharSequence text, BufferType type) {
		super.setText(Iconify.compute(text), type);	
	}
}

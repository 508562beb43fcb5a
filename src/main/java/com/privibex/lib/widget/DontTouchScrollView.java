package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * Returns false from onTouchEvent, so this ScrollView never consumes touch events itself.
 * Programmatic scrolling inherited from ScrollView still works.
 */
public class DontTouchScrollView extends android.widget.ScrollView {

	public DontTouchScrollView(Context context) {
		super(context);
	}

	public DontTouchScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DontTouchScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return false;
	}

}

/*
 * Reports each scroll change of a ListView as up or down to an optional UpDownListener. It
 * estimates the pixel scroll offset from the first visible child's top plus the remembered heights
 * of earlier rows.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import java.util.Dictionary;
import java.util.Hashtable;

public class ScrollListView extends ListView {

	public interface UpDownListener {
		void onUp();

		void onDown();
	}

	private UpDownListener scrollListener = null;
	private int lastScrollOffset = 0;
	/**
	 * Maps adapter position to the last measured height of that row while it was first visible;
	 * entries stay for the view's lifetime.
	 */
	private Dictionary<Integer, Integer> itemHeights = new Hashtable<Integer, Integer>();

	public ScrollListView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
	}

	public ScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollListView(Context context) {
		super(context);
	}

	private int getScroll() {
		View firstVisibleView = this.getChildAt(0);
		if (firstVisibleView == null) {
			return 0;
		}

		// The first child's top is zero or negative when partly scrolled off, so negating it gives
		// the hidden part.
		int scrollOffset = -firstVisibleView.getTop();
		itemHeights.put(this.getFirstVisiblePosition(), firstVisibleView.getHeight());
		// Rows never seen as first visible count as zero. With rows 0 and 1 recorded at 200 and
		// 150 and row 2 first at top -30, the offset is 30+200+150=380.
		for (int i = 0; i < this.getFirstVisiblePosition(); i++) {
			if (itemHeights.get(i) != null) {
				scrollOffset += itemHeights.get(i);
			}
		}

		if (scrollListener != null) {
			// A larger offset than last time calls onUp; an equal or smaller offset calls onDown.
			if (lastScrollOffset < scrollOffset) {
				scrollListener.onUp();
			} else {
				scrollListener.onDown();
			}
		}

		lastScrollOffset = scrollOffset;

		return scrollOffset;
	}

	/**
	 * Exposes the protected framework value, which is computed separately from the estimate in
	 * getScroll.
	 */
	public int getComputeVerticalScrollOffset() {
		return this.computeVerticalScrollOffset();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		getScroll();
	}

	public void setUpDownListener(UpDownListener listener) {
		scrollListener = listener;
	}
}

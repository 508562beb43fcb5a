/*
 * Extends EditText with asset fonts cached by name, a back-key callback taken before the input
 * method, and listeners for selection changes. It also caps text length, truncating excess input
 * and notifying a MaxLengthListener. The font comes from the customFont styled attribute during
 * inflation; the context-only constructor skips it.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import app.ui.resources.StyleableIds;
import app.listener.EditTextBackListener;
import app.listener.MaxLengthListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditTextPlus extends EditText {

	public interface SelectionListener {
		void onSelectionChanged(int selStart, int selEnd);
	}

	/**
	 * Static, so loaded Typefaces are shared by every EditTextPlus; this map is separate from
	 * FontTextView's cache.
	 */
	private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

	EditTextBackListener backListener = null;
	MaxLengthListener maxLengthListener = null;
	int maxLength;
	
	protected String name;
	/**
	 * Overridden callbacks can run from the superclass constructor before this initializer does,
	 * which is why both uses check for null.
	 */
	protected List<SelectionListener> selectionListeners = new ArrayList<>();

	public EditTextPlus(Context context) {
		super(context);
	}

	public EditTextPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyFontAttributes(context, attrs);
	}

	public EditTextPlus(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyFontAttributes(context, attrs);
	}
	
	private void applyFontAttributes(final Context context, AttributeSet attrs) {
		final TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);

		if (attrsArray != null) {
			String fontName = attrsArray.getString(StyleableIds.FontTextView_customFont);
			setCustomFont(context, fontName);
			attrsArray.recycle();
		}
	}

	public void addOnSelectionChangedListener(SelectionListener listener) {
		if (selectionListeners == null) {
			selectionListeners = new ArrayList<SelectionListener>();
		}
		selectionListeners.add(listener);
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Only the release of back is consumed, and only while focused with a listener set; the
		// press event and all other keys reach the input method as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				if (isFocused() && backListener != null) {
					backListener.onEditTextBackPressed();
					return true;
				}
			}
		}

		return super.dispatchKeyEventPreIme(event);
	}

	public String getName() {
		return name;
	}

	public void setName(String _name) {
		this.name = _name;
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
		if (selectionListeners != null) {
			for (SelectionListener listener : selectionListeners) {
				listener.onSelectionChanged(selStart, selEnd);
			}
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		//글자가 maxLength을 초과하면 초과한 글자 지우고 Listener 등록한 곳에 호출
		if (maxLengthListener != null) {
			// maxLength is only read when a listener is set, and the setter assigns both together.
			if (text != null && text.toString().length() > maxLength) {
				// When the text is exactly one character over and that extra character is one of
				// the seven listed code points, truncation and the callback are skipped. For
				// example, with maxLength 10, an 11-character text ending in 0x00B7 is left as is.
				if (((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x318D)) || // 아래아
						((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x119E)) || // 중성 아래아
						((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x11A2)) || // 중성 쌍아래아
						((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x2022)) || // 가운데 점
						((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x2024)) || // 한 점 리더
						((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0x00B7)) || // 중간 점
				        ((text.length() == maxLength + 1) && (text.charAt(maxLength) == (char) 0xFE55))     // 작은 콜론
				) {
					return;
				}

				// setText re-enters onTextChanged with exactly maxLength characters, which fails
				// the length check, so the recursion stops after one level. Pasting "abcdefgh"
				// with maxLength 5 leaves "abcde" with the cursor at 5.
				setText(text.toString().substring(0, maxLength));
				Selection.setSelection(getText(), maxLength);
				maxLengthListener.onEditTextMaxLength();
			}
		}
	}

	public void setOnEditTextBackListener(EditTextBackListener callback) {
		backListener = callback;
	}
	
	public void setOnEditTextMaxLengthListener(MaxLengthListener callback, int max) {
		maxLength = max;
		maxLengthListener = callback;
	}

	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * Returns false if the asset cannot be loaded, leaving the current typeface unchanged; a
	 * successful load is cached, so later calls with the same name skip the asset read.
	 */
	public boolean setCustomFont(Context context, String fontName) {
		if (fontCache.containsKey(fontName)) {
			setTypeface(fontCache.get(fontName));
		} else {
			Typeface typeface = null;

			try {
				typeface = Typeface.createFromAsset(context.getAssets(), fontName);
				fontCache.put(fontName, typeface);
				setTypeface(fontCache.get(fontName));
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}
	
	Rect focusRect;
	int direction;
	/**
	 * Calls the superclass focus-gained handling directly with the current direction and focusRect
	 * fields instead of going through requestFocus.
	 */
	public void setForceFocus() {
		super.onFocusChanged(true, direction, focusRect);
	}
}

/*
 * Makes a RadioButton whose attribute-based constructors set the font from an asset named by the
 * customFont styled attribute.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.ui.resources.StyleableIds;

public class RadioButtonPlus extends RadioButton {

    public RadioButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFontAttributes(context, attrs);
    }

    public RadioButtonPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFontAttributes(context, attrs);
    }

    public RadioButtonPlus(Context context) {
        super(context);
    }

    private void applyFontAttributes(final Context context, AttributeSet attrs) {
        // The context-only constructor skips this step, leaving the default typeface.
        final TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);

        if (attrsArray != null) {
            String fontName = attrsArray.getString(StyleableIds.FontTextView_customFont);
            setCustomFont(context, fontName);
            attrsArray.recycle();
        }
    }

    /**
     * Unlike the other widgets, this one keeps no cache, so every call reads the asset again. On
     * any exception it returns false before setTypeface runs, so the current typeface stays.
     */
    public boolean setCustomFont(Context context, String fontName) {
        Typeface typeface = null;

        try {
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
        } catch (Exception e) {
            return false;
        }

        setTypeface(typeface);
        return true;
    }
}

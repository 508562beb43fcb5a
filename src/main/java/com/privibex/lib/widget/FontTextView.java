/*
 * Makes a TextView that loads its font from an asset named by the customFont styled attribute,
 * caching Typefaces by name in a map shared by every FontTextView. It then passes the same
 * attributes and the shared sScreenRatio to the CommonUtils adjust calls. It also ignores a press
 * passed down while its parent is already pressed.
 */
package com.privibex.lib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.ui.resources.StyleableIds;
import app.image.CommonUtils;

import java.util.HashMap;

public class FontTextView extends TextView {

    private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        applyFontAttributes(context, attrs);

        // Runs after the font is applied; the context-only constructor skips both the font and
        // these adjustments.
        CommonUtils.adjustMinLayout(attrs, this, CommonUtils.sScreenRatio);
        CommonUtils.adjustMaxLayout(attrs, this, CommonUtils.sScreenRatio);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        applyFontAttributes(context, attrs);

        CommonUtils.adjustMinLayout(attrs, this, CommonUtils.sScreenRatio);
        CommonUtils.adjustMaxLayout(attrs, this, CommonUtils.sScreenRatio);
    }

    private void applyFontAttributes(final Context context, AttributeSet attrs) {
        final TypedArray attrsArray = context.obtainStyledAttributes(attrs, StyleableIds.FontTextView);

        if (attrsArray != null) {
            String fontName = attrsArray.getString(StyleableIds.FontTextView_customFont);
            setCustomFont(context, fontName);
            attrsArray.recycle();
        }
    }

    public boolean setCustomFont(Context context, String fontName) {
    	
        // A cache hit reuses the Typeface; a miss loads the asset and caches it only if loading
        // succeeds.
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

    @Override
    public void setPressed(boolean pressed) {
    	View v = (View) getParent();

    	// Blocks only pressed=true while the parent is pressed, so a parent propagating its
    	// pressed state does not highlight this view; unpressing always goes through.
    	if (v != null && pressed && (this.getParent() instanceof View) && v.isPressed()) {
    		return;
    	}
    	
        super.setPressed(pressed);
    }
}

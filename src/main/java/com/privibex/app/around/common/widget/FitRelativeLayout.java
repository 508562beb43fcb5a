/*
 * Relative layout that keeps the left, top and right system-window insets out of its own padding,
 * passing only the bottom inset to the default handling while copying the others into
 * systemInsets. The same rule applies on the legacy fitSystemWindows path from API 19 and on
 * onApplyWindowInsets from API 20.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

public class FitRelativeLayout extends RelativeLayout {
    public FitRelativeLayout(Context context) {
        super(context);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Indices 0 to 2 store left, top and right from the most recent inset callback.
     */
    private int[] systemInsets = new int[4];

    @Override
    protected final boolean fitSystemWindows(Rect insets) {
        if(Build.VERSION.SDK_INT >= 19) {
            systemInsets[0] = insets.left;
            systemInsets[1] = insets.top;
            systemInsets[2] = insets.right;

            // Zeroing these fields of the given rect before calling super leaves bottom as the
            // only inset turned into padding.
            insets.left = insets.top = insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    @Override
    public final WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if(Build.VERSION.SDK_INT >= 20) {	//INSETS FRAMEWORK RELEASE 4.4 W
            systemInsets[0] = insets.getSystemWindowInsetLeft();
            systemInsets[1] = insets.getSystemWindowInsetTop();
            systemInsets[2] = insets.getSystemWindowInsetRight();

            // super sees a copy whose only system-window inset is the bottom one, and its result
            // is what gets returned.
            insets = super.onApplyWindowInsets(insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        }

        // Before API 20 the argument is returned as is, without calling super.
        return insets;
    }
}

/*
 * View pager that lets a PinchToZoomView child decide whether a horizontal drag scrolls it instead
 * of switching pages.
 */
package com.privibex.app.around.common.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends ViewPager {
    public ExtendedViewPager(Context context) {
        super(context);
    }

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // The drag delta is negated to turn the drag direction into the child's scroll direction.
        if(!(view instanceof PinchToZoomView)) return super.canScroll(view, checkV, dx, x, y);
        else return ((PinchToZoomView)view).canScrollHorizontallyFroyo(-dx);
    }
}

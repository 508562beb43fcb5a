/*
 * A ViewPager whose paging can be switched off through setPagingEnabled; while disabled it neither
 * intercepts nor handles touches, so swipes cannot change the page. Both touch paths also turn an
 * IllegalArgumentException from ViewPager into a false result.
 */
package com.privibex.app.around.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * custom view pager
 */
public class ViewPagerFixed extends ViewPager {
    /**
     * True by default, so the pager swipes normally until disabled.
     */
    private boolean pagingEnabled = true;

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            try {
                // An IllegalArgumentException from ViewPager counts as no interception instead of
                // a crash.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the touch unconsumed, so it goes back up to the
        // parent.
        if (this.pagingEnabled) {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return false;
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }
}

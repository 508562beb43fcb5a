/*
 * A RecyclerView whose touch interception can be switched off through setDraggingEnabled, so that
 * while disabled it never takes a gesture away from its children. Only interception is changed,
 * not onTouchEvent.
 */
package com.privibex.app.around.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptRecyclerView extends RecyclerView {

    /**
     * True by default, so the list intercepts like a normal RecyclerView until told otherwise.
     */
    private boolean draggingEnabled = true;

    public InterceptRecyclerView(Context context) {
        super(context);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (draggingEnabled) {
            try {
                // An IllegalArgumentException thrown by RecyclerView while intercepting counts as
                // no interception instead of ending the touch handling with a crash.
                return super.onInterceptTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    public void setDraggingEnabled(boolean enabled) {
        this.draggingEnabled = enabled;
    }
}

/*
 * A RelativeLayout that can sit in a PaperContainer stack as a PaperTouchable, but it never claims
 * touches and ignores top and bottom notices.
 */
package com.privibex.app.around.ui.widget.paper;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class CoachMarkView extends RelativeLayout implements PaperTouchable {

    public CoachMarkView(Context context) {
        super(context);
    }

    public CoachMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CoachMarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public CoachMarkView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Returning false means that, when this view is the top child, PaperContainer intercepts every
     * touch and treats it as a drag of this view.
     */
    @Override
    public boolean isInTouch(MotionEvent event) {
        return false;
    }

    @Override
    public void onTop() {

    }

    @Override
    public void onBottom() {

    }
}

package com.privibex.app.around.ui.widget.paper;

import android.view.MotionEvent;

/**
 * 한장의 종이 를 Touch 하는 이벤트를 처리 한다.
 */
public interface PaperTouchable {

    /**
     * Returning true lets the container pass this event to the view's children instead of taking
     * it.
     */
    boolean isInTouch(MotionEvent event);
    void onTop();
    void onBottom();

}

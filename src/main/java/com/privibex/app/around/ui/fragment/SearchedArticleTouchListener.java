/*
 * Returns false for every touch, so the event is never consumed and the view's own touch and click
 * handling still runs.
 */
package com.privibex.app.around.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

/** 터치 이벤트를 소비하지 않는 리스너 */
class SearchedArticleTouchListener implements View.OnTouchListener {
    final SearchedArticleFragment fragment;


    SearchedArticleTouchListener(SearchedArticleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}

/*
 * Carries callbacks from the comment activity back into the article detail fragment. Typed comment
 * text is mirrored into the fragment's input field, post clicks and touch events are forwarded,
 * and the fragment's commentActivity reference is set in onCreate and cleared in onFinish. The
 * fragment therefore only holds a live activity reference between those two calls.
 */
package com.privibex.app.around.ui.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privibex.app.around.ui.activity.ArticleDetailCommentActivity;

class ArticleDetailCommentListener
implements ArticleDetailCommentActivity.ArticleDetailCommentListener {
    final ArticleDetailFragment fragment;

    ArticleDetailCommentListener(ArticleDetailFragment articleDetailFragment) {
        this.fragment = articleDetailFragment;
    }

    @Override
    public void afterTextChanged(String commentText) {
        EditText inputView = this.fragment.mInputView;
        // The input view may already be unbound when text arrives, so a null view just drops the
        // update.
        if (inputView != null) {
            inputView.setText(commentText);
        }
    }

    @Override
    public void onClickCommentPost() {
        this.fragment.clickOnCommentPost();
    }

    @Override
    public void onCreate(ArticleDetailCommentActivity articleDetailCommentActivity) {
        this.fragment.commentActivity = articleDetailCommentActivity;
    }

    @Override
    public void onDispatchTouchEvent(MotionEvent ev) {
        // Touch is enabled before dispatch, so the lock set when the comment screen opened does
        // not swallow the forwarded event.
        this.fragment.touchEnabled = true;
        this.fragment.dispatchArticleTouch(ev, true);
    }

    @Override
    public void onFinish() {
        // Clearing the reference here keeps the fragment from calling into a finished activity.
        this.fragment.commentActivity = null;
    }

    @Override
    public void onMotionEventUpOrCancel(MotionEvent motionEvent) {
        View touchTarget = this.fragment.touchTarget;
        ViewGroup pager = this.fragment.mPager;
        // The up or cancel event goes to the pager only when the pager is the fragment's current
        // touch target, so the pager can end its own gesture; for any other target the event is
        // ignored.
        if (touchTarget == pager) {
            pager.dispatchTouchEvent(motionEvent);
        }
    }
}

/*
 * Forwards a click on the comment post control to the activity's post handler, with the
 * ButterKnife debouncing base class dropping rapid repeat clicks before doClick runs.
 */
package com.privibex.app.around.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentPostClickListener extends DebouncingOnClickListener {
    final ArticleDetailCommentBinding binder;
    final ArticleDetailCommentActivity activity;

    CommentPostClickListener(ArticleDetailCommentBinding binder, ArticleDetailCommentActivity activity) {
        super();
        this.binder = binder;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.clickOnCommentPost();
    }
}

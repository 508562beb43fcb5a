/*
 * Closes the comment screen when its edit field reports a back press, by calling finish on the
 * stored activity.
 */
package com.privibex.app.around.ui.activity;

import app.listener.EditTextBackListener;

class CommentEditBackListener implements EditTextBackListener {
    final ArticleDetailCommentActivity activity;

    CommentEditBackListener(ArticleDetailCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEditTextBackPressed() {
        activity.finish();
    }
}

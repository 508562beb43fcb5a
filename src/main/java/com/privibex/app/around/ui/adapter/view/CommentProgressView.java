/*
 * Contract for a view that refreshes and shows or hides the comment placed before its progress
 * bar.
 */
package com.privibex.app.around.ui.adapter.view;

import com.privibex.app.around.ui.adapter.callback.VisibilityToggle;

public interface CommentProgressView extends VisibilityToggle {
    void refresh();
    public void showCommentBeforeProgressBar();
    public void hideCommentBeforeProgressBar(boolean show, boolean animate);
}

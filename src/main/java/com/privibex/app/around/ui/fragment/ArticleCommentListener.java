/*
 * Forwards each comment-list event from CommentAdapter to a matching method on the owning
 * ArticleDetailFragment's presenter. The presenter is read from the fragment at each call, so
 * events reach whichever presenter the fragment holds at that moment.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.model.Comment2;
import com.privibex.app.around.ui.adapter.CommentAdapter;

class ArticleCommentListener implements CommentAdapter.CommentEventListener {

    final ArticleDetailFragment fragment;

    ArticleCommentListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickComment(Comment2 comment) {
        fragment.presenter.onCommentItemClick(comment);
    }

    @Override
    public void onClickCommentLike(Comment2 comment) {
        fragment.presenter.onCommentLikeClick(comment);
    }

    @Override
    public void onClickNewRounder() {
        fragment.presenter.onNewRounderClick();
    }

    @Override
    public void onClickSubComment(Comment2 comment) {
        fragment.presenter.onSubCommentClick(comment);
    }

    @Override
    public boolean onLongClickComment(Comment2 comment) {
        fragment.presenter.onCommentItemLongClick(comment);
        // Returning true marks the long press as consumed whatever the presenter did with it; the
        // sub-comment long press below does the same.
        return true;
    }

    @Override
    public boolean onLongClickSubComment(Comment2 comment) {
        fragment.presenter.onSubCommentLongClick(comment);
        return true;
    }
}

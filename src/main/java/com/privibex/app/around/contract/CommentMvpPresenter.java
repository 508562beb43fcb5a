/*
 * Calls a comment list screen makes into its presenter, which is bound to CommentView: resume and
 * refresh hooks, paging from a comment id, and handlers for deleting or opening a comment.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Comment;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface CommentMvpPresenter extends MvpPresenter<CommentView> {
    void onResume();

    boolean isAdding();

    void getComments(Long commentId);

    void onChanged();

    void onRefresh();

    void onClickDelete(long commentId, long articleId);

    void onClickComment(Comment comment);
}

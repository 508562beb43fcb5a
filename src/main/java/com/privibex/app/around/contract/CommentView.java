/*
 * Screen side of the comment list. It shows refresh and wait indicators, appends or replaces
 * comment pages, opens an article with one comment highlighted, confirms and removes a deleted
 * comment, and reports failures with the server response.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment;
import com.privibex.app.around.model.CommentPage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface CommentView extends MvpPresenter.MvpView {
    void showRefreshing();

    void showWaitDialog();

    void hideWaitDialog();

    void showFailUpdateComments(ApiResponse response);

    void addComments(CommentPage commentPage);

    void showFailGetComments(ApiResponse response);

    void updateComments(CommentPage commentPage);

    void goToArticleDetail(Article article, long highlightCommentId);

    void showDeleteDialog(Comment comment);

    void deleteComment(long commentId);

    void showFailDeleteComment(ApiResponse response);
}

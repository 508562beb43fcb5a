/*
 * Declares what a bookmark list screen must do for its presenter. It toggles a wait dialog and a
 * refresh indicator, opens article detail or the option and share dialogs, and appends or replaces
 * pages of articles. It removes one bookmark by article id and reports failed fetch, update and
 * delete calls with the server response.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface BookmarkView extends MvpPresenter.MvpView {
    void showWaitDialog();

    void hideWaitDialog();

    void goToArticleDetail(Article article);

    void showOptionDialog(Article article);

    void updateArticle(Article article);

    void showShareDialog(Article article);

    void showFailGetArticles(ApiResponse response);

    void showFailUpdateArticles(ApiResponse response);

    void showSecretArticle();

    void deleteBookmark(long articleId);

    void showFailDeleteArticles(ApiResponse response);

    void addArticles(ArticlePage articlePage);

    void updateArticles(ArticlePage articlePage);

    void showRefreshing();
}

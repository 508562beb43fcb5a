/*
 * Screen for a user's own articles. It pages and refreshes the list. For each article it offers
 * one of three option dialogs, a delete confirmation, an unlock dialog and the editor. It also
 * shows toasts and dialogs for unlock time limits and for articles already dirty or public, and
 * reports failed calls with the server response.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.ArticlePage;
import com.privibex.app.around.net.ApiResponse;
import com.privibex.app.around.presenter2.MvpPresenter;

public interface MyArticlesMvpView extends MvpPresenter.MvpView {
    void updateArticles(ArticlePage articlePage);

    void addArticles(ArticlePage articlePage);

    void showFailGetArticles(ApiResponse response);

    void showRefreshing();

    void showFailUpdateArticles(ApiResponse response);

    void showWaitDialog();

    void hideWaitDialog();

    void goToArticleDetail(Article article);

    void showOnlyEmotionOptionDialog(Article article);

    void showSecretOptionDialog(Article article);

    void showPublicOptionDialog(Article article);

    void updateArticle(Article article);

    void showDeleteConfirmDialog(Article article);

    void showUnlockDialog(Article article);

    void showFailDeleteArticles(ApiResponse response);

    void deleteArticle(long articleId);

    void showUnlockTimeLimitDialog();

    void showUnlockTimeLimitAdminToast();

    void goToArticleWrite(Article article);

    void showFailLockOrUnlockArticle(ApiResponse response);

    void showAlreadyDirtyToast();

    void showAlreadyPublicToast();

    void hideMenuDialog();
}

/*
 * Presenter for the user's own article list. It pages from a refresh timestamp and refreshes. It
 * routes clicks to detail, options, edit, delete and unlock, reacts after writing, and carries out
 * delete, lock and unlock.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.presenter2.MvpPresenter;

import java.util.Date;

public interface MyStoryArticlePresenter extends MvpPresenter<MyArticlesMvpView> {
    boolean isAdding();

    void getArticles(Date refreshTimestamp);

    void onRefresh();

    void onClickArticle(Article article);

    void onClickOption(Article article);

    void onClickModify(Article article);

    void onClickDelete(Article article);

    void onEmotionWrote();

    void onArticleWrote(boolean needRefresh);

    void onClickUnlock(Article article);

    void delete(Article article);

    void lock(Article article);

    void unlock(Article article);
}

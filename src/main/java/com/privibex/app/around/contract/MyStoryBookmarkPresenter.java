/*
 * Presenter for the bookmark list: it pages from a refresh time, has visibility and refresh hooks,
 * and handles open, option, share and delete clicks plus bookmark changes.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.presenter2.MvpPresenter;

import java.util.Date;

public interface MyStoryBookmarkPresenter extends MvpPresenter<BookmarkView> {
    boolean isAdding();

    void getArticles(Date refreshTime);

    void onVisible();

    void onRefresh();

    void onClickArticle(Article article);

    void onBookmark();

    void onClickOption(Article article);

    void onClickShare(Article article);

    void onClickDelete(Article article);
}

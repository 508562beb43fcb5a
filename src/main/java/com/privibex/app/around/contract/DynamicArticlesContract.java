/*
 * Presenter for one owner's article feed, set up by owner uid, then paged or refreshed by page
 * number.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

public interface DynamicArticlesContract extends BasePresenter, MvpPresenter<DynamicArticlesView> {
    void onCreate(String ownerUid);

    void getArticles(int page);

    void refreshArticles(int page);
}

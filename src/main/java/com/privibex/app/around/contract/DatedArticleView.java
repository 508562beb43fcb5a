/*
 * Marker view joining ArticleListView4's article-list callbacks with MvpView; adds nothing.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter.MvpView;

public interface DatedArticleView extends ArticleListView4, MvpView {
}

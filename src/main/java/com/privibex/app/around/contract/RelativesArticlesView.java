/*
 * Joins ArticleListView4 with the MVP view type, adding no methods.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

public interface RelativesArticlesView extends ArticleListView4, MvpPresenter.MvpView {
}

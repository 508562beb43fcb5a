/*
 * Joins ArticleListView4 with the MVP view type and adds no methods of its own.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

public interface DynamicArticlesView extends ArticleListView4, MvpPresenter.MvpView {
}

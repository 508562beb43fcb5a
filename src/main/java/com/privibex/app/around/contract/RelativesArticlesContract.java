/*
 * Presenter for a feed paged by a Joda DateTime and refreshed with no argument.
 */
package com.privibex.app.around.contract;

import com.privibex.app.around.presenter2.MvpPresenter;

import org.joda.time.DateTime;

public interface RelativesArticlesContract extends BasePresenter, MvpPresenter<RelativesArticlesView> {
    void getArticles(DateTime currentTime);

    void refreshArticles();
}

/*
 * Butter Knife view binder for HeaderWroteArticleHolder. bind passes the target, finder and source
 * to HeaderWroteArticleHolderViewBinding and returns that binding as the Unbinder.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchedLatestArticleListFragment$HeaderWroteArticleHolder_ViewBinder implements ViewBinder<SearchedLatestArticleListFragment.HeaderWroteArticleHolder> {
    @Override
    public Unbinder bind(Finder finder, SearchedLatestArticleListFragment.HeaderWroteArticleHolder target, Object source) {
        return new HeaderWroteArticleHolderViewBinding<>(target, finder, source);
    }
}

/*
 * Butter Knife entry point that binds a LikedArticleListFragment against the given source by
 * building a LikedArticleListFragmentUnbinder, which it returns for later unbinding.
 */
package com.privibex.app.around.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LikedArticleListFragment_ViewBinder implements ViewBinder<LikedArticleListFragment> {
    @Override
    public Unbinder bind(Finder finder, LikedArticleListFragment likedArticleListFragment, Object obj) {
        return new LikedArticleListFragmentUnbinder<>(likedArticleListFragment, finder, obj);
    }
}

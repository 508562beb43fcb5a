/*
 * Forwards the header article holder's two click events to its SearchedLatestArticleListFragment:
 * a plain click opens the article's detail, and an unlock click hands the article to the
 * fragment's presenter.
 */
package com.privibex.app.around.ui.fragment;

class HeaderArticleClickListener
        implements SearchedLatestArticleListFragment.HeaderWroteArticleHolder.HeaderWroteArticleHolderListener {
    final SearchedLatestArticleListFragment fragment;

    HeaderArticleClickListener(SearchedLatestArticleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        // Both the holder and its article may still be null, for example before the header has
        // data, so a click at that point is ignored.
        if (fragment.wroteArticleHolder != null && fragment.wroteArticleHolder.getArticle() != null) {
            fragment.goToArticleDetail(fragment.wroteArticleHolder.getArticle());
        }
    }

    @Override
    public void onClickUnlock() {
        // Same guard as onClick, so the presenter is never given a null article.
        if (fragment.wroteArticleHolder != null && fragment.wroteArticleHolder.getArticle() != null) {
            fragment.presenter.onClickUnlock(fragment.wroteArticleHolder.getArticle());
        }
    }
}

package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.common.listener.ArticleClickListener;

/**
 * Routes links clicked in the article body to the presenter. Hashtags go to the article-specific
 * handler.
 */
class ArticleDetailArticleLinkListener implements ArticleClickListener {
    final ArticleDetailFragment fragment;

    ArticleDetailArticleLinkListener(ArticleDetailFragment articleDetailFragment) {
        this.fragment = articleDetailFragment;
    }

    @Override
    public void onClickArticleEncryptedId(String str) {
        this.fragment.presenter.onArticleEncryptedIdClick(str);
    }

    @Override
    public void onClickHashtag(String str) {
        this.fragment.presenter.onHashtagClickFromArticle(str);
    }

    @Override
    public void onClickSomeoneHashtag(String str, String str2) {
        this.fragment.presenter.onSomeoneHashtagClick(str, str2);
    }
}

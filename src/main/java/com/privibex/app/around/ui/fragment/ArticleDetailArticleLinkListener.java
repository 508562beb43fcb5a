/*
 * Routes taps on links inside an article body to the fragment's presenter, with one presenter call
 * for each kind of link.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.common.listener.ArticleClickListener;

class ArticleDetailArticleLinkListener implements ArticleClickListener {
    final ArticleDetailFragment fragment;

    ArticleDetailArticleLinkListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickArticleEncryptedId(String encryptedId) {
        this.fragment.presenter.onArticleEncryptedIdClick(encryptedId);
    }

    @Override
    public void onClickHashtag(String hashtag) {
        // Plain hashtags go to the article variant of the handler, so the presenter can tell them
        // apart from hashtag taps in comments.
        this.fragment.presenter.onHashtagClickFromArticle(hashtag);
    }

    @Override
    public void onClickSomeoneHashtag(String hashtag, String someone) {
        this.fragment.presenter.onSomeoneHashtagClick(hashtag, someone);
    }
}

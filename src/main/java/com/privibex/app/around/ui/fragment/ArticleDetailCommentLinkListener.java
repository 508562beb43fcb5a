/*
 * Routes taps on links inside a comment to the fragment's presenter, with one presenter call for
 * each kind of link.
 */
package com.privibex.app.around.ui.fragment;

import com.privibex.app.around.common.listener.ArticleClickListener;

class ArticleDetailCommentLinkListener implements ArticleClickListener {
    final ArticleDetailFragment fragment;

    ArticleDetailCommentLinkListener(ArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClickArticleEncryptedId(String encryptedId) {
        this.fragment.presenter.onArticleEncryptedIdClick(encryptedId);
    }

    @Override
    public void onClickHashtag(String hashtag) {
        // Plain hashtags go to the comment variant of the handler. Article ids and
        // someone-hashtags are handled the same way as in the article listener.
        this.fragment.presenter.onHashtagClickFromComment(hashtag);
    }

    @Override
    public void onClickSomeoneHashtag(String hashtag, String someone) {
        this.fragment.presenter.onSomeoneHashtagClick(hashtag, someone);
    }
}

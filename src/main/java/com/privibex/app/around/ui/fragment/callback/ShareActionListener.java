/*
 * Callbacks for taps on an article, its option control and its share control; it matches
 * ArticleActionListener with share in place of unlock.
 */
package com.privibex.app.around.ui.fragment.callback;

import com.privibex.app.around.model.Article;

public interface ShareActionListener {
    void onClickArticle(Article article);

    void onClickOption(Article article);

    void onClickShare(Article article);
}

/*
 * Callbacks for three taps a view can report on an article: the article itself, its option control
 * and its unlock control.
 */
package com.privibex.app.around.ui.fragment.callback;

import com.privibex.app.around.model.Article;

public interface ArticleActionListener {
    void onClickArticle(Article article);

    void onClickOption(Article article);

    void onClickUnlock(Article article);
}

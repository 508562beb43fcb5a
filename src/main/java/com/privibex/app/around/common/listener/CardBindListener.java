/*
 * Callbacks fired as cards are bound, reporting the bound article id, its index and a hashtag
 * view, plus double-tap results with an issued flag and bonus points, and clicks on an article or
 * a person's article.
 */
package com.privibex.app.around.common.listener;

import android.view.View;

import com.privibex.app.around.model.Article;

public interface CardBindListener {

    void onBindArticle(Long articleId);
    void onBindArticlePosition(int articleIndex);
    void onBindSomeoneHashtag(View view);

    // double tap
    void onDoubleTapArticle(Long articleId, boolean issued, int BonusPoint);

    // click handler
    void onClickArticle(Article article);
    void onClickSomeone(Article personArticle);

}

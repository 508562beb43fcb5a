/*
 * Contract a card host implements to receive user actions from cards: article, emotion, distance
 * and place taps, menu actions, gifting, double taps, card passes, the empty-deck wait message and
 * like changes. It also inherits the article, hashtag and someone-hashtag clicks from
 * ArticleClickListener.
 */
package com.privibex.app.around.common.listener;

import com.privibex.app.around.common.CardContainer;
import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Emotion;
import com.privibex.app.around.model.Place;

public interface CardActionListener extends ArticleClickListener {

    // article view 이벤트
    void onClickLike(boolean appUser);
    void onClickEmotion(Emotion emotion);
    void onClickArticle(Article article, String placeEncryptedId);                                 // article item click
    void onClickDistance(Integer distanceKey);
    void onClickPlace(Place place);

    void onClickArticleContentMoreIcon(Article article, String placeEncryptedId);

    // App menu 이벤트
    void onClickShowInviteMenu();
    void onClickSearch();

    void onGift(long giveArticleId);

    void onDoubleTap();

    /**
     * Receives the passed card's object together with the container's PassInfo.
     */
    void onPass(Object o, CardContainer.PassInfo passInfo);
    void onEmptyCardWaitMessage();

    void onChangedArticleLike(long articleId, boolean articleLiked);

}

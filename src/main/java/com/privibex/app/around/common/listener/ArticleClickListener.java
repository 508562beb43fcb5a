/*
 * Callbacks for taps on an encrypted article id, on a hashtag, or on someone's hashtag together
 * with its place node id.
 */
package com.privibex.app.around.common.listener;

public interface ArticleClickListener {
    void onClickArticleEncryptedId(String articleEncryptedId);
    void onClickHashtag(String hashtagName);
    void onClickSomeoneHashtag(String someoneHashtag, String placeNodeEncryptedId);
}

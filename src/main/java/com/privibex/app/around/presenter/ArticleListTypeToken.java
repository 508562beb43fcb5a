/*
 * Captures the generic type ArrayList<HashtagInfo2> as a Gson TypeToken, so a JSON array can be
 * parsed into a typed list.
 */
package com.privibex.app.around.presenter;

import com.privibex.app.around.model.HashtagInfo2;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ArticleListTypeToken extends TypeToken<ArrayList<HashtagInfo2>> {
    final HashtagSearchPresenter owner;

    ArticleListTypeToken(HashtagSearchPresenter hashtagSearchPresenter) {
        owner = hashtagSearchPresenter;
    }

}

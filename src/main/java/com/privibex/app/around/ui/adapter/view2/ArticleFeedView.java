/*
 * A contract for a feed that holds both Article and Comment2 items. Articles are added in batches
 * and read back as ids. Comments can be added at either end, replaced as a whole, read back, or
 * changed one at a time, with update and remove returning a boolean. Liked state is passed in as a
 * set of long ids.
 */
package com.privibex.app.around.ui.adapter.view2;

import com.privibex.app.around.model.Article;
import com.privibex.app.around.model.Comment2;

import java.util.ArrayList;
import java.util.HashSet;

public interface ArticleFeedView {
    void addArticleItems(ArrayList<Article> items);

    ArrayList<Long> getArticleIds();

    void addCommentItems(ArrayList<Comment2> items);

    void addFrontCommentItems(ArrayList<Comment2> items);

    ArrayList<Comment2> getCommentItems();

    int getCommentItemSize();

    void setCommentItems(ArrayList<Comment2> items);

    int getIndexFromSuggestedArticle(Article article);

    boolean updateComment(Comment2 comment);

    boolean removeComment(Comment2 comment);

    void setFromLikedIds(HashSet<Long> ids);
}

/*
 * Carries a uid with a list of article ids so the whole list travels as one object; both fields
 * stay null until their setters run.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

/**
 * list로 전송해야 하는 목록을 그대로 전송하기 위한 객체
 */
public class ArticleIdsRequest {
    private String uid;
    private ArrayList<Long> articleIds;

    public ArrayList<Long> getArticleIds() {
        return articleIds;
    }

    public String getUid() {
        return uid;
    }

    public void setArticleIds(ArrayList<Long> articleIds) {
        this.articleIds = articleIds;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Bundles the values for one action on an article (uid, articleId, hashtag, someone, method) into
 * one serializable object. It is filled either through the five-argument constructor or by
 * chaining the fluent setters, which return the same instance.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * 여러가지 인자들을 하나의 객체로 묶기 위한 도메인 객체
 */
public class ArticleActionRequest implements Serializable {

    /**
     * Fixed stream version; changing it makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = -2885364799971775811L;
    private Long articleId;
    private String hashtag;
    private String method;
    private String someone;
    private String uid;

    public ArticleActionRequest() {
    }

    /**
     * Argument order is uid, articleId, hashtag, someone, method, which differs from the field
     * order, so positional calls must follow this signature.
     */
    public ArticleActionRequest(String uid, Long articleId, String hashtag, String someone, String method) {
        this.uid = uid;
        this.articleId = articleId;
        this.hashtag = hashtag;
        this.someone = someone;
        this.method = method;
    }

    public Long getArticleId() {
        return articleId;
    }

    public String getHashtag() {
        return hashtag;
    }

    public String getMethod() {
        return method;
    }

    public String getSomeone() {
        return someone;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter is final and returns this, so calls chain, e.g. new
     * ArticleActionRequest().setUid(u).setArticleId(7L).setMethod(m).
     */
    public final ArticleActionRequest setArticleId(Long articleId) {
        this.articleId = articleId;
        return this;
    }

    public final ArticleActionRequest setHashtag(String hashtag) {
        this.hashtag = hashtag;
        return this;
    }

    public final ArticleActionRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    public final ArticleActionRequest setSomeone(String someone) {
        this.someone = someone;
        return this;
    }

    public final ArticleActionRequest setUid(String uid) {
        this.uid = uid;
        return this;
    }
}

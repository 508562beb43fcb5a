/*
 * Holds a uid and three long statistics, articleCountPopular, articleCountLatest and duration,
 * each starting at 0. Unlike the boxed fields of the other models, these primitives can never be
 * null, so a value that was never set reads as 0.
 */
package com.privibex.app.around.model;

public class UserStats {
    private String uid;
    private long articleCountPopular = 0;
    private long articleCountLatest = 0;
    private long duration = 0;

    public UserStats() {
    }

    public long getArticleCountLatest() {
        return articleCountLatest;
    }

    public long getArticleCountPopular() {
        return articleCountPopular;
    }

    public long getDuration() {
        return duration;
    }

    public String getUid() {
        return uid;
    }

    public void setArticleCountLatest(long articleCountLatest) {
        this.articleCountLatest = articleCountLatest;
    }

    public void setArticleCountPopular(long articleCountPopular) {
        this.articleCountPopular = articleCountPopular;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

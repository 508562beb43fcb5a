/*
 * Serializable request body carrying a uid, text content, an append flag, a Long after value and a
 * referrer string.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class PostRequest implements Serializable {
    /**
     * A fixed value, so Java serialization does not derive the version from the class shape.
     */
    private static final long serialVersionUID = -718619452556911452L;

    private String uid;
    private String content;
    /**
     * Wrapper types, so append and after stay null until set, and unboxing them then throws
     * NullPointerException.
     */
    private Boolean append;
    private Long after;
    private String referrer;

    public Long getAfter() {
        return after;
    }

    public Boolean getAppend() {
        return append;
    }

    public String getContent() {
        return content;
    }

    public String getReferrer() {
        return referrer;
    }

    public String getUid() {
        return uid;
    }

    public void setAfter(Long after) {
        this.after = after;
    }

    public void setAppend(Boolean append) {
        this.append = append;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

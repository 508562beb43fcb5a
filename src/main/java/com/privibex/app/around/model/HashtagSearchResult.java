/*
 * Holds a keyword string and a list of HashtagInfo2 entries as a serializable bean; both start
 * null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class HashtagSearchResult implements Serializable {
    private static final long serialVersionUID = -7797376684038232812L;

    private String keyword;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getHashtags.
     */
    private ArrayList<HashtagInfo2> hashtags;

    public HashtagSearchResult() {

    }

    public ArrayList<HashtagInfo2> getHashtags() {
        return hashtags;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setHashtags(ArrayList<HashtagInfo2> hashtags) {
        this.hashtags = hashtags;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}

/*
 * Represents a followed hashtag paired with a someone value, carrying counts and an alias, plus
 * local flags excluded from JSON. Equality and hashing use only hashtag and someone, so two
 * instances with different counts, alias or flags compare equal and collapse to one entry in sets
 * and map keys.
 */
package com.privibex.app.around.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class FollowingHashtag implements Serializable {
    private static final long serialVersionUID = -3373706295496682597L;

    private String hashtag;
    private String someone;

    private Integer refCount;
    private Integer followerCount;

    private String alias;

    @JsonIgnore
    public boolean unread = false;

    @JsonIgnore
    public boolean follow = true;

    @JsonIgnore
    public boolean empty = true;

    @JsonIgnore
    public boolean existUnread = true;

    @JsonIgnore
    public FeedItemInfo.ItemType typeValue = FeedItemInfo.ItemType.Hashtag;

    public FollowingHashtag() {

    }

    public FollowingHashtag(String hashtag, String someone) {
        this.hashtag = hashtag;
        this.someone = someone;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // instanceof lets subclass instances compare equal and returns false for null.
        if (o instanceof FollowingHashtag) {
            FollowingHashtag item = (FollowingHashtag) o;
            // Each field is compared null-safely: two null hashtags match, a null and a non-null
            // do not; the same rule then applies to someone.
            if (hashtag == null) {
                if (item.hashtag != null) {
                    return false;
                }
            }
            else {
                if (!hashtag.equals(item.hashtag)) {
                    return false;
                }
            }

            if (someone == null) {
                if (item.someone != null) {
                    return false;
                }
            }
            else {
                if (!someone.equals(item.someone)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Combines the same two fields as equals: with hashtag "a" (hash 97) and someone null the
        // result is 31 * 97 + 0 = 3007.
        int result = hashtag == null ? 0 : hashtag.hashCode();
        result = 31 * result + (someone == null ? 0 : someone.hashCode());
        return result;
    }

    public String getAlias() {
        return alias;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public String getHashtag() {
        return hashtag;
    }

    public Integer getRefCount() {
        return refCount;
    }

    public String getSomeone() {
        return someone;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    /**
     * Changing hashtag or someone while the object is a set element or map key changes its hash
     * and leaves it unreachable there.
     */
    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    public void setRefCount(Integer refCount) {
        this.refCount = refCount;
    }

    public void setSomeone(String someone) {
        this.someone = someone;
    }
}

/*
 * Holds received badge flags: string-keyed maps for general, hashtag and place badges, one
 * postcard flag, and a list of FollowingHashtag-to-flag pairs. It only stores and returns the
 * references it is given.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 뱃지 등의 수신 정보를 담고 있음.
 */
public class BadgeInfo implements Serializable {

    private static final long serialVersionUID = 469859436324509966L;

    private Map<String, Boolean> badges;
    private Map<String, Boolean> hashtagBadges;
    private Map<String, Boolean> placeBadges;
    /**
     * Boxed Boolean, so it may be null; unboxing it without a check throws NullPointerException.
     */
    private Boolean postcardBadge;
    /**
     * A list of pairs rather than a map, so entries keep their list order and the same
     * FollowingHashtag may appear more than once.
     */
    private List<KeyValue2<FollowingHashtag, Boolean>> someoneHashtagBadges;

    public Map<String, Boolean> getBadges() {
        return badges;
    }

    public Map<String, Boolean> getHashtagBadges() {
        return hashtagBadges;
    }

    public Map<String, Boolean> getPlaceBadges() {
        return placeBadges;
    }

    public Boolean getPostcardBadge() {
        return postcardBadge;
    }

    public List<KeyValue2<FollowingHashtag, Boolean>> getSomeoneHashtagBadges() {
        return someoneHashtagBadges;
    }

    public void setBadges(Map<String, Boolean> badges) {
        this.badges = badges;
    }

    public void setHashtagBadges(Map<String, Boolean> hashtagBadges) {
        this.hashtagBadges = hashtagBadges;
    }

    public void setPlaceBadges(Map<String, Boolean> placeBadges) {
        this.placeBadges = placeBadges;
    }

    public void setPostcardBadge(Boolean postcardBadge) {
        this.postcardBadge = postcardBadge;
    }

    public void setSomeoneHashtagBadges(List<KeyValue2<FollowingHashtag, Boolean>> someoneHashtagBadges) {
        this.someoneHashtagBadges = someoneHashtagBadges;
    }
}

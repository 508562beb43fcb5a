/*
 * Groups a uid with two lists, plain tag strings and FollowingHashtag objects. No constructor is
 * declared, so Java supplies the no-argument one; every field starts null and the setters store
 * the given list references as they are.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class FollowingInfo {
    private String uid;

    private ArrayList<String> tags;
    private ArrayList<FollowingHashtag> followingHashtags;

    public ArrayList<FollowingHashtag> getFollowingHashtags() {
        return followingHashtags;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getUid() {
        return uid;
    }

    public void setFollowingHashtags(ArrayList<FollowingHashtag> followingHashtags) {
        this.followingHashtags = followingHashtags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}

/*
 * Groups a uid with two lists of Long ids, likes and unlikes. Nothing here keeps the lists
 * disjoint, so one id can appear in both; all fields start null.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class Reactions {
    private String uid;
    private ArrayList<Long> likes;
    private ArrayList<Long> unlikes;

    public Reactions() {

    }

    public ArrayList<Long> getLikes() {
        return likes;
    }

    public String getUid() {
        return uid;
    }

    public ArrayList<Long> getUnlikes() {
        return unlikes;
    }

    public void setLikes(ArrayList<Long> likes) {
        this.likes = likes;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUnlikes(ArrayList<Long> unlikes) {
        this.unlikes = unlikes;
    }
}

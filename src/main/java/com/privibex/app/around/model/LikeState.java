/*
 * Holds a uid with two lists of ids, one for likes and one for unlikes, together as one
 * serializable object; both lists stay null until set and are returned as the same instances.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LikeState implements Serializable {
    private static final long serialVersionUID = 7071565900033455338L;
    private ArrayList<Long> likes;
    private ArrayList<Long> unlikes;
    private String uid;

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

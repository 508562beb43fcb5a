/*
 * Serializable hashtag record with public fields and no accessors; every field is boxed, so each
 * starts null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class HashtagInfo2 implements Serializable {
    private static final long serialVersionUID = 6140365897220423196L;

    public String tag;

    public Integer refCount;

    public Integer followerCount;

    public Boolean followed;

    public HashtagInfo2() {
    }
}

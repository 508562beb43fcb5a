/*
 * Pairs a hashtag string with a someone string as one immutable message whose receivers read both
 * public fields.
 */
package com.privibex.app.around.event;

/**
 * Stores both strings unchanged; null values are accepted.
 */
public class HashtagSomeoneRequestB {
    public final String hashtag;
    public final String someone;


    public HashtagSomeoneRequestB(String hashtag, String someone) {
        this.hashtag = hashtag;
        this.someone = someone;
    }
}

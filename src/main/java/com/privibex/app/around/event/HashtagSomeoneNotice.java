package com.privibex.app.around.event;

/**
 * Stores both strings unchanged; null values are accepted.
 */
public class HashtagSomeoneNotice {
    public final String hashtag;
    public final String someone;


    public HashtagSomeoneNotice(String hashtag, String someone) {
        this.hashtag = hashtag;
        this.someone = someone;
    }
}

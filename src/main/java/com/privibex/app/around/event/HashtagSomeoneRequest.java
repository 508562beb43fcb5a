/*
 * Immutable pair of a hashtag string and a someone string.
 */
package com.privibex.app.around.event;

public class HashtagSomeoneRequest {
    public final String hashtag;
    public final String someone;


    public HashtagSomeoneRequest(String hashtag, String someone) {
        this.hashtag = hashtag;
        this.someone = someone;
    }
}

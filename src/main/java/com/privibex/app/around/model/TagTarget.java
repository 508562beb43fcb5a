/*
 * Pairs a tag string with a someone string, both set and read through plain accessors without
 * validation.
 */
package com.privibex.app.around.model;

public class TagTarget {
    private String someone;
    private String tag;

    public String getSomeone() {
        return someone;
    }

    public String getTag() {
        return tag;
    }

    public void setSomeone(String someone) {
        this.someone = someone;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

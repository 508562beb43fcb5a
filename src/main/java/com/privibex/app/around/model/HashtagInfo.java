/*
 * Mutable description of a hashtag: a numeric id, tag and label text, reference and follower
 * counts, a title background image string, a last article id and a string-to-string excludes map.
 * Unlike most of the models beside it, it is not Serializable.
 */
package com.privibex.app.around.model;

import java.util.Map;

public class HashtagInfo {
    private Long id;
    private String tag;
    private String label;
    /**
     * refCount and followerCount are Integer wrappers, so an unset count reads null, not 0.
     */
    private Integer refCount;
    private Integer followerCount;
    private String titleBackgroundImage;
    private Long lastArticleId;

    /**
     * Starts null; getExcludes returns this same map, so changes made through it show in this
     * object.
     */
    private Map<String, String> excludes;

    public Map<String, String> getExcludes() {
        return excludes;
    }

    public Integer getFollowerCount() {
        return followerCount;
    }

    public Long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public Long getLastArticleId() {
        return lastArticleId;
    }

    public Integer getRefCount() {
        return refCount;
    }

    public String getTag() {
        return tag;
    }

    public String getTitleBackgroundImage() {
        return titleBackgroundImage;
    }

    public void setExcludes(Map<String, String> excludes) {
        this.excludes = excludes;
    }

    public void setFollowerCount(Integer followerCount) {
        this.followerCount = followerCount;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLastArticleId(Long lastArticleId) {
        this.lastArticleId = lastArticleId;
    }

    public void setRefCount(Integer refCount) {
        this.refCount = refCount;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitleBackgroundImage(String titleBackgroundImage) {
        this.titleBackgroundImage = titleBackgroundImage;
    }

}

/*
 * Category entry carrying a type string, a value, a title, a cover image and an article count,
 * with the type also parsed into the CategoryType enum for checks in code.
 */
package com.privibex.app.around.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class Category {
    public enum CategoryType {
        All,
        Hashtag,
        Picture,
        Voice,
        Music,
        ETC,
    }

    private String type;
    private String value;
    private String title;
    private String coverImage;
    private Integer articleCount;

    @JsonIgnore
    public CategoryType typeValue = null;

    public Category() {

    }

    public Integer getArticleCount() {
        return articleCount;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;

        // valueOf is case-sensitive and throws on a null or unknown name; the empty catch keeps
        // the previous typeValue, so "Hashtag" resolves but "hashtag" does not.
        try {
            typeValue = CategoryType.valueOf(type);
        }
        catch (Exception ex) {

        }
    }

    public void setValue(String value) {
        this.value = value;
    }
}

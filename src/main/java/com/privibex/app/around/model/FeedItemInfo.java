/*
 * Describes one feed entry: a string type with its parsed ItemType, name, tag, value, someone,
 * request URL, age bounds and display fields such as icon and colours. Identity rests on six
 * fields only, type, name, tag, value, someone and requestUrl, in both equals and hashCode, so two
 * entries differing only in icon, description, alias, ages or the ignored fields compare equal and
 * share a hash bucket.
 */
package com.privibex.app.around.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class FeedItemInfo implements Serializable {

    /**
     * Constant names that setType matches case-sensitively against the type string through
     * valueOf.
     */
    public enum ItemType {
        Article,
        NewArticle,
        PopularArticle,
        PassedArticle,
        LoungeArticle,
        NearArticle,
        PostCard,
        Place,
        Hashtag,
        HashtagPlace,
        FollowManagement,
        Emotion,
        Dynamic;
    }

    private static final long serialVersionUID = 6268444483782765184L;

    private Integer maxAge;
    private Integer minAge;
    private String tag;
    private String name;
    private String type;
    private String value;
    private String someone;
    private String description;
    private String alias;

    @JsonIgnore
    public ItemType typeValue;
    @JsonIgnore
    public boolean unread = false;

    private String icon;
    private String iconColor;
    private String iconBgColor;

    private String requestUrl;

    /**
     * Compares the six identity fields pairwise, treating two nulls as equal and a null against a
     * non-null as different. Any field added here must also be added to hashCode, or equal objects
     * could hash differently and break HashMap and HashSet lookups.
     */
    @Override
    public boolean equals(Object o) {
        if(o == this) return true;
        if(o instanceof FeedItemInfo) {
            final FeedItemInfo other = (FeedItemInfo) o;
            if(type != null && !type.equals(other.type)) {
                return false;
            } else if(type == null && other.type != null) {
                return false;
            }
            if(name != null && !name.equals(other.name)) {
                return false;
            } else if(name == null && other.name != null) {
                return false;
            }
            if(tag != null && !tag.equals(other.tag)) {
                return false;
            } else if(tag == null && other.tag != null) {
                return false;
            }
            if(value != null && !value.equals(other.value)) {
                return false;
            } else if(value == null && other.value != null) {
                return false;
            }
            if(someone != null && !someone.equals(other.someone)) {
                return false;
            } else if(someone == null && other.someone != null) {
                return false;
            }
            if(requestUrl != null && !requestUrl.equals(other.requestUrl)) {
                return false;
            } else if(requestUrl == null && other.requestUrl != null) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Folds the same six fields in order with the multiplier 31, using 0 for null, in int
     * arithmetic that may wrap; with all six null the result is 0, and with only type set it is
     * type.hashCode() times 31 to the fifth power.
     */
    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (tag != null ? tag.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        result = 31 * result + (someone != null ? someone.hashCode() : 0);
        result = 31 * result + (requestUrl != null ? requestUrl.hashCode() : 0);
        return result;
    }

    public String getAlias() {
        return alias;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconBgColor() {
        return iconBgColor;
    }

    public String getIconColor() {
        return iconColor;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public String getName() {
        return name;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getSomeone() {
        return someone;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconBgColor(String iconBgColor) {
        this.iconBgColor = iconBgColor;
    }

    public void setIconColor(String iconColor) {
        this.iconColor = iconColor;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void setSomeone(String someone) {
        this.someone = someone;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * valueOf throws for null or for a string that is no constant name, and the catch swallows it,
     * so typeValue keeps its previous value. For example setType("Place") sets typeValue to Place,
     * while setType("place") on a new object leaves it null.
     */
    public void setType(String type) {
        this.type = type;
        try {
            this.typeValue = ItemType.valueOf(type);
        } catch (Exception e) {
            // ignore
        }
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Serializable user profile holding identity, gender and birth, push preferences, pin settings,
 * matching bounds, feed lists, followed hashtags, feature settings, shortcuts and empathy points.
 * MatchingCondition and UserSettings each copy a subset of it, and RegistrationRequest reuses its
 * Gender enum. Every getter and setter reads or writes its field directly, and only
 * getArticleCount adds a fallback. The list and Date getters hand back the stored objects
 * themselves.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class User implements Serializable {
    public static final String NAME = "com.privibex.app.around.data.domain.User";

    /**
     * A fixed value, so Java serialization does not derive one from the class shape.
     */
    private static final long serialVersionUID = -8555142170232049717L;

    /**
     * UserSettings stores these constant names as text through name(); for example, MALE becomes
     * "MALE".
     */
    public enum Gender {
        MALE,
        FEMALE,
        NONE
    }

    public enum UserType {
        NORMAL,
        MANAGER,
        ADMIN
    }

    private Long id;
    private String uid;
    private Gender gender;
    private Integer birth;
    /**
     * These are Boolean wrappers: null means unset, and unboxing a null throws
     * NullPointerException.
     */
    private Boolean pushToken;
    private Boolean allowPushNews;
    private Boolean allowPushComment;
    private Boolean allowPushLike;


    private String pin;
    private String message;
    /**
     * distance, youngYear and oldYear are copied as they are into MatchingCondition; no range is
     * checked here.
     */
    private Integer distance;

    private Integer youngYear;
    private Integer oldYear;

    /**
     * getCreateTime and setCreateTime share the Date object itself, so mutating it elsewhere
     * changes this User.
     */
    private Date createTime;

    private Boolean pinLock;

    /**
     * The list getters return the stored ArrayList, not a copy, so edits made by callers change
     * this User.
     */
    private ArrayList<FeedItemInfo> generals;
    private ArrayList<FeedItemInfo> recommendations;

    private ArrayList<FollowingHashtag> followingHashtags;
    private Integer followingHashtagCapacity;

    /**
     * Settings2 and MenuItem2 objects are stored and returned as given, with no defaults.
     */
    private Settings2 featureConfiguration;
    private ArrayList<MenuItem2> outerShortcuts;

    /**
     * Starts at 0, but setArticleCount(null) can clear it to null.
     */
    private Integer articleCount = 0;

    /**
     * Defaults to NORMAL; setUserType accepts null, which getUserType then returns.
     */
    private UserType userType = UserType.NORMAL;

    // both points start at zero
    private Long empathyPoint;
    /**
     * The assignment expression sets empathyPoint to 0L and yields that value for
     * cumulativeEmpathyPoint. empathyPoint's own declaration has no initializer, so nothing later
     * overwrites it.
     */
    private Long cumulativeEmpathyPoint = (empathyPoint = 0L);

    public Boolean getAllowPushComment() {
        return allowPushComment;
    }

    public Boolean getAllowPushLike() {
        return allowPushLike;
    }

    public Boolean getAllowPushNews() {
        return allowPushNews;
    }

    public Integer getArticleCount() {
        // Falls back to 0 when the field is null, so callers can unbox the result without a null
        // check.
        return articleCount != null ? articleCount : 0;
    }

    public Integer getBirth() {
        return birth;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Both point getters return Long objects that the setters may have set to null.
     */
    public Long getCumulativeEmpathyPoint() {
        return cumulativeEmpathyPoint;
    }

    public Integer getDistance() {
        return distance;
    }

    public Long getEmpathyPoint() {
        return empathyPoint;
    }

    public Settings2 getFeatureConfiguration() {
        return featureConfiguration;
    }

    public Integer getFollowingHashtagCapacity() {
        return followingHashtagCapacity;
    }

    public ArrayList<FollowingHashtag> getFollowingHashtags() {
        return followingHashtags;
    }

    public Gender getGender() {
        return gender;
    }

    public ArrayList<FeedItemInfo> getGenerals() {
        return generals;
    }

    public Long getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public Integer getOldYear() {
        return oldYear;
    }

    public ArrayList<MenuItem2> getOuterShortcuts() {
        return outerShortcuts;
    }

    public String getPin() {
        return pin;
    }

    public Boolean getPinLock() {
        return pinLock;
    }

    public Boolean getPushToken() {
        return pushToken;
    }

    public ArrayList<FeedItemInfo> getRecommendations() {
        return recommendations;
    }

    public String getUid() {
        return uid;
    }

    public UserType getUserType() {
        return userType;
    }

    public Integer getYoungYear() {
        return youngYear;
    }

    public void setAllowPushComment(Boolean allowPushComment) {
        this.allowPushComment = allowPushComment;
    }

    public void setAllowPushLike(Boolean allowPushLike) {
        this.allowPushLike = allowPushLike;
    }

    public void setAllowPushNews(Boolean allowPushNews) {
        this.allowPushNews = allowPushNews;
    }

    public void setArticleCount(Integer articleCount) {
        this.articleCount = articleCount;
    }

    public void setBirth(Integer birth) {
        this.birth = birth;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCumulativeEmpathyPoint(Long cumulativeEmpathyPoint) {
        this.cumulativeEmpathyPoint = cumulativeEmpathyPoint;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public void setEmpathyPoint(Long empathyPoint) {
        this.empathyPoint = empathyPoint;
    }

    public void setFeatureConfiguration(Settings2 featureConfiguration) {
        this.featureConfiguration = featureConfiguration;
    }

    public void setFollowingHashtagCapacity(Integer followingHashtagCapacity) {
        this.followingHashtagCapacity = followingHashtagCapacity;
    }

    public void setFollowingHashtags(ArrayList<FollowingHashtag> followingHashtags) {
        this.followingHashtags = followingHashtags;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGenerals(ArrayList<FeedItemInfo> generals) {
        this.generals = generals;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOldYear(Integer oldYear) {
        this.oldYear = oldYear;
    }

    public void setOuterShortcuts(ArrayList<MenuItem2> outerShortcuts) {
        this.outerShortcuts = outerShortcuts;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPinLock(Boolean pinLock) {
        this.pinLock = pinLock;
    }

    public void setPushToken(Boolean pushToken) {
        this.pushToken = pushToken;
    }

    public void setRecommendations(ArrayList<FeedItemInfo> recommendations) {
        this.recommendations = recommendations;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(UserType userType) {
        this.userType = userType;
    }

    public void setYoungYear(Integer youngYear) {
        this.youngYear = youngYear;
    }


}

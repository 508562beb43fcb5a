/*
 * Mutable model of one feed article: the raw properties are private fields with getters and
 * setters, and @JsonIgnore public fields hold values derived from them for display. setCreateTime
 * fills the four date strings, setContent fills the single-line content, and setArticleType and
 * setInfoType parse their strings into enums that isArticleType and isInfoType test. copy pulls a
 * chosen subset of fields, derived ones included, from another article into this one. The class is
 * Serializable, and its nested data types implement Serializable as well.
 */
package com.privibex.app.around.model;

import com.privibex.app.around.util.DateUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Article implements Serializable {
    private static final long serialVersionUID = -6691316536856110014L;

    /**
     * Holds a qualified class name string for a type in another package; nothing in this class
     * reads it.
     */
    public static final String NAME = "com.privibex.app.around.data.domain.Article";

    /**
     * ENCRYPTED_ID and SOMEONE equal the property names encryptedId and someone used by the
     * accessors below.
     */
    public static final String ENCRYPTED_ID = "encryptedId";
    public static final String SOMEONE = "someone";
    public static final String TAGS = "tags";

    /**
     * 12-hour pattern with an unpadded hour and an AM/PM marker, used for myStoryTime: a time of
     * 14:05 gives 2:05 PM.
     */
    public static final String sMyStoryFormat = "h:mm a";
    /**
     * Full month name followed by the unpadded day of month, used for myStoryCoverTime.
     */
    public static final String sMyStoryCoverFormat = "MMMM d";

    /**
     * Parsed from the articleType string by setArticleType, which needs an exact, case-sensitive
     * name match.
     */
    public enum ArticleType {
        Normal,
        Emotion,
        Limited,
        PostCard,
        Info,
        Coach,
    }

    /**
     * Parsed from the infoType string by setInfoType with the same exact-name rule.
     */
    public enum InfoType {
        Link,
        Notice,
        Review,
        Invite,
        Warning,
        Feedback,
        SearchSetting,
        LeftMenu,
        Search,
        RegisterEmail,
        WriteArticle,
    }

    public enum CoachType {
        SWIPE,
        TAP,
        HISTORY,
        DISCOVERY,
    }

    public enum Weather {
        CLEAR,
        CLOUD,
        RAIN,
        THUNDER,
        SNOW,
        FOG,
    }

    /**
     * A new instance describes a solid color background: type is Color with a fixed hex color, and
     * the image fields stay null until set.
     */
    public static class Background implements Serializable {
        private static final long serialVersionUID = 2738657648312207370L;

        public static enum BackgroundType {
            Color,
            Image,
        }

        public BackgroundType type = BackgroundType.Color;

        // for color backgrounds
        public String color = "#2b2b2b";

        // for image backgrounds
        public String image = null;

        // for image backgrounds
        public String previewImage;

        // for image backgrounds
        public String thumbnailImage;

        public boolean imagePreviewFromUser = false;
    }

    /**
     * Declared without static, so creating one needs an enclosing Article instance.
     */
    public class RecommendedHashtag implements Serializable {
        private static final long serialVersionUID = 378318227059515756L;

        public String hashtag;
        public String someone;
    }

    public static class InfoData implements Serializable {
        public String logAction;
        public String logActionValue;
    }

    /**
     * Boxed types let a missing property stay null rather than default to false or 0, so callers
     * unboxing them must check for null.
     */
    private Long id;
    private String encryptedId;
    private String content;
    private Date createTime;
    private Date endTime;
    private String message;
    private Background background;
    private Boolean secret;
    private Boolean mine;
    private Boolean dirty;
    private Double distance;
    private Long empathyPoint;
    private Boolean liked;
    private Integer likeSize;
    private String articleType;
    private Emotion emotion;
    private ArrayList<Comment2> comments;
    private Date reactTime;
    private Integer commentSize;
    private String title;
    private String description;
    private String infoUrl;
    private String infoImage;
    private InfoData infoData;
    private String infoButton;

    private String infoType;
    private String webLink;
    private String previewLink;
    private String squarePreviewLink;
    private Attachment attachment;
    private Place place;
    private RecommendedHashtag recommendedHashtag;
    private Integer shareCount;
    private String someone;
    private Integer someoneCount;
    private Weather weather;

    @JsonIgnore
    public String realTime = null;

    /**
     * Stays -1 until setCreateTime runs.
     */
    @JsonIgnore
    public int daysDifference = -1;

    @JsonIgnore
    public String myStoryTime = null;

    /**
     * Starts as an empty string while myStoryTime starts null, so readers see different defaults
     * before a create time is set.
     */
    @JsonIgnore
    public String myStoryCoverTime = "";

    //computed **********************************************************************************
    @JsonIgnore
    public ArticleType articleTypeValue = null;

    @JsonIgnore
    public InfoType infoTypeValue = null;

    /**
     * No method here sets it except copy.
     */
    @JsonIgnore
    public boolean optionTip = false;

    /**
     * Content with its line breaks turned into spaces, written by setContent.
     */
    @JsonIgnore
    public String removeLineToSpaceContent = null;

    /**
     * Neither copy nor any setter here changes it.
     */
    @JsonIgnore
    public CoachType coachType = null;

    public Article() {

    }

    /**
     * Overwrites a subset of this article's fields with other's values; id, title, description,
     * message, endTime, mine, empathyPoint, reactTime, someone, someoneCount, weather, infoUrl,
     * infoImage, infoData, infoButton, removeLineToSpaceContent, coachType and the articleType and
     * infoType strings keep their current values.
     */
    public void copy(Article other) {
        // A null source leaves this article unchanged.
        if (other == null)
            return;

        // Fields are assigned directly, not through setters, so copying content and createTime
        // triggers no recomputation; the date strings are copied below instead, while
        // removeLineToSpaceContent keeps this article's old value.
        this.content = other.getContent();
        this.background = other.getBackground();
        this.secret = other.getSecret();
        this.dirty = other.getDirty();
        this.distance = other.getDistance();
        this.createTime = other.getCreateTime();
        this.liked = other.getLiked();
        this.likeSize = other.getLikeSize();
        // The list and the other objects are shared by reference, so later changes to them appear
        // in both articles.
        this.comments = other.getComments();
        this.commentSize = other.getCommentSize();
        this.emotion = other.getEmotion();
        this.encryptedId = other.getEncryptedId();
        this.webLink = other.getWebLink();
        this.previewLink = other.getPreviewLink();
        this.squarePreviewLink = other.getSquarePreviewLink();
        this.attachment = other.getAttachment();
        this.place = other.getPlace();
        this.recommendedHashtag = other.getRecommendedHashtag();
        this.shareCount = other.getShareCount();

        this.realTime = other.realTime;
        this.daysDifference = other.daysDifference;
        this.myStoryTime = other.myStoryTime;
        this.myStoryCoverTime = other.myStoryCoverTime;
        // The parsed enums are copied but their source strings are not, so afterwards
        // getArticleType can name a different type than isArticleType reports.
        this.articleTypeValue = other.articleTypeValue;
        this.infoTypeValue = other.infoTypeValue;
        this.optionTip = other.optionTip;
    }

    public String getArticleType() {
        return articleType;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public Background getBackground() {
        return background;
    }

    public Integer getCommentSize() {
        return commentSize;
    }

    public ArrayList<Comment2> getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getDirty() {
        return dirty;
    }

    public Double getDistance() {
        return distance;
    }

    public Emotion getEmotion() {
        return emotion;
    }

    public Long getEmpathyPoint() {
        return empathyPoint;
    }

    public String getEncryptedId() {
        return encryptedId;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Long getId() {
        return id;
    }

    public String getInfoButton() {
        return infoButton;
    }

    public InfoData getInfoData() {
        return infoData;
    }

    public String getInfoImage() {
        return infoImage;
    }

    public String getInfoType() {
        return infoType;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public Integer getLikeSize() {
        return likeSize;
    }

    public Boolean getLiked() {
        return liked;
    }

    public String getMessage() {
        return message;
    }

    public Boolean getMine() {
        return mine;
    }

    public Place getPlace() {
        return place;
    }

    public String getPreviewLink() {
        return previewLink;
    }

    public Date getReactTime() {
        return reactTime;
    }

    public RecommendedHashtag getRecommendedHashtag() {
        return recommendedHashtag;
    }

    public Boolean getSecret() {
        return secret;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public String getSomeone() {
        return someone;
    }

    public Integer getSomeoneCount() {
        return someoneCount;
    }

    public String getSquarePreviewLink() {
        return squarePreviewLink;
    }

    public String getTitle() {
        return title;
    }

    public Weather getWeather() {
        return weather;
    }

    public String getWebLink() {
        return webLink;
    }

    /**
     * Returns false while articleTypeValue is null, so an unset or unrecognized type never
     * matches.
     */
    public boolean isArticleType(ArticleType type) {
        return articleTypeValue != null && articleTypeValue == type;
    }

    /**
     * Same rule as isArticleType, applied to infoTypeValue.
     */
    public boolean isInfoType(InfoType type) {
        return infoTypeValue != null && infoTypeValue == type;
    }

    public void setArticleType(String articleType) {
        this.articleType = articleType;

        // valueOf throws for a null or unknown name and the empty catch ignores it, leaving
        // articleTypeValue at its previous value: "Emotion" resolves, "emotion" does not.
        try {
            articleTypeValue = ArticleType.valueOf(articleType);
        }
        catch (Exception ex) {
        }
    }

    public void setAttachment(Attachment attachment) {
        this.attachment = attachment;
    }

    public void setBackground(Background background) {
        this.background = background;
    }

    public void setCommentSize(Integer commentSize) {
        this.commentSize = commentSize;
    }

    public void setComments(ArrayList<Comment2> comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;

        // A null content keeps the previous single-line text.
        if (this.content != null) {
            // \r\n is tried before the single characters, so each Windows line ending becomes one
            // space: "a\r\nb\nc" gives "a b c".
            removeLineToSpaceContent = this.content.replaceAll("\\r\\n|\\r|\\n", " ");
        }
    }

    /**
     * Recomputes all four display fields on every call; each SimpleDateFormat is created per call
     * and uses Locale.US for English month names and AM/PM markers, with the JVM default time
     * zone.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
        // realTime and daysDifference come from DateUtil, so their exact text and counting rules
        // live there.
        this.realTime = DateUtil.getHumanReadableDate(createTime);
        this.daysDifference = DateUtil.daysDifference(createTime);
        this.myStoryTime = new SimpleDateFormat(sMyStoryFormat, Locale.US).format(createTime);
        this.myStoryCoverTime = new SimpleDateFormat(sMyStoryCoverFormat, Locale.US).format(createTime);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirty(Boolean dirty) {
        this.dirty = dirty;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public void setEmotion(Emotion emotion) {
        this.emotion = emotion;
    }

    public void setEmpathyPoint(Long empathyPoint) {
        this.empathyPoint = empathyPoint;
    }

    public void setEncryptedId(String encryptedId) {
        this.encryptedId = encryptedId;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInfoButton(String infoButton) {
        this.infoButton = infoButton;
    }

    public void setInfoData(InfoData infoData) {
        this.infoData = infoData;
    }

    public void setInfoImage(String infoImage) {
        this.infoImage = infoImage;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;

        try {
            // Same exact-name parse as setArticleType: an unknown or null name leaves
            // infoTypeValue unchanged.
            infoTypeValue = InfoType.valueOf(infoType);
        }
        catch (Exception ex) {
        }
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public void setLikeSize(Integer likeSize) {
        this.likeSize = likeSize;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMine(Boolean mine) {
        this.mine = mine;
    }

    public void setPlace(Place place) {
        this.place = place;
    }

    public void setPreviewLink(String previewLink) {
        this.previewLink = previewLink;
    }

    public void setReactTime(Date reactTime) {
        this.reactTime = reactTime;
    }

    public void setRecommendedHashtag(RecommendedHashtag recommendedHashtag) {
        this.recommendedHashtag = recommendedHashtag;
    }

    public void setSecret(Boolean secret) {
        this.secret = secret;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }

    public void setSomeone(String someone) {
        this.someone = someone;
    }

    public void setSomeoneCount(Integer someoneCount) {
        this.someoneCount = someoneCount;
    }

    public void setSquarePreviewLink(String squarePreviewLink) {
        this.squarePreviewLink = squarePreviewLink;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeather(Weather weather) {
        this.weather = weather;
    }

    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }
}

/*
 * Models one comment with its author ego, content, creation time, like count and state, ownership
 * and alarm flags, and a nested list of sub-comments of the same type. setCreateTime keeps a
 * display string in realTime in step with createTime, and copy pulls the data fields from another
 * comment into this one.
 */
package com.privibex.app.around.model;

import com.privibex.app.around.util.DateUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Comment2 implements Serializable {
    public static final String NAME = "com.privibex.app.around.data.domain.Comment";
    private static final long serialVersionUID = 3150605096094731670L;
    private Long commentId;
    private Ego ego;
    private Boolean alarm;
    private String content;
    private Date createTime;
    private Boolean first;
    private Integer likeSize;
    private Boolean liked;
    private Boolean mine;
    private Integer subCommentCount;
    private ArrayList<Comment2> subComments;

    @JsonIgnore
    public String realTime = "";
    @JsonIgnore
    public String referrer;

    /**
     * Copies the eleven data fields by reference from c through its getters; a null c leaves this
     * object unchanged. createTime is assigned directly, not through setCreateTime, so realTime
     * and referrer keep their current values.
     */
    public void copy(Comment2 c) {
        if (c == null) {
            return;
        }
        commentId = c.getId();
        ego = c.getEgo();
        content = c.getContent();
        createTime = c.getCreateTime();
        likeSize = c.getLikeSize();
        liked = c.getLiked();
        mine = c.getMine();
        first = c.getFirst();
        subCommentCount = c.getSubCommentCount();
        // Shares the same list instance with c, so a sub-comment added through either object shows
        // in both.
        subComments = c.getSubComments();
        alarm = c.getAlarm();

    }

    public Boolean getAlarm() {
        return alarm;
    }

    public String getContent() {
        return content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Ego getEgo() {
        return ego;
    }

    public Boolean getFirst() {
        return first;
    }

    /**
     * The id property is backed by the commentId field.
     */
    public Long getId() {
        return commentId;
    }

    public Integer getLikeSize() {
        return likeSize;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Boolean getMine() {
        return mine;
    }

    public Integer getSubCommentCount() {
        return subCommentCount;
    }

    public ArrayList<Comment2> getSubComments() {
        return subComments;
    }

    public void setAlarm(Boolean alarm) {
        this.alarm = alarm;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Recomputes realTime from the new date through DateUtil each time, so both fields stay in
     * step when set here.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
        this.realTime = DateUtil.getHumanReadableDate(createTime);
    }

    public void setEgo(Ego ego) {
        this.ego = ego;
    }

    public void setFirst(Boolean first) {
        this.first = first;
    }

    public void setId(Long commentId) {
        this.commentId = commentId;
    }

    public void setLikeSize(Integer likeSize) {
        this.likeSize = likeSize;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setMine(Boolean mine) {
        this.mine = mine;
    }

    public void setSubCommentCount(Integer count) {
        subCommentCount = count;
    }

    public void setSubComments(ArrayList<Comment2> subComments) {
        this.subComments = subComments;
    }

}

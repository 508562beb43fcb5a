/*
 * Holds one page of comments (items) with the paging flags hasMore and hasAfter, like state,
 * comment counts and limits, and several message strings. Each getter returns the stored reference
 * and each setter replaces it without checks.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentPage2 implements Serializable {
    private static final long serialVersionUID = 8109841175426337671L;
    private Integer commentSize;
    private Long currentCommentCount;
    private String denyMessageWhenWriteComment;
    private String failMessageWhenCommentPathNotAvailable;
    /**
     * Package-private with an explicit null start, unlike the other fields, so same-package code
     * can read or set it without the accessors.
     */
    String guidanceMessageForLastComment = null;
    private Boolean hasAfter;
    private Boolean hasMore;
    /**
     * Each Comment2 here may carry its own subComments list, so a filled page forms a two-level
     * tree.
     */
    private ArrayList<Comment2> items;
    /**
     * Boxed counters and flags stay null until set, so unboxing any of them needs a null check
     * first.
     */
    private Integer likeSize;
    private Boolean liked;
    private Long maxCommentCount;
    /**
     * Long, like currentCommentCount and maxCommentCount, while commentSize and likeSize are
     * Integer; mixing them in arithmetic widens to long.
     */
    private Long written;

    public Integer getCommentSize() {
        return commentSize;
    }

    public Long getCurrentCommentCount() {
        return currentCommentCount;
    }

    public String getDenyMessageWhenWriteComment() {
        return denyMessageWhenWriteComment;
    }

    public String getFailMessageWhenCommentPathNotAvailable() {
        return failMessageWhenCommentPathNotAvailable;
    }

    public String getGuidanceMessageForLastComment() {
        return guidanceMessageForLastComment;
    }

    public Boolean getHasAfter() {
        return hasAfter;
    }

    public Boolean getHasMore() {
        return hasMore;
    }

    /**
     * Returns the live list, so callers that append to it change this page.
     */
    public ArrayList<Comment2> getItems() {
        return items;
    }

    public Integer getLikeSize() {
        return likeSize;
    }

    public Boolean getLiked() {
        return liked;
    }

    public Long getMaxCommentCount() {
        return maxCommentCount;
    }

    public Long getWritten() {
        return written;
    }

    public void setCommentSize(Integer commentSize) {
        this.commentSize = commentSize;
    }

    public void setCurrentCommentCount(Long currentCommentCount) {
        this.currentCommentCount = currentCommentCount;
    }

    public void setDenyMessageWhenWriteComment(String denyMessageWhenWriteComment) {
        this.denyMessageWhenWriteComment = denyMessageWhenWriteComment;
    }

    public void setFailMessageWhenCommentPathNotAvailable(String failMessageWhenCommentPathNotAvailable) {
        this.failMessageWhenCommentPathNotAvailable = failMessageWhenCommentPathNotAvailable;
    }

    public void setGuidanceMessageForLastComment(String guidanceMessageForLastComment) {
        this.guidanceMessageForLastComment = guidanceMessageForLastComment;
    }

    public void setHasAfter(Boolean hasAfter) {
        this.hasAfter = hasAfter;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(ArrayList<Comment2> items) {
        this.items = items;
    }

    public void setLikeSize(Integer likeSize) {
        this.likeSize = likeSize;
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
    }

    public void setMaxCommentCount(Long maxCommentCount) {
        this.maxCommentCount = maxCommentCount;
    }

    public void setWritten(Long written) {
        this.written = written;
    }
}

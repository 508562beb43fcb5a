/*
 * One page of comments with paging flags, counts and server messages for writing comments. Every
 * value is stored as given with no checks or derived fields. Boxed types stay null when the data
 * omits them, so callers must check each one before use.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class CommentPage {
	/**
	 * hasAfter and hasMore are separate flags, and neither depends on the size of items.
	 */
	private Boolean hasAfter;
	private Boolean hasMore;
	private ArrayList<Comment> items;
	/**
	 * likeSize and commentSize are Integer, while the comment counts and written are Long, so
	 * compare them with matching types.
	 */
	private Integer likeSize;
	/**
	 * maxCommentCount and currentCommentCount are stored independently; nothing here keeps the
	 * current count at or below the maximum.
	 */
	private Long maxCommentCount;
	private Long currentCommentCount;
	/**
	 * Unlike the other fields this one is package-private, not private, and starts explicitly as
	 * null.
	 */
	String guidanceMessageForLastComment = null;
	private Integer commentSize;
	
	/**
	 * These two message strings are passed through unchanged; a null means no message was
	 * provided.
	 */
	private String denyMessageWhenWriteComment;
	private String failMessageWhenCommentPathNotAvailable;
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

	public ArrayList<Comment> getItems() {
		return items;
	}

	public Integer getLikeSize() {
		return likeSize;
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

	public void setItems(ArrayList<Comment> items) {
		this.items = items;
	}

	public void setLikeSize(Integer likeSize) {
		this.likeSize = likeSize;
	}

	public void setMaxCommentCount(Long maxCommentCount) {
		this.maxCommentCount = maxCommentCount;
	}

	public void setWritten(Long written) {
		this.written = written;
	}

}

/*
 * Serializable comment on an article, read and written by Jackson through its private fields and
 * accessors. It holds author, content, like and sub-comment counts and flags. Setting createTime
 * also fills the realTime display text, so any other path that sets createTime leaves realTime
 * stale. realTime and referer are public @JsonIgnore fields and never travel in the JSON.
 */
package com.privibex.app.around.model;

import com.privibex.app.around.util.DateUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Comment implements Serializable {
	public static final String NAME = "com.privibex.app.around.data.domain.Comment";
	private static final long serialVersionUID = 3150605096094731670L;

	/**
	 * Boxed Boolean and Integer fields stay null when absent from the data, so callers must check
	 * for null before unboxing.
	 */
	private Boolean alarm;
	private Article article;
	
	private String content;

	private Date createTime;

	private Ego ego;

	private Boolean first;

	private Long id;

	private Integer likeSize;

	private Boolean liked;

	private Boolean mine;
	
	/**
	 * Starts as an empty string so display code has text before setCreateTime runs.
	 */
	@JsonIgnore
	public String realTime = "";

	private Integer subCommentCount;

	/**
	 * Nested replies are held as Comment2, separately from subCommentCount; the count does not
	 * have to match the list size.
	 */
	private ArrayList<Comment2> subComments;

	@JsonIgnore
    public String referer;
	
	public Boolean getAlarm() {
		return alarm;
	}

	public Article getArticle() {
		return article;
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

	public Long getId() {
		return id;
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

	public void setArticle(Article article) {
		this.article = article;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Keeps realTime in step with createTime; DateUtil receives createTime even when it is null.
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

	public void setId(Long id) {
		this.id = id;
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

	public void setSubCommentCount(Integer subCommentCount) {
		this.subCommentCount = subCommentCount;
	}

	public void setSubComments(ArrayList<Comment2> subComments) {
		this.subComments = subComments;
	}

}

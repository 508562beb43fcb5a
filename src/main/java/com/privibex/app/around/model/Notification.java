/*
 * Serializable notification record. The string fields type and action are parsed into the enums
 * MessageType and Push.PushAction when they are set, with null for unknown names. Equality and
 * hashing use only type, id, unread and count, so two records that differ in any other field are
 * still equal. The parsed enums and realTime are public @JsonIgnore fields and never travel in the
 * JSON.
 */
package com.privibex.app.around.model;

import com.privibex.app.around.util.DateUtil;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.Date;

public class Notification implements Serializable {
	private static final long serialVersionUID = -7332692817902441473L;
	
	/**
	 * Constant names must match the incoming type strings exactly, since setType maps them with
	 * valueOf; renaming a constant turns that type into null.
	 */
	public static enum MessageType {
	    Raw, 
	    CommentOnArticle, // 아티클에 댓글 달린경우
		LikeOnArticle, // 아티클이 좋아요 된 경우
		SubCommentOnComment, // 댓글에 새 대댓글이 달린경우
		LikeOnComment, // 댓글이 좋아요 된 경우
		LikeOnSubComment, // 대댓글이 좋아요 된경우
		LimitedArticle, // 등록하였던 아티클의 노출조건이 충족된 경우
		ReportOnArticle, //아티클이 신고된 경우
		ReportOnComment, //댓글, 대댓글이 신고된 경우
		ReportOnSubComment, //대댓글이 신고된 경우
		Issue, //관리자 푸시 
		EmotionOnly, //특정감정 카드 등록시 그 감정만 받는 푸시
		NewArticle; //주변카드데이터 갱신요청
    }
	
    @JsonIgnore
    public MessageType messageType;
    
    @JsonIgnore
    public Push.PushAction actionType;
    
	@JsonIgnore
	public String realTime = "";
	
	private String action;
	private String button;
	private Integer count;
	private Date createTime;
	private Long id;
	private String message;
	private String path;
	private String pathV2;
	private String subtitle;
	private String title;
	private Boolean unread;
	private String type;

	/**
	 * Compares only type, id, unread and count, and treats two nulls as equal. For example, two
	 * records with the same id and type but different messages are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;

		if (!(obj instanceof Notification)) {
			return false;
		}

		Notification _obj = (Notification) obj;

		if (this.type != null) {
			if (!this.type.equals(_obj.type))
				return false;
		} else if (_obj.type != null)
			return false;

		if (this.id != null) {
			if (!this.id.equals(_obj.id))
				return false;
		} else if (_obj.id != null)
			return false;

		if (this.unread != null) {
			if (!this.unread.equals(_obj.unread))
				return false;
		} else if (_obj.unread != null)
			return false;

		if (this.count != null) {
			if (!this.count.equals(_obj.count))
				return false;
		} else if (_obj.count != null)
			return false;

		return true;
	}

	/**
	 * Uses the same four fields as equals, with 0 for null, so equal records always hash the same.
	 */
	@Override
	public int hashCode() {
		int result = 17;
		result = 31 * result + (type != null ? type.hashCode() : 0);
		result = 31 * result + (id != null ? id.hashCode() : 0);
		result = 31 * result + (unread != null ? unread.hashCode() : 0);
		result = 31 * result + (count != null ? count.hashCode() : 0);
		return result;
	}

	public String getAction() {
		return action;
	}
	
	public String getButton() {
		return button;
	}
	
	public Integer getCount() {
		return count;
	}
	
	public Date getCreateTime() {
		return createTime;
	}
	
	public Long getId() {
		return id;
	}
	
	public String getMessage() {
		return message;
	}

	public String getPath() {
		return path;
	}
	
	public String getPathV2() {
		return pathV2;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}
	public String getType() {
		return type;
	}

	public Boolean getUnread() {
		return unread;
	}

	/**
	 * valueOf throws for a null or unknown name, and either case leaves actionType null while the
	 * raw string is kept in action.
	 */
	public void setAction(String action) {
		this.action = action;
		
		try {
			this.actionType = Push.PushAction.valueOf(action);
		} catch(Exception e) {
			this.actionType = null;
		}
	}

	public void setButton(String button) {
		this.button = button;
	}
	
	public void setCount(Integer count) {
		this.count = count;
	}
	
	/**
	 * realTime is updated only here, so it follows createTime only when this setter is used.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
		this.realTime = DateUtil.getHumanReadableDate(createTime);
	}
	
	public void setId(Long id) {
		this.id = id;
	}
	
	
	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setPath(String path) {
		this.path = path;
	}
	
	public void setPathV2(String pathV2) {
		this.pathV2 = pathV2;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	/**
	 * Same rule as setAction: an unrecognised or null type string gives a null messageType, while
	 * type keeps the raw string.
	 */
	public void setType(String type) {
		this.type = type;
		
		try {
			this.messageType = MessageType.valueOf(type);
		} catch(Exception e) {
			this.messageType = null;
		}
	}

	public void setUnread(Boolean unread) {
		this.unread = unread;
	}
}

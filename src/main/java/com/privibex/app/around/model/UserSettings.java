/*
 * Mutable settings payload with a uid, gender as text, a birth value and three push flags.
 */
package com.privibex.app.around.model;

public class UserSettings {
	private String uid;
	private String gender;
	private Integer birth;
	private Boolean allowPushNews;
	private Boolean allowPushComment;
	private Boolean allowPushLike;

	public UserSettings() {}

	public Boolean getAllowPushComment() {
		return allowPushComment;
	}

	public Boolean getAllowPushLike() {
		return allowPushLike;
	}

	public Boolean getAllowPushNews() {
		return allowPushNews;
	}

	public Integer getBirth() {
		return birth;
	}

	public String getGender() {
		return gender;
	}

	public String getUid() {
		return uid;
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

	public void setBirth(Integer birth) {
		this.birth = birth;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * A null user returns early and leaves every field null, the same as the no-arg constructor.
	 */
	public UserSettings(User user) {
		if(user == null) {
			return;
		}
		this.uid = user.getUid();
		// Gender is copied as its enum constant name, so FEMALE becomes "FEMALE"; a null gender
		// leaves this field null instead of throwing.
		if(user.getGender() != null) {
			this.gender = user.getGender().name();	
		}
		this.birth = user.getBirth();
		// The push flags are copied as Boolean objects, so nulls in the User stay null here.
		this.allowPushNews = user.getAllowPushNews();
		this.allowPushComment = user.getAllowPushComment();
		this.allowPushLike = user.getAllowPushLike();
		
	}
}

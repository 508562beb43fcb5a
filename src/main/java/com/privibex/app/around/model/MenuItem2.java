/*
 * Serializable menu entry with an icon, a name, a link, an update time and a notification flag,
 * all with plain accessors.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class MenuItem2 implements Serializable {
	private static final long serialVersionUID = -2314191238006381072L;
	
	private String iconImage;
	private String name;
	private String link;
	private Long updateTime;
	
	/**
	 * Defaults to false instead of null, but the boxed type still lets setLeftMenuButtonNoti store
	 * null, so callers should not unbox it without checking.
	 */
	private Boolean leftMenuButtonNoti= false;
	
	public String getIconImage() {
		return iconImage;
	}
	
	public Boolean getLeftMenuButtonNoti() {
		return leftMenuButtonNoti;
	}
	
	public String getLink() {
		return link;
	}
	
	public String getName() {
		return name;
	}
	
	public Long getUpdateTime() {
		return updateTime;
	}
	
	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}
	
	public void setLeftMenuButtonNoti(Boolean leftMenuButtonNoti) {
		this.leftMenuButtonNoti = leftMenuButtonNoti;
	}
	
	public void setLink(String link) {
		this.link = link;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}
	
}

/*
 * Serializable holder for one announcement's text, image, link, button label and published flag,
 * filled and read only through plain getters and setters with no checks or derived values.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Announcement implements Serializable {

	/**
	 * A fixed serialVersionUID lets serialized instances still be read after later compatible
	 * changes to this class; changing the value makes older serialized data unreadable.
	 */
	private static final long serialVersionUID = 5268763885230823396L;

	private String button;
	private String content;
	private long id;
	private String image;
	private boolean published;
	private String subtitle;
	private String title;
	private String url;

	public String getButton() {
		return button;
	}

	public String getContent() {
		return content;
	}

	public long getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	public boolean isPublished() {
		return published;
	}

	public void setButton(String button) {
		this.button = button;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setPublished(boolean published) {
		this.published = published;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}

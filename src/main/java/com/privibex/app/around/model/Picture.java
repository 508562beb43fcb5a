/*
 * Serializable pair of image strings, one for the full picture and one for its thumbnail, with
 * plain accessors.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Picture implements Serializable {
	private static final long serialVersionUID = 4199474991633512817L;
	private String picture;
	private String thumbnail;
	
	public String getPicture() {
		return picture;
	}
	public String getThumbnail() {
		return thumbnail;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
}

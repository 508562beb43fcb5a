/*
 * Serializable voice clip with a cover image string, a boxed Long duration and a voice string.
 * Duration stays null until set.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Voice implements Serializable {
	private static final long serialVersionUID = -5830316615224320159L;

	private String coverImage;

	/**
	 * Unlike AudioFile, which uses a primitive long, this duration is boxed and may be null.
	 */
	private Long duration;

	private String voice;

	public String getCoverImage() {
		return coverImage;
	}

	public Long getDuration() {
		return duration;
	}

	public String getVoice() {
		return voice;
	}

	public void setCoverImage(String coverImage) {
		this.coverImage = coverImage;
	}

	public void setDuration(Long duration) {
		this.duration = duration;
	}

	public void setVoice(String voice) {
		this.voice = voice;
	}

}

/*
 * Serializable attachment part of an article request that refers to pictures, the background
 * picture and the voice by Long id, while music is carried as a whole MusicTrack object.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AttachmentRequest implements Serializable {
	private static final long serialVersionUID = 7951785644694571958L;
	/**
	 * Boxed ids let any unused slot stay null instead of defaulting to zero.
	 */
	private Long backgroundPictureId;
	private MusicTrack music;
	private ArrayList<Long> pictureIds;
	private Long voiceId;

	public Long getBackgroundPictureId() {
		return backgroundPictureId;
	}

	public MusicTrack getMusic() {
		return music;
	}

	public ArrayList<Long> getPictureIds() {
		return pictureIds;
	}

	public Long getVoiceId() {
		return voiceId;
	}

	public void setBackgroundPictureId(Long backgroundPictureId) {
		this.backgroundPictureId = backgroundPictureId;
	}

	public void setMusic(MusicTrack music) {
		this.music = music;
	}

	public void setPictureIds(ArrayList<Long> pictureIds) {
		this.pictureIds = pictureIds;
	}

	public void setVoiceId(Long voiceId) {
		this.voiceId = voiceId;
	}

}

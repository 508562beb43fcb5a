/*
 * Serializable media bundle for an article: optional music, a picture list and an optional voice,
 * any of which may be null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Attachment implements Serializable {
	private static final long serialVersionUID = 8680842262336853089L;

	private MusicTrack music;
	
	/**
	 * May be null or empty; ArticleRequest treats both cases as having no pictures.
	 */
	private ArrayList<Picture> pictures;

	private Voice voice;

	public MusicTrack getMusic() {
		return music;
	}

	public ArrayList<Picture> getPictures() {
		return pictures;
	}

	public Voice getVoice() {
		return voice;
	}
	
	public void setMusic(MusicTrack music) {
		this.music = music;
	}
	
	public void setPictures(ArrayList<Picture> pictures) {
		this.pictures = pictures;
	}

	public void setVoice(Voice voice) {
		this.voice = voice;
	}

}

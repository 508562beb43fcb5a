/*
 * Serializable pairing of an Emotion with a count; count is a primitive int, so it reads 0 until
 * set rather than null.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class EmotionCount implements Serializable {
	private static final long serialVersionUID = 5190001552391304606L;
	
	private Emotion emotion;
	private int count;
	
	public int getCount() {
		return count;
	}
	public Emotion getEmotion() {
		return emotion;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setEmotion(Emotion emotion) {
		this.emotion = emotion;
	}
	
}

/*
 * Serializable pair of a Long id and a Boolean transcoded flag; the flag is null until set, so
 * unboxing it early throws NullPointerException.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class TranscodeStatus implements Serializable {

	private static final long serialVersionUID = 6916522869177218377L;
	
	private Long id;
	private Boolean transcoded;
	
	public Long getId() {
		return id;
	}
	public Boolean getTranscoded() {
		return transcoded;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setTranscoded(Boolean transcoded) {
		this.transcoded = transcoded;
	}
	
}

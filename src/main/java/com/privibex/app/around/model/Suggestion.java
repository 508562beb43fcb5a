/*
 * Suggestion record with the source article id, a sequence number, a name and a uid; every field
 * is boxed or a reference, so all of them start as null.
 */
package com.privibex.app.around.model;

public class Suggestion {
	
	/**
	 * Boxed Long and Integer values must be checked for null before unboxing.
	 */
	private Long fromArticleId;
	
	private Integer sequence;
	
	private String suggestionName;
	private String uid;
	
	public Long getFromArticleId() {
		return fromArticleId;
	}
	public Integer getSequence() {
		return sequence;
	}
	public String getSuggestionName() {
		return suggestionName;
	}
	
	public String getUid() {
		return uid;
	}
	
	public void setFromArticleId(Long fromArticleId) {
		this.fromArticleId = fromArticleId;
	}
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	public void setSuggestionName(String suggestionName) {
		this.suggestionName = suggestionName;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
}

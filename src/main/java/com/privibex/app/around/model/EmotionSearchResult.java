/*
 * Serializable result of an emotion search for one keyword: the matching Emotion list, a hasMore
 * flag, an addible flag and an unavailableReason string.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmotionSearchResult implements Serializable {
	private static final long serialVersionUID = 3684192928946476515L;

	private String keyword;
	private Boolean hasMore;
	private Boolean addible;
	private String unavailableReason;
	private ArrayList<Emotion> items;
	
	/**
	 * hasMore and addible are Boolean wrappers and may be null, and getItems returns the stored
	 * list itself, not a copy.
	 */
	public Boolean getAddible() {
		return addible;
	}
	public Boolean getHasMore() {
		return hasMore;
	}
	public ArrayList<Emotion> getItems() {
		return items;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getUnavailableReason() {
		return unavailableReason;
	}
	public void setAddible(Boolean addible) {
		this.addible = addible;
	}
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
	public void setItems(ArrayList<Emotion> items) {
		this.items = items;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setUnavailableReason(String unavailableReason) {
		this.unavailableReason = unavailableReason;
	}
	
}

/*
 * One page of EmotionCount items with a flag for further pages; hasMore is a Boolean wrapper and
 * may be null, and unboxing a null throws NullPointerException.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class EmotionCountPage implements Serializable {

	private static final long serialVersionUID = 6550889296127961438L;
	
	private Boolean hasMore;
	private ArrayList<EmotionCount> items;
	public Boolean getHasMore() {
		return hasMore;
	}
	public ArrayList<EmotionCount> getItems() {
		return items;
	}
	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}
	public void setItems(ArrayList<EmotionCount> items) {
		this.items = items;
	}
	
	
}

/*
 * One page of Article results plus a boxed hasMore flag that stays null until set, so callers must
 * handle null as well as true and false.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class ArticlePage {

	private Boolean hasMore;
	private ArrayList<Article> items;

	public Boolean getHasMore() {
		return hasMore;
	}

	public ArrayList<Article> getItems() {
		return items;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setItems(ArrayList<Article> items) {
		this.items = items;
	}

}

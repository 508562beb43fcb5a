/*
 * Generic page of items plus a hasMore flag.
 */
package com.privibex.app.around.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Jackson skips JSON properties that have no matching field instead of failing; hasMore is
 * primitive, so an absent value means false.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagedResponse<T> {
		ArrayList<T> items;
		boolean hasMore;

		public ArrayList<T> getItems() {
			return items;
		}
		public boolean isHasMore() {
			return hasMore;
		}
		public void setHasMore(boolean hasMore) {
			this.hasMore = hasMore;
		}
		public void setItems(ArrayList<T> items) {
			this.items = items;
		}
		
		
}

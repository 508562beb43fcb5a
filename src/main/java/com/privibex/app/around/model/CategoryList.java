/*
 * Holds a list of Category items and a Boolean hasMore flag; both start null, and the setter
 * stores the caller's list itself, not a copy.
 */
package com.privibex.app.around.model;

import java.util.ArrayList;

public class CategoryList {
    private ArrayList<Category> items;
    private Boolean hasMore;

    public CategoryList() {

    }

    public Boolean getHasMore() {
        return hasMore;
    }

    public ArrayList<Category> getItems() {
        return items;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(ArrayList<Category> items) {
        this.items = items;
    }
}

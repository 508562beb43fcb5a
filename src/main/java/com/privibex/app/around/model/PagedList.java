/*
 * Generic serializable page of items of type T with a Boolean hasMore flag; both start null, and
 * Java serialization of it succeeds only when the list's items are serializable too.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PagedList<T> implements Serializable {
    private static final long serialVersionUID = -8159211556815179200L;

    private ArrayList<T> items;
    private Boolean hasMore;

    public Boolean getHasMore() {
        return hasMore;
    }

    public ArrayList<T> getItems() {
        return items;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(ArrayList<T> items) {
        this.items = items;
    }
}

/*
 * Holds one named suggestion group: a list of Article items, a name, a message and a hasMore flag;
 * each accessor stores or returns the reference as is.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SuggestionList implements Serializable {

    private static final long serialVersionUID = 243665397817392715L;
    /**
     * Boxed, so null when never set; handle that case before unboxing.
     */
    private Boolean hasMore;
    /**
     * Typed as ArrayList of Article; setItems keeps the caller's list instance rather than a copy.
     */
    private ArrayList<Article> items;
    private String suggestionName;
    private String suggestionMessage;

    public Boolean getHasMore() {
        return hasMore;
    }

    public ArrayList<Article> getItems() {
        return items;
    }

    public String getSuggestionMessage() {
        return suggestionMessage;
    }

    public String getSuggestionName() {
        return suggestionName;
    }

    public void setHasMore(Boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItems(ArrayList<Article> items) {
        this.items = items;
    }

    public void setSuggestionMessage(String suggestionMessage) {
        this.suggestionMessage = suggestionMessage;
    }

    public void setSuggestionName(String suggestionName) {
        this.suggestionName = suggestionName;
    }

}

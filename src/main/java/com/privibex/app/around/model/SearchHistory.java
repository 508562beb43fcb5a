/*
 * Holds a keyword together with a list of SearchLog entries, each carrying one search string. The
 * no-argument constructor leaves both fields null, so callers must check before iterating.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchHistory implements Serializable {

    private static final long serialVersionUID = 6593506759261919621L;
    private ArrayList<SearchLog> searchLogs;
    private String keyword; // request key word
    public SearchHistory() {
    }

    public String getKeyword() {
        return keyword;
    }
    public ArrayList<SearchLog> getSearchLogs() {
        return searchLogs;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setSearchLogs(ArrayList<SearchLog> searchLogs) {
        this.searchLogs = searchLogs;
    }

}

/*
 * Holds two lists of integer counts, one for this week and one for last week; no code here fixes
 * their length or aligns them.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class WeeklyCount implements Serializable {

    private static final long serialVersionUID = -2533654678944109441L;

    /**
     * Package-private, so same-package code can replace these lists without going through the
     * setters.
     */
    ArrayList<Integer> thisWeek;

    ArrayList<Integer> lastWeek;

    public ArrayList<Integer> getLastWeek() {
        return lastWeek;
    }

    public ArrayList<Integer> getThisWeek() {
        return thisWeek;
    }

    public void setLastWeek(ArrayList<Integer> lastWeek) {
        this.lastWeek = lastWeek;
    }

    public void setThisWeek(ArrayList<Integer> thisWeek) {
        this.thisWeek = thisWeek;
    }
}

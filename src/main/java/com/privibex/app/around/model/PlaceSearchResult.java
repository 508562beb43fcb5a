/*
 * Serializable search result that pairs the query keyword with the list of matching places, stored
 * as given.
 */
package com.privibex.app.around.model;

import java.io.Serializable;
import java.util.ArrayList;

public class PlaceSearchResult implements Serializable{
	
	private static final long serialVersionUID = -2530997139829881586L;

	private String keyword;

	/**
	 * Stays null until setPlaces is called; callers must handle both a null list and an empty
	 * list.
	 */
	private ArrayList<Place> places;

	public String getKeyword() {
		return keyword;
	}

	public ArrayList<Place> getPlaces() {
		return places;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setPlaces(ArrayList<Place> places) {
		this.places = places;
	}

}

/*
 * Mutable set of matching limits: a uid, a distance, and a young year and an old year bound.
 */
package com.privibex.app.around.model;

public class MatchingCondition {
	private String uid;
	private Integer distance;
	private Integer youngYear;
	private Integer oldYear;
	
	/**
	 * The no-arg constructor leaves every field null.
	 */
	public MatchingCondition() {}
	
	public Integer getDistance() {
		return distance;
	}
	public Integer getOldYear() {
		return oldYear;
	}
	public String getUid() {
		return uid;
	}
	public Integer getYoungYear() {
		return youngYear;
	}
	public void setDistance(Integer distance) {
		this.distance = distance;
	}
	public void setOldYear(Integer oldYear) {
		this.oldYear = oldYear;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setYoungYear(Integer youngYear) {
		this.youngYear = youngYear;
	}
	/**
	 * Copies uid, distance, youngYear and oldYear from a User; user must be non-null, or this
	 * throws NullPointerException.
	 */
	public MatchingCondition(User user) {
		this.uid = user.getUid();
		this.distance = user.getDistance();
		this.youngYear = user.getYoungYear();
		this.oldYear = user.getOldYear();
	}	
}

/*
 * Postcard data keyed by uid and postcard id, holding three collections: hashtag and place maps
 * from String to Long, and a list of KeyValue2 pairs of FollowingHashtag and Long. The collections
 * are stored and returned as the same instances, so changes made by a caller are visible through
 * this object.
 */
package com.privibex.app.around.model;

import java.util.List;
import java.util.Map;

public class PostcardInfo {
	private String uid;
	private Long postcardId;
	private Map<String, Long> hashtags;
	private List<KeyValue2<FollowingHashtag, Long>> someoneHashtags;
	private Map<String, Long> places;
	public Map<String, Long> getHashtags() {
		return hashtags;
	}
	public Map<String, Long> getPlaces() {
		return places;
	}
	public Long getPostcardId() {
		return postcardId;
	}
	public List<KeyValue2<FollowingHashtag, Long>> getSomeoneHashtags() {
		return someoneHashtags;
	}
	public String getUid() {
		return uid;
	}
	public void setHashtags(Map<String, Long> hashtags) {
		this.hashtags = hashtags;
	}
	public void setPlaces(Map<String, Long> places) {
		this.places = places;
	}
	public void setPostcardId(Long postcardId) {
		this.postcardId = postcardId;
	}
	public void setSomeoneHashtags(List<KeyValue2<FollowingHashtag, Long>> someoneHashtags) {
		this.someoneHashtags = someoneHashtags;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	
	
}

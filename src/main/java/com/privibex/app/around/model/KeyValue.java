/*
 * Mutable pair of a uid string and a value string, both null until set.
 */
package com.privibex.app.around.model;

public class KeyValue {
	private String uid;
	private String value;
	
	public String getUid() {
		return uid;
	}
	public String getValue() {
		return value;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setValue(String value) {
		this.value = value;
	}
	
}

/*
 * Serializable wrapper around a single uid string, null until set.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class UserIdHolder implements Serializable  {

	private static final long serialVersionUID = 3217066554654661747L;
	
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
	
}

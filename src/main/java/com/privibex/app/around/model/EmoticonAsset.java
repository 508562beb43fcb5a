/*
 * Serializable pair of a version number and a URL string; both start null and change only through
 * the setters.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class EmoticonAsset implements Serializable {
	private static final long serialVersionUID = 5365498609089207585L;
	
	private Integer version;
	private String url;

	public String getUrl() {
		return url;
	}

	public Integer getVersion() {
		return version;
	}

	public void setUrl(String url) {
		this.url = url;
	}	
	
	public void setVersion(Integer version) {
		this.version = version;
	}
	
}

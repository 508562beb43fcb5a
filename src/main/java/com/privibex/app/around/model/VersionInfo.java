/*
 * Serializable holder of a version string, a minimum required version string and a link string.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class VersionInfo implements Serializable {

	private static final long serialVersionUID = -4307848784886533185L;

	private String version;
	/**
	 * Both versions are kept as plain strings; this class does no parsing or comparison of them.
	 */
	private String minimumRequiredVersion;
	private String link;
	
	
	public String getLink() {
		return link;
	}
	public String getMinimumRequiredVersion() {
		return minimumRequiredVersion;
	}
	public String getVersion() {
		return version;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public void setMinimumRequiredVersion(String minimumRequiredVersion) {
		this.minimumRequiredVersion = minimumRequiredVersion;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	

}

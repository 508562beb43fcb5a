/*
 * Plain mutable record of a user id, an app version and device fields such as model, brand, device
 * and board, all strings that start null.
 */
package com.privibex.app.around.model;

/**
 * Not Serializable, unlike most of the classes beside it, so it cannot go through Java object
 * serialization as they can.
 */
public class DeviceInfo {
	private String uid;
	private String appVersion;
	private String version;
	private String model;
	private String brand;
	private String device;
	private String board;

	public String getAppVersion() {
		return appVersion;
	}

	public String getBoard() {
		return board;
	}

	public String getBrand() {
		return brand;
	}

	public String getDevice() {
		return device;
	}

	public String getModel() {
		return model;
	}

	public String getUid() {
		return uid;
	}

	public String getVersion() {
		return version;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setBoard(String board) {
		this.board = board;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setVersion(String version) {
		this.version = version;
	}


}

/*
 * Describes a local audio file and checks it against app configuration as its properties are set.
 * setDuration, setPath and setSize each compare their value with a limit from
 * AroundApplication.config() and mark a matching flag and available false when it fails. The flags
 * are only ever set to true, so a later valid value does not restore available. Because of this, a
 * fresh instance is needed for each file.
 */
package com.privibex.app.around.model;

import com.privibex.app.around.AroundApplication;
import com.privibex.app.around.util.DateUtil;
import com.privibex.app.around.util.StringFormatUtils;

import java.util.ArrayList;

public class AudioFile {

	String dateText;
	
	String durationText;
	
	long date;

	long duration;

	String path;

	long size;

	String title;

	/**
	 * The four flags record which check failed; available is false once any of them is true.
	 */
	public boolean minDuration = false;
	
	public boolean maxDuration = false;

	public boolean maxSize = false;

	public boolean invalidFormat = false;

	public boolean available = true;
	
	public long getDate() {
		return date;
	}

	public String getDateText() {
		return dateText;
	}

	public long getDuration() {
		return duration;
	}

	public String getDurationText() {
		return durationText;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}
	public String getTitle() {
		return title;
	}

	/**
	 * The stored value is scaled by 1000 before formatting; for example, 1,500 becomes 1,500,000
	 * for DateUtil.
	 */
	public void setDate(long date) {
		this.date = date;
		this.dateText = DateUtil.getStaticTimeForMillis(date * 1000);
	}

	/**
	 * Duration is in milliseconds. With a 60 s config limit, 3,000 or less is too short, 60,000 or
	 * more is too long, and 3,001 to 59,999 passes. The limit product is computed in int
	 * arithmetic.
	 */
	public void setDuration(long duration) {
		this.duration = duration;
		this.durationText = StringFormatUtils.numberToMinuteTime(duration);

		if (duration <= 3000) {
			this.minDuration = true;
			this.available = false;
		} else if (duration >= AroundApplication.config().getVoice_max_duration_sec().intValue() * 1000) {
			this.maxDuration = true;
			this.available = false;
		}
	}

	public void setPath(String path) {
		this.path = path;

		String ext = StringFormatUtils.getExtension(path);

		// This local variable shadows the field. It only tracks whether the extension matched; the
		// field is changed below.
		boolean available = false;
		ArrayList<String> availableAudioFormat = AroundApplication.config().getAvailable_audio_formats();
		// A null or empty list of allowed formats matches nothing, so every path becomes
		// invalidFormat.
		if (availableAudioFormat != null && !availableAudioFormat.isEmpty()) {
			for (String format : availableAudioFormat) {
				if (ext.equalsIgnoreCase(format)) {
					available = true;
					break;
				}
			}
		}

		if (!available) {
			this.invalidFormat = true;
			this.available = false;
		}

	}

	public void setSize(long size) {
		this.size = size;

		// A limit of 10 MB is 10,485,760 bytes, and a file of exactly that size already counts as
		// too large.
		if (size >= AroundApplication.config().getMax_audio_file_size_mb() * 1024L * 1024L) {
			this.maxSize = true;
			this.available = false;
		}

	}

	public void setTitle(String title) {
		this.title = title;
	}
}

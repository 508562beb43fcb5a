/*
 * Serializable wrapper around a single boxed Long id that stays null until set.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Reference implements Serializable {
	private static final long serialVersionUID = -1194441435805452126L;

	private Long id;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

}

/*
 * Serializable place record with public fields and no accessors; each field is null until
 * assigned.
 */
package com.privibex.app.around.model;

import java.io.Serializable;

public class Place implements Serializable {
	private static final long serialVersionUID = -902568894759156584L;
	
	public String description;
	public Double distance;
	public String name;
	public String placeId;
	public Integer refCount;
	
}

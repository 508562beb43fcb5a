package com.privibex.app.around.model;

import java.io.Serializable;

/**
 * Public fields. empathyPoint is boxed and starts null, not zero.
 */
public class EmpathyEmotion implements Serializable {
	private static final long serialVersionUID = 265911375064482077L;
	
	public Emotion emotion;
	public Long empathyPoint;


}
